/*
 * Shows one status-filtered, paged list of the user's orders and carries out the actions its rows
 * ask for. onCreate reads the status from the ORDER_STATUS argument. onViewCreated sets up the
 * XRecyclerView and OrderAdapter, loads page 1 and listens on RxBus for events that reload it.
 * requestMineOrder is the single loading path: it either replaces the rows (initial load or
 * refresh) or appends a page (load more), and it shares currentPage and totalPage with the loading
 * listener. Row actions come back through controlOrder and payOrder, and each successful delete,
 * cancel, receipt confirmation or Alipay payment reloads page 1.
 */
package com.evdato.xnj.Fragment.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.Activity.BaseActivity;
import com.evdato.xnj.Activity.ContainerActivity;
import com.evdato.xnj.Activity.LogisticsActivity;
import com.evdato.xnj.Activity.SelectAfterSaleActivity;
import com.evdato.xnj.Adapter.OrderAdapter;
import com.evdato.xnj.Bean.MineOrderBean;
import com.evdato.xnj.Bean.PushOrderSuccessBeanAli;
import com.evdato.xnj.Bean.common.PushOrderSuccessBeanWX;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.MyPageObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxBus;
import com.evdato.xnj.Retrofit.RxEvent;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.ToastUtils;
import com.evdato.xnj.alipay.PayResult;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements both adapter listener interfaces, and initList registers these same methods on the
 * adapter by method reference.
 */
public class SubOrderFragment extends BaseFragment implements OrderAdapter.controlOrderListener,
        OrderAdapter.payOrderListener {
    /**
     * Argument key for the status filter; the refund intent also carries it, with value 0.
     */
    public static final String ORDER_STATUS = "order_status";
    @BindView(R.id.tv_mine_order_empty)
    TextView mMineOrderEmptyView;
    @BindView(R.id.xrv_order)
    XRecyclerView mOrderList;

    private OrderAdapter mOrderAdapter;
    private List<MineOrderBean> mineOrderBeanList = new ArrayList<>();
    /**
     * Status filter sent as a string with every list request; it stays 0 when the fragment has no
     * arguments.
     */
    private int status = 0;

    /**
     * Page of the last request. onLoadMore advances it before requesting, a failed load-more
     * takes it back, and a successful first load or refresh (type 0 or 1) puts it back to 1.
     */
    private int currentPage = 1;
    /**
     * Page count from the last successful list response. While it is still 0, onLoadMore stops at
     * once, because page 2 is already past it.
     */
    private int totalPage = 0;
    /**
     * Payment method used by requestPushOrder: 1 sends the Alipay request and 2 the WeChat one. As
     * a field it keeps its value from one payment sheet to the next, and it starts at 2 so the pay
     * button works before any choice is made.
     */
    private int payWay = 2;
    /**
     * Inflated once; later onCreateView calls return the same view, so a recreated view keeps the
     * same widgets.
     */
    private View mView;
    private CheckBox mAliPayCheck, mWeChatPayCheck;

    /**
     * Set at the end of onCreate so setUserVisibleHint ignores calls that come before the status
     * argument is read.
     */
    private boolean isCreated = false;

    /**
     * The payment sheet currently shown; both payment callbacks dismiss it and set it to null.
     */
    DialogPlus selectDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt(ORDER_STATUS);
        }
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_order, container, false);
        }

        return mView;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter has to be attached before the first request so the response has rows to
        // fill.
        initList();
        // Page 1, also when the view is recreated after more pages were loaded.
        requestMineOrder(0, 1);

        // Any event with code 181, 183 or 184 triggers a refresh; type 1 ignores currentPage and
        // reloads page 1. Other codes are ignored.
        RxBus.getDefault().toObservable(RxEvent.class)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new Consumer<RxEvent>() {
                    @Override
                    public void accept(RxEvent event) throws Exception {
                        if (event.getCode() == 181) {
                            requestMineOrder(1, currentPage);
                        } else if (event.getCode() == 183) {
                            requestMineOrder(1, currentPage);
                        } else if (event.getCode() == 184) {
                            requestMineOrder(1, currentPage);
                        }
                    }
                });
    }

    private void initList() {
        mOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mOrderList.setRefreshProgressStyle(22);
        mOrderList.setLoadingMoreProgressStyle(7);
        mOrderList.setArrowImageView(R.mipmap.ic_arrow);
        mOrderList.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mOrderList.setEmptyView(mMineOrderEmptyView);
        // Pull-to-refresh and load-more both go through loadingListener below.
        mOrderList.setLoadingListener(loadingListener);

        // The adapter starts with mineOrderBeanList, and its rows are later changed only through
        // refreshList and addExtralList in onPageSuccess.
        mOrderAdapter = new OrderAdapter(getActivity(), mineOrderBeanList);
        mOrderAdapter.setControlOrderListener(this::controlOrder);
        mOrderAdapter.setPayOrderListener(this::payOrder);
        mOrderList.setAdapter(mOrderAdapter);
    }

    // type: 0 = initial load, 1 = refresh (always page 1), 2 = load more
    private void requestMineOrder(final int type, int page) {
        // Type 1 ignores page and asks for page 1, so callers that pass currentPage still get the
        // first page. Example: after pages 1 to 3 were loaded, a refresh sends index 1, and on
        // success currentPage becomes 1 again.
        int index = page;
        if (type == 1) {
            index = 1;
        }
        // The request sends the user id read from shared preferences under key "id", the status
        // filter and the page number, all as strings.
        RetrofitUtils.getApiUrl()
                .postMineOrder(SharePreferenceUtil.getString(getActivity(),
                        "id"),
                        String.valueOf(status),
                        String.valueOf(index))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyPageObserver<List<MineOrderBean>>(getActivity(), true) {
                    @Override
                    public void onSuccess(String message, List<MineOrderBean> bean) {

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // On failure the orders already shown stay, and a failed load-more page is
                        // asked for again by the next load-more.
                        if (type == 2) currentPage--;
                        mOrderList.refreshComplete();
                        mOrderList.loadMoreComplete();
                    }

                    @Override
                    public void onPageSuccess(String message, List<MineOrderBean> data, int pageCount) {
                        // Stored on every success so onLoadMore can stop once it passes the last
                        // page.
                        totalPage = pageCount;
                        // Types 0 and 1 both replace the rows and reset currentPage; type 2
                        // appends the new page after the rows already shown.
                        switch (type) {
                            case 0:
                                mOrderAdapter.refreshList(data);
                                currentPage = 1;
                                break;
                            case 1:
                                mOrderAdapter.refreshList(data);
                                currentPage = 1;
                                break;
                            case 2:
                                mOrderAdapter.addExtralList(data);
                                break;
                        }
                        // Both indicators are stopped because this one callback serves refresh and
                        // load-more alike.
                        mOrderList.refreshComplete();
                        mOrderList.loadMoreComplete();
                    }
                });
    }

    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // A refresh always reloads page 1 (type 1), which drops any later pages loaded before.
            requestMineOrder(1, currentPage);
        }

        @Override
        public void onLoadMore() {
            // The page is advanced before the bounds check. Example: with totalPage 3 and
            // currentPage 3 it becomes 4, no request is sent and only the spinner stops.
            // currentPage then stays 4 until a successful refresh sets it back to 1.
            currentPage++;
            if (currentPage > totalPage) {
                mOrderList.loadMoreComplete();
                return;
            }
            requestMineOrder(2, currentPage);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because this field is set to null both here and in
        // SubOrderFragment_ViewBinding.unbind.
        if (mOrderList != null) {
            mOrderList.destroy();
            mOrderList = null;
        }
    }

    @Override
    public void controlOrder(int controlType, long orderId) {
        // Action codes from the adapter: 1 delete, 2 cancel and 4 confirm receipt each ask for
        // confirmation first; 3, 5, 6, 7 and 8 open the detail, comment, logistics, refund and
        // after-sale screens. Any other code does nothing.
        switch (controlType) {
            case 1:
                showDeleteOrderDialog(orderId);
                break;
            case 2:
                showCancelOrderDialog(orderId);
                break;
            case 3:
                // Each screen gets the order id as a string, under that screen's own extra key.
                Intent detailIntent = new Intent(getActivity(), ContainerActivity.class);
                detailIntent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_ORDER_DETAIL);
                detailIntent.putExtra("order_detail_id", String.valueOf(orderId));
                startActivity(detailIntent);
                break;
            case 4:
                showSureGetsGoodDialog(orderId);
                break;
            case 5:
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_PUSH_COMMENT);
                intent.putExtra("order_id", String.valueOf(orderId));
                startActivity(intent);
                break;
            case 6:
                Intent intentLogistics = new Intent(getActivity(), LogisticsActivity.class);
                intentLogistics.putExtra("logistics_order_id", String.valueOf(orderId));
                startActivity(intentLogistics);
                break;
            case 7:
                Intent refundIntent = new Intent(getActivity(), ContainerActivity.class);
                refundIntent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_APPLY_REFUND);
                refundIntent.putExtra("order_id", String.valueOf(orderId));
                // Besides the order id, the refund screen receives status 0 and order_type 1.
                refundIntent.putExtra(ORDER_STATUS, 0);
                refundIntent.putExtra("order_type", 1);
                startActivity(refundIntent);
                break;
            case 8:
                Intent salesIntent = new Intent(getActivity(), SelectAfterSaleActivity.class);
                salesIntent.putExtra("order_id", String.valueOf(orderId));
                startActivity(salesIntent);
                break;
        }
    }

    /**
     * Builds a bottom sheet that shows the amount. Taps on the Alipay or WeChat rows, or on their
     * checkboxes, set payWay and leave only one box checked. The close icon dismisses the sheet,
     * and the pay button starts requestPushOrder.
     */
    private void showPushOrderDialog(long orderId, String money) {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_select_pay, null);
        // These fields are overwritten every time a sheet is built, so the click handler always
        // works on the latest sheet's checkboxes.
        mAliPayCheck = view.findViewById(R.id.cb_alipay);
        mWeChatPayCheck = view.findViewById(R.id.cb_we_chat_pay);
        TextView allMoneyView = view.findViewById(R.id.tv_commodity_all_money);
        allMoneyView.setText(money);
        selectDialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View v) {
                        switch (v.getId()) {
                            case R.id.view_ali_pay:
                                mAliPayCheck.setChecked(true);
                                mWeChatPayCheck.setChecked(false);
                                payWay = 1;
                                break;
                            case R.id.view_we_chat_pay:
                                mAliPayCheck.setChecked(false);
                                mWeChatPayCheck.setChecked(true);
                                payWay = 2;
                                break;
                            case R.id.cb_alipay:
                                mAliPayCheck.setChecked(true);
                                mWeChatPayCheck.setChecked(false);
                                payWay = 1;
                                break;
                            case R.id.cb_we_chat_pay:
                                mAliPayCheck.setChecked(false);
                                mWeChatPayCheck.setChecked(true);
                                payWay = 2;
                                break;
                            case R.id.img_dialog_close:
                                dialog.dismiss();
                                break;
                            case R.id.bt_rush_pay:
                                if (payWay == 1 || payWay == 2) {
                                    requestPushOrder(orderId);
                                } else {
                                    ToastUtils.showCenterSingleLongToast(getActivity(), "请选择支付方式");
                                }

                                break;
                        }
                    }
                })
                .create();
        selectDialog.show();
    }

    /**
     * Asks the server to create the payment for the method in payWay. Each reply, success or
     * failure, dismisses the sheet first; a failure then shows the server's message.
     */
    private void requestPushOrder(long orderId) {
        if (payWay == 1) {
            RetrofitUtils.getApiUrl().postPushOrderAli(String.valueOf(orderId), String.valueOf(payWay))
                    .compose(RxHelper.observableIO2Main(this))
                    .subscribe(new MyObserver<PushOrderSuccessBeanAli>(getActivity(), true) {
                        @Override
                        public void onSuccess(String message, PushOrderSuccessBeanAli data) {
                            if (selectDialog != null && selectDialog.isShowing()) {
                                selectDialog.dismiss();
                                selectDialog = null;
                            }
                            // payV2 runs on a new thread, and its result map is passed to mHandler
                            // as message 12 for handling on the handler's thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(getActivity());
                                    Map<String, String> result = alipay.payV2(data.getContent(), true);
                                    Message msg = mHandler.obtainMessage();
                                    msg.what = 12;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            }).start();
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg) {
                            if (selectDialog != null && selectDialog.isShowing()) {
                                selectDialog.dismiss();
                                selectDialog = null;
                            }
                            ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                        }
                    });
        } else if (payWay == 2) {
            RetrofitUtils.getApiUrl().postPushOrderWX(String.valueOf(orderId), String.valueOf(payWay))
                    .compose(RxHelper.observableIO2Main(this))
                    .subscribe(new MyObserver<PushOrderSuccessBeanWX>(getActivity(), true) {
                        @Override
                        public void onSuccess(String message, PushOrderSuccessBeanWX data) {
                            if (selectDialog != null && selectDialog.isShowing()) {
                                selectDialog.dismiss();
                                selectDialog = null;
                            }
                            // The request fields are copied from the server response; packageValue
                            // is fixed. The request goes out through the host activity, cast to
                            // BaseActivity, and this path does not reload the list.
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
                            if (selectDialog != null && selectDialog.isShowing()) {
                                selectDialog.dismiss();
                                selectDialog = null;
                            }
                            ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                        }
                    });
        }
    }

    /**
     * Only the 确认 button sends the delete request, after dismissing the dialog; the other button
     * just closes it.
     */
    private void showDeleteOrderDialog(long orderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("删除订单");
        builder.setMessage("是否删除订单?");
        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestDeleteOrder(orderId);
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * On success, page 1 is reloaded so the list matches the server; on failure, the server's
     * message is shown and the list is left as it is.
     */
    private void requestDeleteOrder(long id) {
        RetrofitUtils.getApiUrl().postDeleteOrder(String.valueOf(id))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), false) {
                    @Override
                    public void onSuccess(String message, Object data) {
                        requestMineOrder(1, currentPage);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }

    /**
     * Same confirm flow as the delete dialog, leading to requestCancelOrder.
     */
    private void showCancelOrderDialog(long orderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("取消订单");
        builder.setMessage("是否取消订单?");
        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestCancelOrder(orderId);
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * On success, page 1 is reloaded; on failure, the server's message is shown.
     */
    private void requestCancelOrder(long id) {
        RetrofitUtils.getApiUrl().postCancelOrder(String.valueOf(id))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), false) {
                    @Override
                    public void onSuccess(String message, Object data) {
                        requestMineOrder(1, currentPage);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }

    /**
     * Same confirm flow, leading to requestSureGetGoods.
     */
    private void showSureGetsGoodDialog(long orderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("收货");
        builder.setMessage("是否确认收货?");
        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestSureGetGoods(orderId);
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * On success, page 1 is reloaded so the order shows its new state; on failure, the server's
     * message is shown.
     */
    private void requestSureGetGoods(long id) {
        RetrofitUtils.getApiUrl().postSureGetGoods(String.valueOf(id))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), false) {
                    @Override
                    public void onSuccess(String message, Object data) {
                        requestMineOrder(1, currentPage);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }

    /**
     * The Handler is bound to the looper of the thread that creates the fragment, and it handles
     * only message 12, the Alipay result.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 12:
                    // PayResult reads resultStatus from the SDK's result map. Only status 9000
                    // reloads the list; 4000, 5000, 6001, 6002 and any other value only show a
                    // toast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {

                        ToastUtils.showCenterSingleLongToast(getActivity(), "付款成功");
                        requestMineOrder(1, currentPage);
                    } else if (resultStatus.equals("4000")) {

                        ToastUtils.showCenterSingleLongToast(getActivity(), "付款失败");
                    } else if (resultStatus.equals("5000")) {

                        ToastUtils.showCenterSingleLongToast(getActivity(), "重复请求");
                    } else if (resultStatus.equals("6001")) {

                        ToastUtils.showCenterSingleLongToast(getActivity(), "付款取消");
                    } else if (resultStatus.equals("6002")) {

                        ToastUtils.showCenterSingleLongToast(getActivity(), "网络链接错误");
                    } else {

                        ToastUtils.showCenterSingleLongToast(getActivity(), "其它支付错误");
                    }
                    break;
            }
        }
    };

    @Override
    public void payOrder(long orderId, String money) {
        // The adapter's pay action opens the payment sheet for that order and its amount.
        showPushOrderDialog(orderId, money);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated)
            return;
        // Each time the fragment becomes visible after onCreate, it reloads page 1 so the list
        // shows current orders.
        if (isVisibleToUser) {
            requestMineOrder(1, currentPage);
        }
    }
}
