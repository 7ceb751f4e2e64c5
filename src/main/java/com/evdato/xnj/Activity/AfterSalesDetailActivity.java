/*
 * Shows one after-sales request, either a refund or a goods return, looked up by the order id in
 * the launching intent. requestAfterSalesOrder is the hub of the screen. It runs on create, on an
 * RxBus event with code 184, after logistics are submitted or the request is cancelled, and when a
 * countdown reaches zero. Each successful load fills the views from the request's type and status,
 * stops the countdown held in timeCount, and may start a new one through startTimeCount.
 * setBottomButtonVisible then picks which of the four action buttons show.
 */
package com.evdato.xnj.Activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdato.xnj.Adapter.OrderSubAdapter;
import com.evdato.xnj.Bean.AfterSalesDetailBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxBus;
import com.evdato.xnj.Retrofit.RxEvent;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.ToastUtils;
import com.evdato.xnj.Utils.UnicornManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/*
* 售后详情
* */
public class AfterSalesDetailActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these views, so nothing may touch them before
     * setContentView and bind have run.
     */
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_refund_status)
    TextView mRefundStatus;
    @BindView(R.id.tv_refund_status_time)
    TextView mRefundStatusTime;
    @BindView(R.id.tv_refund_title_1)
    TextView mRefundTitle1;
    @BindView(R.id.tv_refund_sub_title)
    TextView mRefundSubTitle;
    @BindView(R.id.view_input_logistic_message)
    View mInputLogisticMessageView;
    @BindView(R.id.et_input_logistics_company)
    EditText mInputLogisticsCompany;
    @BindView(R.id.et_input_logistics_order)
    EditText mInputLogisticsOrder;
    @BindView(R.id.et_input_contact_phone)
    EditText mInputContactPhone;
    @BindView(R.id.tv_contact_customer)
    TextView mContactCustomer;
    @BindView(R.id.tv_cancel_order)
    TextView mCancelOrder;
    @BindView(R.id.tv_commit_logistics)
    TextView mCommitLogistics;
    @BindView(R.id.tv_edit_refund)
    TextView mEditRefund;

    @BindView(R.id.tv_refund_type_order)
    TextView mRefundTypeOrder;
    @BindView(R.id.tv_refund_order)
    TextView mRefundOrder;
    @BindView(R.id.tv_refund_title_2)
    TextView mRefundTitle2;
    @BindView(R.id.view_refund_title)
    View mRefundTitleView;
    @BindView(R.id.view_refund_sub_title)
    View mRefundTitleSubView;
    @BindView(R.id.tv_refund_time)
    TextView mRefundTime;
    @BindView(R.id.tv_apply_reason_title)
    TextView mApplyReasonTitle;
    @BindView(R.id.tv_apply_reason_sub_title)
    TextView mApplyReasonSubTitle;
    @BindView(R.id.tv_refund_money)
    TextView mRefundMoney;
    @BindView(R.id.rv_refund_order)
    RecyclerView mRefundOrderList;
    @BindView(R.id.tv_refund_money_1)
    TextView mRefundMoney1;

    /**
     * Sent with every request on this screen: the detail load, the logistics submission and the
     * cancellation.
     */
    private String orderId = "";
    private String orderSubId = ""; //子订单号
    /**
     * Stays -1 until a load succeeds; the edit button forwards it to the apply-refund screen.
     */
    private int orderType = -1;
    /**
     * The running countdown, stopped when the detail loads again.
     */
    private Disposable timeCount;

    /**
     * Intent extra key read in onCreate; callers put the after-sales order id under it.
     */
    public static final String ORDER_ID = "order_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra(ORDER_ID);
        // A missing or empty id closes the screen.
        if (TextUtils.isEmpty(orderId)) finish();
        setContentView(R.layout.activity_after_sales_detail);
        ButterKnife.bind(this);
        // The goods list needs a layout manager before onSuccess sets its adapter.
        mRefundOrderList.setLayoutManager(new LinearLayoutManager(this));
        requestAfterSalesOrder();

        // Any event with code 184 on the app-wide bus reloads the detail; other codes are ignored.
        RxBus.getDefault().toObservable(RxEvent.class).compose(RxHelper.observableIO2Main(this)).subscribe(new Consumer<RxEvent>() {
            @Override
            public void accept(RxEvent rxEvent) throws Exception {
                if (rxEvent.getCode() == 184) {
                    requestAfterSalesOrder();
                }
            }
        });

    }


    private void requestAfterSalesOrder() {
        // Posts orderId; RxHelper.observableIO2Main delivers the result to the callbacks below.
        RetrofitUtils.getApiUrl().postShowAfterSalesOrderDetail(orderId).compose(RxHelper.observableIO2Main(AfterSalesDetailActivity.this)).subscribe(new MyObserver<AfterSalesDetailBean>(this, true) {

            @Override
            public void onSuccess(String sms, AfterSalesDetailBean object) {
                // The countdown of an earlier load stops; the new status starts its own.
                if (timeCount != null) timeCount.dispose();
                orderSubId = String.valueOf(object.getOrder_id());
                orderType = object.getType();
                // Only types 1 and 3 set titles and status views, and an unmatched status leaves
                // those views as the previous load left them. The common fields after the switch
                // are filled for every type.
                switch (object.getType()) {
                    case 1://退款
                        mHeadTitle.setText("退款详情");
                        mRefundTitle2.setText("退款信息");
                        mApplyReasonTitle.setText("退款原因");
                        mRefundTypeOrder.setText("退款单号");
                        // Views keep their state across reloads, so the refund branch first
                        // restores the defaults that some statuses change. For example, the money
                        // line is hidden here and shown again only in the completed statuses.
                        mRefundMoney.setVisibility(View.GONE);
                        mRefundTitleView.setVisibility(View.VISIBLE);
                        mRefundTitleSubView.setVisibility(View.VISIBLE);
                        mInputLogisticMessageView.setVisibility(View.GONE);
                        switch (object.getStatus()) {
                            case 1://退款待商家处理状态
                                mRefundStatus.setText("请等待商家处理");
                                mRefundTitle1.setText("您已成功发起退款申请，请耐心等待商家处理");
                                mRefundSubTitle.setText("如果商家拒绝，您可以修改退款申请之后再次发起，商家会重新处理");
                                // sy_time is the remaining wait in seconds, as text; an empty
                                // value hides the time line instead of counting.
                                startTimeCount(object.getSy_time(), mRefundStatusTime);
                                // Argument order is contact, cancel, commit logistics, edit.
                                setBottomButtonVisible(true, true, false, true);
                                break;
                            case 2:
                            // Statuses 2 and 6 both show the completed refund with its amount and
                            // time, and no buttons.
                            case 6://退款已完成
                                mRefundStatus.setText("退款成功");
                                mRefundMoney.setVisibility(View.VISIBLE);
                                mRefundMoney.setText("退款总金额 : ￥" + object.getPrice());
                                mRefundStatusTime.setText("退款时间 :" + object.getTk_time());
                                mRefundTitleView.setVisibility(View.GONE);
                                setBottomButtonVisible(false, false, false, false);
                                break;
                            case 3://申请失败
                                mRefundStatus.setText("退款申请失败,请修改退款申请后再次提交");
                                mRefundTitle1.setText("您已成功发起退款申请，请耐心等待商家处理");
                                mRefundSubTitle.setText("如果商家拒绝，您可以修改退款申请之后再次发起，商家会重新处理");
                                // A rejected request counts down bt_time and keeps the cancel and
                                // edit buttons.
                                startTimeCount(object.getBt_time(), mRefundStatusTime);
                                setBottomButtonVisible(true, true, false, true);
                                break;
                            case 4://退款取消
                                mRefundStatus.setText("退款已关闭");
                                mRefundTitle1.setText("您已撤销退款申请，退款关闭");
                                mRefundTitleSubView.setVisibility(View.GONE);
                                mRefundStatusTime.setText("取消时间 :" + object.getQx_time());
                                // A closed request shows only the edit button, so a new
                                // application can be made from here.
                                setBottomButtonVisible(false, false, false, true);
                                break;
                        }
                        break;
                    case 3://退货
                        mHeadTitle.setText("退货详情");
                        mRefundTitle2.setText("退货信息");
                        mApplyReasonTitle.setText("退货原因");
                        mRefundTypeOrder.setText("退货单号");

                        switch (object.getStatus()) {
                            case 1://退货待商家处理状态
                                mRefundStatus.setText("请等待商家处理");
                                mRefundTitle1.setText("您已成功发起退货申请，请耐心等待商家处理");
                                mRefundSubTitle.setText("如果商家拒绝，您可以修改退货申请之后再次发起，商家会重新处理");
                                startTimeCount(object.getSy_time(), mRefundStatusTime);
                                setBottomButtonVisible(true, true, false, true);
                                break;
                            case 2://申请成功等待商家收货
                                mRefundStatus.setText("退货申请成功,请填写退货物流信息");
                                // Builds the return address from the response's addr part and
                                // opens the logistics form; this is the only status that shows the
                                // commit button.
                                mRefundTitle1.setText("退货申请成功，货品邮寄地址：" + object.getAddr().getU_addr() + "，联系电\n话：" + object.getAddr().getMobile() + "，收货人：" + object.getAddr().getName());
                                mRefundTitleSubView.setVisibility(View.GONE);
                                mInputLogisticMessageView.setVisibility(View.VISIBLE);
                                startTimeCount(object.getBt_time(), mRefundStatusTime);
                                setBottomButtonVisible(true, true, true, false);
                                break;
                            case 3://申请失败
                                mRefundStatus.setText("退货申请失败,请修改退货申请后再次提交");
                                mRefundTitle1.setText("您已成功发起退货申请，请耐心等待商家处理");
                                mRefundSubTitle.setText("如果商家拒绝，您可以修改退货申请之后再次发起，商家会重新处理");
                                startTimeCount(object.getBt_time(), mRefundStatusTime);
                                setBottomButtonVisible(true, true, false, true);
                                break;
                            case 4://退货取消
                                mRefundStatus.setText("退货已关闭");
                                mRefundTitle1.setText("您已撤销退货申请，退货关闭");
                                mRefundTitleSubView.setVisibility(View.GONE);
                                mRefundStatusTime.setText("取消时间 :" + object.getQx_time());
                                setBottomButtonVisible(false, false, false, true);
                                break;
                            case 5://退货中
                                mRefundStatus.setText("退货中");
                                mRefundTitle1.setText("等待商家确认收货");
                                mRefundSubTitle.setText("商家确认收货后，资金将退还到您的支付账户");
                                mRefundTitleSubView.setVisibility(View.VISIBLE);
                                mInputLogisticMessageView.setVisibility(View.GONE);
                                // Here qx_time is the countdown, while status 4 shows the same
                                // field as a cancel time.
                                startTimeCount(object.getQx_time(), mRefundStatusTime);
                                // Only contact stays available while the goods are on their way
                                // back.
                                setBottomButtonVisible(true, false, false, false);
                                break;
                            case 6://退款已完成
                                mRefundStatus.setText("退款成功");
                                mRefundMoney.setVisibility(View.VISIBLE);
                                mRefundMoney.setText("退款总金额 : ￥" + object.getPrice());
                                mRefundStatusTime.setText("退款时间 :" + object.getTk_time());
                                mRefundTitleView.setVisibility(View.GONE);
                                setBottomButtonVisible(false, false, false, false);
                                break;
                        }
                        break;
                }
                // Filled for every type and status: reason text, amount, application time and
                // serial number.
                mApplyReasonSubTitle.setText(object.getContent());
                mRefundMoney1.setText(object.getPrice());
                mRefundTime.setText(object.getDateline());
                mRefundOrder.setText(object.getSn());
                // A new adapter on each load replaces the previous goods list.
                OrderSubAdapter subAdapter = new OrderSubAdapter(AfterSalesDetailActivity.this, object.getGoods());
                mRefundOrderList.setAdapter(subAdapter);

            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // A failed load only shows the message; views keep whatever the last successful
                // load set.
                ToastUtils.showCenterSingleLongToast(AfterSalesDetailActivity.this, errorMsg);
            }
        });
    }

    //各种状态下对按钮的操作
    private void setBottomButtonVisible(boolean contactVisible, boolean cancelVisible, boolean commitVisible, boolean editVisible) {
        // GONE rather than INVISIBLE, so hidden buttons take no space in the bar.
        mContactCustomer.setVisibility(contactVisible ? View.VISIBLE : View.GONE);
        mCancelOrder.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        mCommitLogistics.setVisibility(commitVisible ? View.VISIBLE : View.GONE);
        mEditRefund.setVisibility(editVisible ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("CheckResult")
    private void startTimeCount(String countTime, TextView timeView) {
        // With no time, the line is hidden and no countdown starts; timeCount keeps the
        // already-disposed one.
        if (TextUtils.isEmpty(countTime)) {
            timeView.setVisibility(View.GONE);
            return;
        } else timeView.setVisibility(View.VISIBLE);
        // The text must be whole seconds in decimal digits; Long.valueOf throws on anything else.
        final long overTime = Long.valueOf(countTime);
        // interval emits 0, 1, 2 and so on, one per second, with the first emission after one
        // second. take stops after overTime ticks, and map turns tick into seconds left. With
        // overTime 3, the view shows 2, 1, then 0. With overTime 0, take emits nothing, so the
        // line stays visible with its old text and no reload follows.
        timeCount = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .take(overTime)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long tick) throws Exception {
                        return overTime - tick - 1;
                    }
                }).compose(RxHelper.observableIO2Main(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long secondsLeft) throws Exception {
                        // Splits the seconds into days, hours, minutes and seconds by subtracting
                        // each larger unit. For example, 90061 gives 1, 1, 1, 1 and shows
                        // "1天01:01:01", while 3599 gives 0 days and shows "00:59:59" without a day
                        // part.
                        long dayNum = secondsLeft / 24 / 60 / 60;
                        long hourNum = (secondsLeft - dayNum * 24 * 60 * 60) / 60 / 60;
                        long minuteNum = (secondsLeft - dayNum * 24 * 60 * 60 - hourNum * 60 * 60) / 60;
                        long secondNum = secondsLeft - dayNum * 24 * 60 * 60 - hourNum * 60 * 60 - minuteNum * 60;
                        String day = String.valueOf(dayNum);
                        String hour = hourNum < 10 ? "0" + hourNum : String.valueOf(hourNum);
                        String minute = minuteNum < 10 ? "0" + minuteNum : String.valueOf(minuteNum);
                        String second = secondNum < 10 ? "0" + secondNum : String.valueOf(secondNum);
                        if (dayNum == 0) timeView.setText("剩余时间 : " + hour + ":" + minute + ":" + second);
                        else timeView.setText("剩余时间 : " + day + "天" + hour + ":" + minute + ":" + second);
                        // At zero the server is asked again so that the status change after the
                        // deadline shows up; that load disposes this finished countdown.
                        if (secondsLeft == 0)
                            requestAfterSalesOrder();
                    }
                });
    }


    @OnClick({R.id.tv_contact_customer, R.id.tv_cancel_order, R.id.tv_edit_refund, R.id.tv_commit_logistics, R.id.img_back})
    public void onViewClicked(View view) {
        // Buttons hidden by setBottomButtonVisible cannot be tapped, so each case runs only in the
        // statuses that show it.
        switch (view.getId()) {
            case R.id.tv_contact_customer://联系客服
                // Opens the customer-service chat through UnicornManager.
                UnicornManager.inToUnicorn(this);
                break;
            case R.id.tv_cancel_order://撤销售后订单
                // Cancelling needs a confirmation from the dialog before any request is sent.
                showOrderCancleDialog();
                break;
            case R.id.tv_commit_logistics://提交物流信息
                // All three fields must be non-empty; text made only of spaces counts as filled
                // and is sent as typed.
                if (TextUtils.isEmpty(mInputLogisticsCompany.getText().toString()) || TextUtils.isEmpty(mInputLogisticsOrder.getText().toString()) || TextUtils.isEmpty(mInputContactPhone.getText().toString())) {
                    ToastUtils.showCenterSingleLongToast(AfterSalesDetailActivity.this, "请先填写完整物流信息");
                    return;
                } else
                    requestInputLogisticMessage();
                break;
            case R.id.tv_edit_refund://修改售后申请
                // Reopens the application form in ContainerActivity with this order id, the loaded
                // type and a fixed status of 2.
                Intent intent = new Intent(AfterSalesDetailActivity.this, ContainerActivity.class);
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_APPLY_REFUND);
                intent.putExtra("order_id", String.valueOf(orderId));
                intent.putExtra("order_type", orderType);
                intent.putExtra("order_status", 2);
                startActivity(intent);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    //撤销售后订单的弹窗
    private void showOrderCancleDialog() {
        // Confirming sends the cancellation and then dismisses the dialog; the negative button
        // only dismisses.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("撤销售后订单");
        builder.setMessage("是否撤销售后订单?");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestCancelOrder();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    //提交物流信息
    private void requestInputLogisticMessage() {
        // Sends orderId with the company, tracking number and phone as typed. On success the
        // detail reloads, so the screen moves to the next status.
        RetrofitUtils.getApiUrl().postCommitAfterLogistic(orderId, mInputLogisticsCompany.getText().toString(), mInputLogisticsOrder.getText().toString(), mInputContactPhone.getText().toString())
                .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver(this, true) {
            @Override
            public void onSuccess(String sms, Object object) {
                requestAfterSalesOrder();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.showCenterSingleLongToast(AfterSalesDetailActivity.this, errorMsg);
            }
        });
    }

    //取消售后订单
    private void requestCancelOrder() {
        // On success the detail reloads and shows the closed status; on failure only the message
        // is shown.
        RetrofitUtils.getApiUrl().postCancelAfterSaleOrder(orderId).compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver(this, true) {
            @Override
            public void onSuccess(String sms, Object object) {
                requestAfterSalesOrder();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.showCenterSingleLongToast(AfterSalesDetailActivity.this, errorMsg);
            }
        });
    }


}
