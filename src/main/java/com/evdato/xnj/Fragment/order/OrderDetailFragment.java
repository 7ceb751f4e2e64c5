/*
 * Shows one order's details and lets the user act on it. The order id comes from the fragment
 * arguments, and requestOrderDetail fetches the order, fills the views, chooses which of eight
 * action buttons appear through setButtonVisible, starts a payment countdown for unpaid orders and
 * binds the goods list. Button clicks open other screens or confirmation dialogs; their server
 * calls post event 183 on RxBus and then either reload the order or, after a delete, close the
 * activity. An incoming event 181 triggers the same reload. Payment uses a bottom dialog that
 * picks Alipay, which runs on a worker thread and reports back through mHandler, or WeChat, which
 * hands a request to the hosting activity's API object.
 */
package com.evdato.xnj.Fragment.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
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
import com.evdato.xnj.Activity.LogisticsActivity;
import com.evdato.xnj.Activity.SelectAfterSaleActivity;
import com.evdato.xnj.Adapter.OrderSubAdapter;
import com.evdato.xnj.Bean.MineOrderBean;
import com.evdato.xnj.Bean.PushOrderSuccessBeanAli;
import com.evdato.xnj.Bean.common.OrderDetailBean;
import com.evdato.xnj.Bean.common.PushOrderSuccessBeanWX;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxBus;
import com.evdato.xnj.Retrofit.RxEvent;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.StringUtils;
import com.evdato.xnj.Utils.ToastUtils;
import com.evdato.xnj.Utils.UnicornManager;
import com.evdato.xnj.alipay.PayResult;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Works on a single order id for its whole life; every reload and every action reads
 * orderDetailId. The root view is inflated once and kept in mView.
 */
public class OrderDetailFragment extends BaseFragment {

    /**
     * Inflated on the first onCreateView and returned again on later calls, so a recreated view
     * reuses the same layout.
     */
    private View mView;

    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    /**
     * The header's function slot, relabelled in onViewCreated; a click on it opens customer
     * service through UnicornManager.
     */
    @BindView(R.id.tv_function)
    TextView mContactCustomer;

    @BindView(R.id.tv_order_status)
    TextView mOrderStatus;//订单状态

    /**
     * Row holding the payment countdown; each load hides it, and status 1 shows it again.
     */
    @BindView(R.id.view_show_last_time)
    ConstraintLayout mShowLastTimeView;
    /**
     * Rewritten once per second by startTimeCount while the countdown runs.
     */
    @BindView(R.id.tv_last_time)
    TextView mLastTime;//订单剩余支付时间


    @BindView(R.id.tv_order_num)
    TextView mOrderNum;//订单编号
    @BindView(R.id.tv_order_time)
    TextView mOrderTime;//下单时间
    @BindView(R.id.tv_order_remark)
    TextView mOrderRemark;//备注


    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.tv_user_phone)
    TextView mUserPhone;
    @BindView(R.id.tv_user_address)
    TextView mUserAddress;


    @BindView(R.id.tv_shop_name)
    TextView mShopName;//店铺名称
    /**
     * Goods list; initList gives it a new adapter on every load.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mOrderDetailList;


    @BindView(R.id.tv_order_p)
    TextView mOrderP;//邮费
    @BindView(R.id.tv_commodity_all_price)
    TextView mCommodityAllPrice;//商品总额
    @BindView(R.id.tv_order_discount)
    TextView mOrderDiscount;//优惠
    @BindView(R.id.tv_order_all_price)
    TextView mOrderAllPrice;//订单总额
    @BindView(R.id.tv_order_integral)
    TextView mOrderIntegral;//累计积分

    @BindView(R.id.tv_order_pay_time)
    TextView mOrderPayTime;//付款时间
    @BindView(R.id.tv_order_shipments_time)
    TextView mOrderShipmentsTime;//发货时间
    @BindView(R.id.tv_order_success_time)
    TextView mOrderSuccessTime;//完成时间

    @BindView(R.id.tv_apply_refund)
    TextView mApplyRefund;//申请退款
    @BindView(R.id.tv_cancel_order)
    TextView mCancelOrder;//取消订单
    @BindView(R.id.tv_delete_order)
    TextView mDeleteOrder;//删除订单
    @BindView(R.id.tv_watch_logistics)
    TextView mWatchLogistics;//查看物流
    @BindView(R.id.tv_sure_get_goods)
    TextView mSureGetGoods;//确认收货
    @BindView(R.id.tv_pay_money)
    TextView mPayMoney;//立即支付
    @BindView(R.id.tv_evaluate)
    TextView mEvaluate;//评价
    @BindView(R.id.tv_apply_sales)
    TextView mApplySales;//申请售后
    /**
     * Refund, exchange or return progress label. It is hidden when the order type is 0; otherwise
     * it stays visible, with text chosen from the back code.
     */
    @BindView(R.id.tv_order_sub_status)
    TextView mRefundStatus;

    @BindView(R.id.view_shop)
    LinearLayout mShopView;

    /**
     * Argument key for the order id; onCreate reads the same literal string.
     */
    public static final String ORDER_DETAIL_ID = "order_detail_id";
    /**
     * Empty until onCreate reads it. Dialog actions parse it with Long.valueOf, while intents and
     * API calls receive it as a string.
     */
    private String orderDetailId = "";
    /**
     * Total price string from the most recent load, shown in the pay dialog.
     */
    private String orderAllPrice = "";
    /**
     * The running payment countdown, stopped when the order loads again.
     */
    private Disposable timeCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the id stays empty. With arguments but an empty id, the host is closed
        // at once through FragmentFinishUtil.
        if (getArguments() != null) {
            orderDetailId = getArguments().getString("order_detail_id");
            if (TextUtils.isEmpty(orderDetailId)) {
                FragmentFinishUtil.finishFragment(getActivity());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates only when no view is cached, so the same instance is returned after the first
        // call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_order_detail, container, false);
        }
        return mView;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeadTitle.setText("订单详情");
        mContactCustomer.setText("联系客服");

        // Loads the order first, then subscribes to the bus so outside changes can trigger the
        // same reload.
        requestOrderDetail();

        RxBus.getDefault()
                .toObservable(RxEvent.class)
                .compose(RxHelper.<RxEvent>observableIO2Main(this))
                .subscribe(new Consumer<RxEvent>() {
                    @Override
                    public void accept(RxEvent event) throws Exception {
                        // Only code 181 is handled, and other codes on the shared bus are ignored.
                        // It reloads and then posts 183, the same event this fragment posts after
                        // its own changes.
                        if (event.getCode() == 181) {
                            requestOrderDetail();
                            RxBus.getDefault().post(183, null);
                        }
                    }
                });
    }

    /**
     * Fetches the order by orderDetailId and rebuilds the screen from the response. It runs on
     * first view, on event 181, when the countdown reaches zero, after a successful Alipay
     * payment, and after a successful cancel or receipt confirmation. Failures do nothing, so the
     * screen keeps the contents of the last successful load.
     */
    private void requestOrderDetail() {
        RetrofitUtils.getApiUrl()
                .postOrderDetail(orderDetailId)
                .compose(RxHelper.<OrderDetailBean>observableIO2Main(this))
                .subscribe(new MyObserver<OrderDetailBean>(getActivity(), true) {
                    @Override
                    public void onSuccess(String msg, OrderDetailBean data) {
                        // Hidden and stopped on every load; only status 1 (awaiting payment)
                        // shows the countdown again.
                        mShowLastTimeView.setVisibility(View.GONE);
                        if (timeCount != null) timeCount.dispose();
                        // Status is read only when is_delete is 1. A status outside 1 to 5 sets no
                        // status text and leaves the buttons as the previous load set them.
                        if (data.getIs_delete() == 1) {
                            switch (data.getStatus()) {
                                case 1:
                                    mOrderStatus.setText("待付款");
                                    mShowLastTimeView.setVisibility(View.VISIBLE);
                                    startTimeCount(Long.valueOf(data.getTime()), mLastTime);
                                    // Button flags in order are delete, refund, cancel, logistics,
                                    // confirm receipt, pay, evaluate and after-sales; an unpaid
                                    // order gets cancel and pay.
                                    setButtonVisible(false, false, true, false, false, true, false, false);
                                    break;
                                case 2:
                                    mOrderStatus.setText("待发货");
                                    mOrderPayTime.setText("付款时间: " + data.getPay_time());
                                    mOrderPayTime.setVisibility(View.VISIBLE);
                                    // Refund is offered only when lb and type are both 0; any
                                    // other combination shows no buttons.
                                    if (data.getLb() == 0) {
                                        if (data.getType() == 0) {
                                            setButtonVisible(false, true, false, false, false, false, false, false);
                                        } else {
                                            setButtonVisible(false, false, false, false, false, false, false, false);
                                        }
                                    } else {
                                        setButtonVisible(false, false, false, false, false, false, false, false);
                                    }
                                    break;
                                case 3:
                                    // Status 3 adds the ship time to the pay time already shown
                                    // for status 2.
                                    mOrderStatus.setText("待收货");
                                    mOrderPayTime.setText("付款时间: " + data.getPay_time());
                                    mOrderShipmentsTime.setText("发货时间: " + data.getSend_time());
                                    mOrderPayTime.setVisibility(View.VISIBLE);
                                    mOrderShipmentsTime.setVisibility(View.VISIBLE);
                                    if (data.getLb() == 0) {
                                        if (data.getType() == 0) {
                                            // Same condition as status 2; here logistics, confirm
                                            // receipt and after-sales are shown.
                                            setButtonVisible(false, false, false, true, true, false, false, true);
                                        } else {
                                            setButtonVisible(false, false, false, false, false, false, false, false);
                                        }
                                    } else {
                                        setButtonVisible(false, false, false, false, false, false, false, false);
                                    }
                                    break;
                                case 4:
                                    mOrderStatus.setText("待评价");
                                    mOrderPayTime.setText("付款时间: " + data.getPay_time());
                                    mOrderShipmentsTime.setText("发货时间: " + data.getSend_time());
                                    mOrderPayTime.setVisibility(View.VISIBLE);
                                    mOrderShipmentsTime.setVisibility(View.VISIBLE);
                                    // A delivered order awaiting review gets delete and evaluate.
                                    setButtonVisible(true, false, false, false, false, false, true, false);
                                    break;
                                case 5:
                                    mOrderStatus.setText("已评价");
                                    mOrderPayTime.setText("付款时间: " + data.getPay_time());
                                    mOrderShipmentsTime.setText("发货时间: " + data.getSend_time());
                                    // Status 5 also shows the completion time taken from cj_time;
                                    // only delete remains.
                                    mOrderSuccessTime.setText("完成时间: " + data.getCj_time());
                                    mOrderPayTime.setVisibility(View.VISIBLE);
                                    mOrderShipmentsTime.setVisibility(View.VISIBLE);
                                    mOrderSuccessTime.setVisibility(View.VISIBLE);
                                    setButtonVisible(true, false, false, false, false, false, false, false);
                                    break;
                            }
                        } else {
                            // Any is_delete other than 1 lands here whatever the status is, and
                            // only the delete button is left.
                            mOrderStatus.setText("超时取消/用户取消");
                            setButtonVisible(true, false, false, false, false, false, false, false);
                        }

                        // The fields below are filled the same way for every status, after the
                        // status block.
                        mOrderNum.setText("订单编号: " + data.getOrder_sn());
                        mOrderTime.setText("下单时间: " + data.getDateline());
                        // TextUtils.isEmpty covers both null and empty, so a missing remark shows
                        // 无 rather than a blank.
                        if (TextUtils.isEmpty(data.getContent())) {
                            mOrderRemark.setText("订单备注: 无");
                        } else {
                            mOrderRemark.setText("订单备注: " + data.getContent());
                        }

                        mUserName.setText(data.getU_name());
                        mUserPhone.setText(data.getU_mobile());
                        mUserAddress.setText(data.getU_addr());

                        // Set only when present, so an empty shop name keeps the text the label
                        // already had.
                        if (!TextUtils.isEmpty(data.getShop_name())) {
                            mShopName.setText(data.getShop_name());
                        }
                        // Postage is printed through String.valueOf, goods total and discount go
                        // through StringUtils.exchangeStrFromDouble, and the order total is the
                        // server's string as given.
                        mOrderP.setText("￥" + String.valueOf(data.getPostage()));
                        mCommodityAllPrice.setText("￥" + StringUtils.exchangeStrFromDouble(data.getGoods_price()));
                        mOrderDiscount.setText("￥" + StringUtils.exchangeStrFromDouble(data.getYh_price()));
                        mOrderAllPrice.setText("￥" + data.getPrice());
                        // Kept so the pay dialog shows the total from this load.
                        orderAllPrice = data.getPrice();
                        mOrderIntegral.setText(String.valueOf(data.getIntegral()));

                        // Visible by default, and type 0 hides it. For types 1 to 3, a back code
                        // with no case keeps the label's earlier text; a type outside 0 to 3
                        // leaves it visible and unchanged.
                        mRefundStatus.setVisibility(View.VISIBLE);
                        switch (data.getType()) {
                            case 0:
                                mRefundStatus.setVisibility(View.GONE);
                                break;
                            case 1:
                                // Type 1 uses back codes 1 to 3 for refund progress, while types 2
                                // and 3 use codes 1 to 6 for exchange and return progress.
                                switch (data.getBack()) {
                                    case 1:
                                        mRefundStatus.setText("退款中");
                                        break;
                                    case 2:
                                        mRefundStatus.setText("退款成功");
                                        break;
                                    case 3:
                                        mRefundStatus.setText("退款失败");
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 2:
                                switch (data.getBack()) {
                                    case 1:
                                        mRefundStatus.setText("换货审核中");
                                        break;
                                    case 2:
                                        mRefundStatus.setText("换货审核通过");
                                        break;
                                    case 3:
                                        mRefundStatus.setText("换货审核失败");
                                        break;
                                    case 4:
                                        mRefundStatus.setText("用户取消");
                                        break;
                                    case 5:
                                        mRefundStatus.setText("换货中");
                                        break;
                                    case 6:
                                        mRefundStatus.setText("换货完成");
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 3:
                                switch (data.getBack()) {
                                    case 1:
                                        mRefundStatus.setText("退货审核中");
                                        break;
                                    case 2:
                                        mRefundStatus.setText("退货审核通过");
                                        break;
                                    case 3:
                                        mRefundStatus.setText("退货审核失败");
                                        break;
                                    case 4:
                                        mRefundStatus.setText("用户取消");
                                        break;
                                    case 5:
                                        mRefundStatus.setText("退货中");
                                        break;
                                    case 6:
                                        mRefundStatus.setText("退货完成");
                                        break;
                                    default:
                                        break;
                                }
                                break;
                        }

                        initList(data.getGoods());
                    }

                    // Nothing is done on failure, so the views keep what the previous load set.
                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                    }
                });
    }

    /**
     * Builds a fresh vertical LinearLayoutManager and OrderSubAdapter on each call, replacing
     * whatever list was bound before.
     */
    private void initList(List<MineOrderBean.Order> orderList) {
        mOrderDetailList.setLayoutManager(new LinearLayoutManager(getActivity()));
        OrderSubAdapter adapter = new OrderSubAdapter(getActivity(), orderList);
        mOrderDetailList.setAdapter(adapter);
    }

    /**
     * Counts down from time seconds by ticking once a second on the io scheduler; the result is
     * stored in timeCount so the next load can dispose it. take(time) caps the ticks at time, and
     * the map turns tick n into time - n - 1. For time = 90 the first update, one second in, shows
     * 89 and the last shows 0. A time of 0 emits nothing, so no reload follows.
     */
    private void startTimeCount(final long time, final TextView timeView) {
        timeCount = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .take(time)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long tick) throws Exception {
                        return time - tick - 1;
                    }
                })
                .compose(RxHelper.<Long>observableIO2Main(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long secondsLeft) throws Exception {
                        // Splits the remaining seconds into days, hours, minutes and seconds; 3725
                        // gives 0 days, 1 hour, 2 minutes and 5 seconds and shows 01:02:05. Days
                        // are taken out of the hour count but are not put into the text, so 90061
                        // (1 day, 1 hour, 1 minute, 1 second) shows 01:01:01.
                        long day = secondsLeft / 24 / 60 / 60;
                        long hour = (secondsLeft - day * 24 * 60 * 60) / 60 / 60;
                        long minute = (secondsLeft - day * 24 * 60 * 60 - hour * 60 * 60) / 60;
                        long second = secondsLeft - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60;
                        String dayStr = String.valueOf(day);
                        String hourStr;
                        String minuteStr;
                        String secondStr;
                        // Each part below 10 gets a leading zero so it always has two digits; 7
                        // becomes 07.
                        if (hour < 10) {
                            hourStr = "0" + hour;
                        } else {
                            hourStr = String.valueOf(hour);
                        }
                        if (minute < 10) {
                            minuteStr = "0" + minute;
                        } else {
                            minuteStr = String.valueOf(minute);
                        }
                        if (second < 10) {
                            secondStr = "0" + second;
                        } else {
                            secondStr = String.valueOf(second);
                        }
                        if (TextUtils.isEmpty(hourStr)) {
                            timeView.setText(minuteStr + ":" + secondStr);
                        } else {
                            timeView.setText(hourStr + ":" + minuteStr + ":" + secondStr);
                        }
                        // The last tick, 0, reloads the order so the screen shows the server's
                        // state once the countdown ends.
                        if (secondsLeft == 0) {
                            requestOrderDetail();
                        }
                    }
                });
    }

    /**
     * Sets each of the eight action buttons to VISIBLE or GONE. Every call sets all eight, so no
     * button from a previous status survives a load that reaches this method.
     */
    private void setButtonVisible(boolean deleteOrder, boolean returnOrder, boolean cancelOrder,
                                  boolean watchOrder, boolean sureConfirm, boolean payMoney, boolean evaluate, boolean sureSales) {
        if (deleteOrder) {
            mDeleteOrder.setVisibility(View.VISIBLE);
        } else {
            mDeleteOrder.setVisibility(View.GONE);
        }

        if (returnOrder) {
            mApplyRefund.setVisibility(View.VISIBLE);
        } else {
            mApplyRefund.setVisibility(View.GONE);
        }

        if (cancelOrder) {
            mCancelOrder.setVisibility(View.VISIBLE);
        } else {
            mCancelOrder.setVisibility(View.GONE);
        }

        if (watchOrder) {
            mWatchLogistics.setVisibility(View.VISIBLE);
        } else {
            mWatchLogistics.setVisibility(View.GONE);
        }

        if (sureConfirm) {
            mSureGetGoods.setVisibility(View.VISIBLE);
        } else {
            mSureGetGoods.setVisibility(View.GONE);
        }

        if (payMoney) {
            mPayMoney.setVisibility(View.VISIBLE);
        } else {
            mPayMoney.setVisibility(View.GONE);
        }

        if (evaluate) {
            mEvaluate.setVisibility(View.VISIBLE);
        } else {
            mEvaluate.setVisibility(View.GONE);
        }

        if (sureSales) {
            mApplySales.setVisibility(View.VISIBLE);
        } else {
            mApplySales.setVisibility(View.GONE);
        }
    }

    /**
     * The header's back arrow closes the host through FragmentFinishUtil.
     */
    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        FragmentFinishUtil.finishFragment(getActivity());
    }

    @OnClick({R.id.tv_watch_logistics, R.id.tv_sure_get_goods, R.id.tv_cancel_order,
            R.id.tv_apply_refund, R.id.tv_delete_order, R.id.tv_pay_money, R.id.tv_evaluate, R.id.tv_function,
            R.id.tv_apply_sales})
    public void onViewClicked(View view) {
        // Actions that change the order first show a confirmation or method dialog and need
        // orderDetailId to parse as a long. Navigation actions pass the id to the next screen as a
        // string extra.
        switch (view.getId()) {
            case R.id.tv_watch_logistics:
                Intent intent = new Intent(getActivity(), LogisticsActivity.class);
                intent.putExtra("logistics_order_id", String.valueOf(orderDetailId));
                startActivity(intent);
                break;
            case R.id.tv_sure_get_goods:
                showSureGetsGoodDialog(Long.valueOf(orderDetailId));
                break;
            case R.id.tv_delete_order:
                showDeleteOrderDialog(Long.valueOf(orderDetailId));
                break;
            case R.id.tv_pay_money:
                // Opens the method dialog using the total saved by the last load.
                showPushOrderDialog(Long.valueOf(orderDetailId), orderAllPrice);
                break;
            case R.id.tv_cancel_order:
                showCancelOrderDialog(Long.valueOf(orderDetailId));
                break;
            case R.id.tv_apply_refund:
                // The refund screen is opened inside ContainerActivity with the order id and
                // order_type 1.
                intent = new Intent(getActivity(), ContainerActivity.class);
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_APPLY_REFUND);
                intent.putExtra("order_id", String.valueOf(orderDetailId));
                intent.putExtra("order_type", 1);
                startActivity(intent);
                break;
            case R.id.tv_function:
                UnicornManager.inToUnicorn(getActivity());
                break;
            case R.id.tv_apply_sales:
                intent = new Intent(getActivity(), SelectAfterSaleActivity.class);
                intent.putExtra("order_id", String.valueOf(orderDetailId));
                startActivity(intent);
                break;
            case R.id.tv_evaluate:
                intent = new Intent(getActivity(), ContainerActivity.class);
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_PUSH_COMMENT);
                intent.putExtra("order_id", String.valueOf(orderDetailId));
                startActivity(intent);
                break;
        }
    }

    /**
     * The pay method dialog currently shown. It is dismissed and cleared when the order request
     * answers, on success or failure.
     */
    private DialogPlus selectDialog;
    private CheckBox mAliPayCheck;
    private CheckBox mWeChatPayCheck;
    /**
     * Starts at 2, so WeChat is used unless the user taps the Alipay row or box.
     */
    private int payWay = 2;//1为支付宝，2为微信

    /**
     * Builds a bottom DialogPlus from dialog_select_pay that shows allPrice; taps inside it choose
     * the method or start payment. Each call inflates a new view and replaces both checkbox fields
     * and selectDialog. payWay is not reset, so the last choice carries over to the next dialog.
     */
    private void showPushOrderDialog(final long orderId, String allPrice) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_pay, null);
        mAliPayCheck = dialogView.findViewById(R.id.cb_alipay);
        mWeChatPayCheck = dialogView.findViewById(R.id.cb_we_chat_pay);
        TextView allPriceView = dialogView.findViewById(R.id.tv_commodity_all_money);
        allPriceView.setText(allPrice);
        selectDialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(dialogView))
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.img_dialog_close:
                                dialog.dismiss();
                                break;
                            case R.id.bt_rush_pay:
                                // payWay is only ever assigned 1 or 2, so the toast shows only if
                                // some other value has been stored.
                                if (payWay != 1 && payWay != 2) {
                                    ToastUtils.showCenterSingleLongToast(getActivity(), "请选择支付方式");
                                } else {
                                    requestPushOrder(orderId);
                                }
                                break;
                            case R.id.view_ali_pay:
                            // Row and checkbox act the same way: check this box, clear the other
                            // and record the method.
                            case R.id.cb_alipay: {
                                mAliPayCheck.setChecked(true);
                                mWeChatPayCheck.setChecked(false);
                                payWay = 1;
                                break;
                            }
                            case R.id.view_we_chat_pay:
                            case R.id.cb_we_chat_pay: {
                                mAliPayCheck.setChecked(false);
                                mWeChatPayCheck.setChecked(true);
                                payWay = 2;
                                break;
                            }
                        }
                    }
                })
                .create();
        selectDialog.show();
    }

    /**
     * Creates the server-side payment for orderId with the chosen method. The two branches differ
     * in response type and in how the client SDK is invoked, and each dismisses the method dialog
     * once the server answers.
     */
    private void requestPushOrder(final long orderId) {
        if (payWay == 1) {
            RetrofitUtils.getApiUrl()
                    .postPushOrderAli(String.valueOf(orderId), String.valueOf(payWay))
                    .compose(RxHelper.<PushOrderSuccessBeanAli>observableIO2Main(this))
                    .subscribe(new MyObserver<PushOrderSuccessBeanAli>(getActivity(), true) {
                        @Override
                        public void onSuccess(String msg, final PushOrderSuccessBeanAli data) {
                            if (selectDialog != null && selectDialog.isShowing()) {
                                selectDialog.dismiss();
                                selectDialog = null;
                            }
                            // payV2 blocks until the Alipay flow finishes, so it runs on its own
                            // thread. The result map is sent to mHandler as message 12, the code
                            // its handler switches on.
                            Thread payThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(getActivity());
                                    // 调用pay方法，返回给客户端结果
                                    Map<String, String> result = alipay.payV2(data.getContent(), true);
                                    // 支付后返回处理
                                    Message msg = mHandler.obtainMessage();
                                    msg.what = 12;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            });
                            payThread.start();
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
            RetrofitUtils.getApiUrl()
                    .postPushOrderWX(String.valueOf(orderId), String.valueOf(payWay))
                    .compose(RxHelper.<PushOrderSuccessBeanWX>observableIO2Main(this))
                    .subscribe(new MyObserver<PushOrderSuccessBeanWX>(getActivity(), true) {
                        @Override
                        public void onSuccess(String msg, PushOrderSuccessBeanWX data) {
                            if (selectDialog != null && selectDialog.isShowing()) {
                                selectDialog.dismiss();
                                selectDialog = null;
                            }
                            //初始化支付参数
                            PayReq request = new PayReq();
                            request.appId = data.getContent().getAppid();
                            request.partnerId = data.getContent().getPartnerid();
                            request.prepayId = data.getContent().getPrepayid();
                            request.nonceStr = data.getContent().getNoncestr();
                            request.timeStamp = data.getContent().getTimestamp();
                            request.packageValue = "Sign=WXPay";
                            request.sign = data.getContent().getSign();
                            ((BaseActivity) getActivity()).getApi().sendReq(request);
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
     * Bound to the looper of the thread that creates the fragment; message 12 carries the Alipay
     * result map built on the worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 12:
                    // Only resultStatus decides the outcome. Any code not listed falls to the
                    // generic error toast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), "付款成功");
                        // Only a successful payment reloads the order and posts 183; every other
                        // code shows a toast and leaves the screen as it was.
                        requestOrderDetail();
                        RxBus.getDefault().post(183, null);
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
                default:
                    break;
            }
        }
    };


    /**
     * Confirm sits on the negative button and Cancel on the positive one; only Confirm sends the
     * delete request.
     */
    private void showDeleteOrderDialog(final long orderId){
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
     * On success it posts 183 and finishes the hosting activity instead of reloading; on failure
     * it shows the server's message.
     */
    private void requestDeleteOrder(long orderId){
        RetrofitUtils
                .getApiUrl()
                .postDeleteOrder(String.valueOf(orderId))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), false) {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        RxBus.getDefault().post(183, null);
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(),errorMsg);
                    }
                });
    }

    /**
     * Uses the same button wiring as the delete dialog; Confirm sends the cancel request.
     */
    private void showCancelOrderDialog(final long orderId){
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
     * On success it reloads the order before posting 183, so this screen picks up the new state;
     * on failure it toasts the server's message.
     */
    private void requestCancelOrder(long orderId){
        RetrofitUtils
                .getApiUrl()
                .postCancelOrder(String.valueOf(orderId))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), false) {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        requestOrderDetail();
                        RxBus.getDefault().post(183, null);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(),errorMsg);
                    }
                });
    }

    /**
     * Receipt confirmation dialog with the same button wiring as the others; Confirm sends the
     * request.
     */
    private void showSureGetsGoodDialog(final long orderId){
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
     * Behaves like cancel: success reloads and posts 183, and failure shows the server's message.
     */
    private void requestSureGetGoods(long orderId){
        RetrofitUtils
                .getApiUrl()
                .postSureGetGoods(String.valueOf(orderId))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), false) {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        requestOrderDetail();
                        RxBus.getDefault().post(183, null);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(),errorMsg);
                    }
                });
    }

}
