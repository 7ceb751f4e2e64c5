/*
 * Places an order for one gift package and pays for it with Alipay or WeChat. onCreate reads the
 * package id. onViewCreated fills the screen from two independent requests, the default address
 * and the order preview, and listens on RxBus for address picks and WeChat results. The pay button
 * opens a bottom sheet that sets payWay, and its pay action runs requestPushOrder, which posts the
 * order to the endpoint for the chosen way and starts that SDK. selectedAddressId, payWay and
 * orderNum carry state between these steps, and Alipay results come back through mHandler, which
 * can cancel the order by orderNum.
 */
package com.evdato.xnj.Fragment.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.evdato.xnj.Activity.BaseActivity;
import com.evdato.xnj.Activity.ContainerActivity;
import com.evdato.xnj.Adapter.PushOrderGroupItemAdapter;
import com.evdato.xnj.Bean.AddressManagerBean;
import com.evdato.xnj.Bean.PushOrderBean;
import com.evdato.xnj.Bean.PushOrderSuccessBeanAli;
import com.evdato.xnj.Bean.common.PushOrderSuccessBeanWX;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxBus;
import com.evdato.xnj.Retrofit.RxEvent;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.StringUtils;
import com.evdato.xnj.Utils.ToastUtils;
import com.evdato.xnj.alipay.PayResult;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment   提交礼包订单 (ContainerActivity type 26)
 * Places an order for one gift package, argument "push_order_commodity_id". Same screen as
 * PushOrderFragment without coupons: address, the package, points, total, then pay.
 */
public class PushGiftOrderFragment extends BaseFragment {

    /**
     * Bound by PushGiftOrderFragment_ViewBinding when the view is bound; these fields are null
     * before that and after unbind.
     */
    @BindView(R.id.tv_head_title)              TextView                       mHeadTitle;

    @BindView(R.id.view_add_address)           ConstraintLayout               viewAddAddress;
    @BindView(R.id.view_address)               ConstraintLayout               viewAddress;
    @BindView(R.id.tv_user_name)               TextView                       mUserName;
    @BindView(R.id.tv_user_phone)              TextView                       mUserPhone;
    @BindView(R.id.tv_user_address)            TextView                       mUserAddress;

    @BindView(R.id.rv_calculate_order)         RecyclerView                   mCalculateOrderList;
    @BindView(R.id.tv_integral)                TextView                       mIntegral;
    @BindView(R.id.tv_commodity_money)         TextView                       mCommodityMoney;
    @BindView(R.id.tv_commodity_postage)       TextView                       mCommodityPostage;
    @BindView(R.id.vie_select_discount)        ConstraintLayout               mSelectDiscountView;
    @BindView(R.id.tv_commodity_discount)      TextView                       mCommodityDiscount;

    /**
     * Reassigned every time showPushOrderDialog builds the sheet, so they point at the boxes of
     * the latest sheet and stay null until it is first opened.
     */
    private CheckBox                                                          mAliPayCheck;
    private CheckBox                                                          mWeChatPayCheck;

    private View                                                              mView;
    /**
     * Argument key for the package id; onCreate closes the screen when it is absent or empty.
     */
    public static final String                                                PUSH_ORDER_COMMODITY_ID  =      "push_order_commodity_id";
    private PushOrderGroupItemAdapter                                         pushOrderGroupItemAdapter;
    /**
     * The same list instance is handed to the adapter and read by requestPushOrder for the remark
     * of its first entry.
     */
    private List<PushOrderBean.PushOrder>                                     pushOrderList            =      new ArrayList<>();
    private String                                                            commodityId              =      "";
    /**
     * Empty until showAddress runs; requestPushOrder refuses to submit while it is empty.
     */
    private String                                                            selectedAddressId        =      "";
    /**
     * 1 means Alipay and 2 means WeChat, as sent in pay_status; it starts at WeChat and keeps the
     * last choice across sheet openings.
     */
    private int                                                               payWay                   =      2;
    /**
     * Written on each order success from either endpoint and read by requestCancelOrder, so a
     * cancel always targets the most recent order.
     */
    private String                                                            orderNum                 =      "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            commodityId = getArguments().getString(PUSH_ORDER_COMMODITY_ID);
        }
        // TextUtils.isEmpty also covers a null from getString when the argument key is missing.
        if (TextUtils.isEmpty(commodityId)) {
            FragmentFinishUtil.finishFragment(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The goods order's layout, with its coupon row hidden.
        if (mView == null) {
            // Inflated once per fragment instance; a later onCreateView returns the same cached
            // view.
            mView = inflater.inflate(R.layout.fragment_push_order, container, false);
        }
        return mView;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHeadTitle.setText("提交订单");
        // Gift packages take no coupon, so the discount row and its amount stay hidden.
        mSelectDiscountView.setVisibility(View.GONE);
        mCommodityDiscount.setVisibility(View.GONE);

        // Must run before requestShowOrder, whose success callback calls refreshList on the
        // adapter created here.
        initList();

        // Both requests run independently, and either may finish first, since neither reads what
        // the other writes.
        requestAllAddress();

        requestShowOrder();

        // Same codes as PushOrderFragment: 179 shows the address it carries (none: reloads the
        // addresses), 181 and 182 (WeChat paid or not) open my orders at 待发货 or 待付款.
        RxBus.getDefault().toObservable(RxEvent.class)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new Consumer<RxEvent>() {
                    @Override
                    public void accept(RxEvent rxEvent) throws Exception {
                        if (rxEvent.getCode() == 179) {
                            // A 179 event carrying an address shows it directly; a 179 with any
                            // other payload refetches and picks the default again.
                            if (rxEvent.getObject() instanceof AddressManagerBean) {
                                showAddress((AddressManagerBean) rxEvent.getObject());
                            } else {
                                requestAllAddress();
                            }
                        } else if (rxEvent.getCode() == 181) {
                            openMineOrder(2);
                        } else if (rxEvent.getCode() == 182) {
                            openMineOrder(1);
                        }
                    }
                });
    }

    private void initList() {
        mCalculateOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        pushOrderGroupItemAdapter = new PushOrderGroupItemAdapter(getActivity(), pushOrderList);
        mCalculateOrderList.setAdapter(pushOrderGroupItemAdapter);
    }

    /**
     * 显示订单数据
     */
    private void requestShowOrder() {
        RetrofitUtils.getApiUrl()
                .postShowPushGiftOrder(commodityId)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<PushOrderBean>(getActivity(), true) {
                    @Override
                    public void onSuccess(String res, PushOrderBean pushOrderBean) {
                        // The package rows come from getContent; the points and the total come
                        // from the same response.
                        pushOrderGroupItemAdapter.refreshList(pushOrderBean.getContent());
                        mIntegral.setText(String.valueOf(pushOrderBean.getIntegral()));
                        mCommodityMoney.setText("￥" + StringUtils.exchangeStrFromDouble(pushOrderBean.getHj_price()));
                        // The postage label is reused as the caption for the total, because gift
                        // orders show no postage line.
                        mCommodityPostage.setText("合计:");
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }

    /**
     * 获取默认地址
     */
    private void requestAllAddress() {
        RetrofitUtils.getApiUrl()
                .postAddressManager(SharePreferenceUtil.getString(getActivity(), "id"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<List<AddressManagerBean>>(getActivity(), true) {
                    @Override
                    public void onSuccess(String res, List<AddressManagerBean> data) {
                        // Null or empty means the user has no address: the add block is shown, and
                        // selectedAddressId keeps any earlier value.
                        if (data == null || data.isEmpty()) {
                            viewAddAddress.setVisibility(View.VISIBLE);
                            viewAddress.setVisibility(View.GONE);
                            return;
                        }
                        // The address flagged is_default == 1, else the first one.
                        AddressManagerBean addressManagerBean = data.get(0);
                        // The first match wins: for [A(0), B(1), C(1)] the loop stops at B; for
                        // [A(0), B(0)] it finds none and A from data.get(0) stays.
                        for (AddressManagerBean bean : data) {
                            if (bean.getIs_default() == 1) {
                                addressManagerBean = bean;
                                break;
                            }
                        }
                        showAddress(addressManagerBean);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // On failure the add block is shown, but selectedAddressId is not cleared.
                        viewAddAddress.setVisibility(View.VISIBLE);
                        viewAddress.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Shows the address and orders to it.
     */
    private void showAddress(AddressManagerBean addressManagerBean) {
        viewAddAddress.setVisibility(View.GONE);
        viewAddress.setVisibility(View.VISIBLE);
        mUserName.setText(addressManagerBean.getUname());
        mUserPhone.setText(addressManagerBean.getTel());
        mUserAddress.setText(addressManagerBean.getProvince() + " " + addressManagerBean.getAddress());
        // Stored as a string because requestPushOrder sends it as addr_id.
        selectedAddressId = String.valueOf(addressManagerBean.getId());
    }

    @OnClick({R.id.img_back, R.id.view_add_address, R.id.view_address, R.id.bt_calculate_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                FragmentFinishUtil.finishFragment(getActivity());
                break;

            case R.id.view_add_address:
            case R.id.view_address:
                // Both address blocks open the same screen, ContainerActivity type 21, with
                // address_is_result set; it is started without a result code, so nothing returns
                // here through onActivityResult.
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                intent.putExtra("fragment_type", 21);
                intent.putExtra("address_is_result", true);
                startActivity(intent);
                break;

            case R.id.bt_calculate_money:
                showPushOrderDialog();
                break;
        }
    }

    /**
     * 弹出底部提交订单的内容
     */
    private void showPushOrderDialog() {
        // A fresh sheet view is inflated on each tap, replacing the two checkbox fields.
        final View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_select_pay, null);

        mAliPayCheck = view.findViewById(R.id.cb_alipay);
        mWeChatPayCheck = view.findViewById(R.id.cb_we_chat_pay);
        // With the boxes not clickable, a tap does not flip a box by itself; the cases in the
        // listener below set both boxes, so exactly one stays checked.
        mAliPayCheck.setClickable(false);
        mWeChatPayCheck.setClickable(false);
        // The initial ticks mirror payWay, so a reopened sheet shows the last choice.
        mAliPayCheck.setChecked(payWay == 1);
        mWeChatPayCheck.setChecked(payWay == 2);

        TextView mAllMoney = view.findViewById(R.id.tv_commodity_all_money);
        // Copies whatever text the total shows; if requestShowOrder has not returned yet, this is
        // the layout's placeholder.
        mAllMoney.setText(mCommodityMoney.getText());

        DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.bt_rush_pay:
                                // The sheet is not dismissed here; it stays open while the order
                                // request runs.
                                requestPushOrder();
                                break;

                            case R.id.img_dialog_close:
                                dialog.dismiss();
                                break;

                            case R.id.cb_alipay:
                            case R.id.view_ali_pay:
                                mAliPayCheck.setChecked(true);
                                mWeChatPayCheck.setChecked(false);
                                // The choice is kept in payWay, which requestPushOrder reads when
                                // it builds pay_status.
                                payWay = 1;
                                break;

                            case R.id.cb_we_chat_pay:
                            case R.id.view_we_chat_pay:
                                mAliPayCheck.setChecked(false);
                                mWeChatPayCheck.setChecked(true);
                                payWay = 2;
                                break;
                        }
                    }
                }).create()
                .show();
    }

    /**
     * 提交订单: uid, goods_id, addr_id, pay_status (1 Alipay, 2 WeChat) and the remark as content.
     */
    private void requestPushOrder() {
        if (TextUtils.isEmpty(selectedAddressId)) {       //未选择地址
            ToastUtils.showCenterSingleLongToast(getActivity(), "请先选择地址！！");
            return;
        }

        // Every value is a string; uid is the user id saved in preferences under "id".
        Map<String, Object> pushOrderMap = new HashMap<>();
        pushOrderMap.put("uid", SharePreferenceUtil.getString(getActivity(), "id"));
        pushOrderMap.put("goods_id", commodityId);
        pushOrderMap.put("addr_id", selectedAddressId);
        pushOrderMap.put("pay_status", String.valueOf(payWay));
        // The remark is the first entry's content, or "" when the list is empty or that content is
        // null.
        if (!pushOrderList.isEmpty() && pushOrderList.get(0).getContent() != null) {
            pushOrderMap.put("content", pushOrderList.get(0).getContent());
        } else {
            pushOrderMap.put("content", "");
        }

        // payWay is only ever 1 or 2 in this class, so exactly one branch runs.
        if (payWay == 1) {    //ali pay

            RetrofitUtils.getApiUrl()
                    .postPushGiftOrderAli(pushOrderMap)
                    .compose(RxHelper.observableIO2Main(this))
                    .subscribe(new MyObserver<PushOrderSuccessBeanAli>(getActivity(), true) {
                        @Override
                        public void onSuccess(String res, PushOrderSuccessBeanAli data) {
                            orderNum = data.getOrder_id();
                            // A final copy, so the anonymous Runnable can capture it.
                            final PushOrderSuccessBeanAli pushOrderSuccessBeanAli = data;

                            // payV2 blocks, so it runs on its own thread and hands the result to
                            // mHandler on the main thread.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(getActivity());
                                    Map<String, String> result = alipay.payV2(pushOrderSuccessBeanAli.getContent(), true);
                                    // mHandler was created on the thread that built the fragment,
                                    // so handleMessage runs there and not on the pay thread.
                                    Message msg = mHandler.obtainMessage();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // A plain thread, not tied to the fragment's lifecycle.
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg) {
                            ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                        }
                    });
        } else if (payWay == 2) {   //we chat pay

            RetrofitUtils.getApiUrl()
                    .postPushGiftOrderWX(pushOrderMap)
                    .compose(RxHelper.observableIO2Main(this))
                    .subscribe(new MyObserver<PushOrderSuccessBeanWX>(getActivity(), true) {
                        @Override
                        public void onSuccess(String res, PushOrderSuccessBeanWX data) {
                            orderNum = data.getOrder_id();

                            // Every field except packageValue comes from the server's signed
                            // content; "Sign=WXPay" is the fixed package value the WeChat app-pay
                            // request uses.
                            PayReq req = new PayReq();
                            req.appId = data.getContent().getAppid();
                            req.partnerId = data.getContent().getPartnerid();
                            req.prepayId = data.getContent().getPrepayid();
                            req.nonceStr = data.getContent().getNoncestr();
                            req.timeStamp = data.getContent().getTimestamp();
                            req.packageValue = "Sign=WXPay";
                            req.sign = data.getContent().getSign();

                            ((BaseActivity) getActivity()).getApi().sendReq(req);
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg) {
                            ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                        }
                    });
        }
    }

    /**
     * Opens my orders (ContainerActivity type 24) on the given tab and finishes the host activity,
     * so Back does not return to this order. It is called with 2 after a payment and with 1 when
     * the order is left unpaid.
     */
    private void openMineOrder(int orderStatusIndex) {
        Intent intent = new Intent(getActivity(), ContainerActivity.class);
        intent.putExtra("fragment_type", 24);
        intent.putExtra("order_status_index", orderStatusIndex);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * The message code mHandler accepts; any other what is ignored.
     */
    private static final int SDK_PAY_FLAG = 12;

    /**
     * Brings the Alipay result back to the main thread. Result codes as in PushOrderFragment:
     * 9000 paid, 6001 cancelled by the user (the order is then cancelled), others stay here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Only pay results are handled; other messages are dropped.
            if (msg.what != SDK_PAY_FLAG) {
                return;
            }
            // PayResult reads the status out of the map that payV2 returned.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();

            if (resultStatus.equals("9000")) {
                ToastUtils.showCenterSingleLongToast(getActivity(), "付款成功");
                openMineOrder(2);
            } else if (resultStatus.equals("4000")) {
                ToastUtils.showCenterSingleLongToast(getActivity(), "付款失败");
            } else if (resultStatus.equals("5000")) {
                ToastUtils.showCenterSingleLongToast(getActivity(), "重复请求");
            } else if (resultStatus.equals("6001")) {
                ToastUtils.showCenterSingleLongToast(getActivity(), "付款取消");
                // Only a user cancel (6001) cancels the order on the server; 4000, 5000, 6002 and
                // other codes leave it open and keep this screen.
                requestCancelOrder();
            } else if (resultStatus.equals("6002")) {
                ToastUtils.showCenterSingleLongToast(getActivity(), "网络链接错误");
            } else {
                ToastUtils.showCenterSingleLongToast(getActivity(), "其它支付错误");
            }
        }
    };

    /**
     * 用户点击阿里支付取消按钮，那么取消用户的订单
     */
    private void requestCancelOrder() {
        // Cancels by orderNum, the id saved when the Alipay order was created; on success the user
        // is sent to the unpaid tab (index 1).
        RetrofitUtils.getApiUrl()
                .postCancelPayOrder(orderNum)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), false) {
                    @Override
                    public void onSuccess(String res, Object data) {
                        openMineOrder(1);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }
}
