/*
 * Runs the order-confirmation screen: it loads an order preview for either a cart checkout or a
 * direct purchase, shows a delivery address and the usable coupons, then submits the order and
 * starts an Alipay or WeChat payment. onViewCreated sets up the list and fires the address and
 * preview requests; the preview response stores the pre-coupon total, and only after that are
 * coupons fetched, filtered, sorted and a default applied. The fields selectedAddressId,
 * discountTicketId, payWay and orderNum carry state between these steps and the order submission.
 * RxBus events, the Alipay result handler and the cancel request all end by opening the order list
 * and finishing the activity.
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
import android.widget.Button;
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
import com.evdato.xnj.Adapter.SelectDiscountAdapter;
import com.evdato.xnj.Bean.AddressManagerBean;
import com.evdato.xnj.Bean.PushOrderBean;
import com.evdato.xnj.Bean.PushOrderSuccessBeanAli;
import com.evdato.xnj.Bean.TicketBean;
import com.evdato.xnj.Bean.common.OrderContentBean;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment   提交订单
 * 订单中，从购物车来的商品，type为2，从商品详情来的商品type为1
 */
public class PushOrderFragment extends BaseFragment {

    @BindView(R.id.tv_head_title)              TextView                       mHeadTitle;

    /**
     * Exactly one of viewAddAddress and viewAddress is visible at a time; every address path sets
     * both together.
     */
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
    @BindView(R.id.tv_discount)                TextView                       mDiscountMoney;
    @BindView(R.id.tv_commodity_discount)      TextView                       mCommodityDiscount;
    @BindView(R.id.bt_calculate_money)         Button                         btCalculateMoney;

    /**
     * These belong to the payment dialog and are looked up again each time showPushOrderDialog
     * inflates a new dialog view.
     */
    private CheckBox                                                          mAliPayCheck;
    private CheckBox                                                          mWeChatPayCheck;
    private RecyclerView                                                      mSelectDiscountList;

    /**
     * Cached so onCreateView hands back the same inflated view instead of inflating a new one.
     */
    private View                                                              mView;
    /**
     * Argument keys read in onCreate; callers must supply the type and commodity id, and the
     * direct quantity when the type is "1".
     */
    public static final String                                                PUSH_TYPE_ORDER          =      "push_type_order";
    public static final String                                                PUSH_ORDER_COMMODITY_ID  =      "push_order_commodity_id";
    public static final String                                                PUSH_ORDER_DIRECT_NUM    =      "push_order_direct_num";
    private PushOrderGroupItemAdapter                                         pushOrderGroupItemAdapter;
    private SelectDiscountAdapter                                             selectDiscountAdapter;
    /**
     * The list handed to PushOrderGroupItemAdapter in initList; requestPushOrder reads its groups
     * for shop ids and content.
     */
    private List<PushOrderBean.PushOrder>                                     pushOrderList            =      new ArrayList<>();
    /**
     * "2" means a cart checkout and "1" a direct purchase; any other value sends no item fields in
     * either request.
     */
    private String                                                            type                     =      "";
    /**
     * Sent as "ids" for a cart order, and as "sku_id" or "goods_size_id" for a direct purchase.
     */
    private String                                                            commodityId              =      "";
    private String                                                            directCommodityNum       =      "";
    /**
     * Empty until showAddress runs; requestPushOrder refuses to submit while it is empty.
     */
    private String                                                            selectedAddressId        =      "";
    /**
     * Empty means no coupon; it is sent unchanged as coupon_id.
     */
    private String                                                            discountTicketId         =      "";
    private List<TicketBean>                                                  ticketBeanList           =      new ArrayList<>();
    /**
     * The total from the preview before any coupon; coupon filtering and every displayed payable
     * amount are computed from it.
     */
    private double                                                            allNeedMoney             =      0;
    /**
     * Index into ticketBeanList of the applied entry, or -1 when no coupon is usable; passed to
     * the coupon dialog adapter.
     */
    private int                                                               defaultSelectIndex       =      0;
    /**
     * 1 selects Alipay and 2 WeChat; it starts at 2 and keeps its value between payment dialogs.
     */
    private int                                                               payWay                   =      2;
    /**
     * Set from the order submission response so a cancelled Alipay payment can cancel the same
     * order.
     */
    private String                                                            orderNum                 =      "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments at all the fields keep their empty defaults and the screen is not
        // finished here.
        if(getArguments() != null) {
            type = getArguments().getString(PUSH_TYPE_ORDER);
            commodityId = getArguments().getString(PUSH_ORDER_COMMODITY_ID);
            directCommodityNum = getArguments().getString(PUSH_ORDER_DIRECT_NUM);
            if(TextUtils.isEmpty(type) || TextUtils.isEmpty(commodityId)){
                FragmentFinishUtil.finishFragment(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The same view is returned on later calls, so onViewCreated runs against views that may
        // already hold data.
        if(mView == null){
            mView = inflater.inflate(R.layout.fragment_push_order, container, false);
        }
        return mView;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHeadTitle.setText("提交订单");

        // The adapter must exist before requestShowOrder can refresh it with the preview content.
        initList();

        requestAllAddress();

        // The address and preview requests run independently; coupons wait for the preview because
        // they are filtered against its total.
        requestShowOrder();

        RxBus.getDefault().toObservable(RxEvent.class)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new Consumer<RxEvent>() {
                    @Override
                    public void accept(RxEvent rxEvent) throws Exception {

                        // 179 shows the address it carries, or reloads the addresses when it
                        // carries none. 181 opens the same order screen as a successful Alipay
                        // payment (order_status_index 2), and 182 the same one as a cancelled
                        // payment (index 1). Both finish this activity.
                        if(rxEvent.getCode() == 179){

                            // A 179 event without an AddressManagerBean triggers a fresh load,
                            // which picks the default address again.
                            if(rxEvent.getObject() instanceof AddressManagerBean){
                                showAddress((AddressManagerBean) rxEvent.getObject());
                            }else {
                                requestAllAddress();
                            }

                        }else if(rxEvent.getCode() == 181){

                            Intent intent = new Intent(getActivity(), ContainerActivity.class);
                            intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_MINE_ORDER);
                            intent.putExtra("order_status_index", 2);
                            startActivity(intent);
                            getActivity().finish();

                        }else if(rxEvent.getCode() == 182){

                            Intent intent = new Intent(getActivity(), ContainerActivity.class);
                            intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_MINE_ORDER);
                            intent.putExtra("order_status_index", 1);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                });

    }

    /**
     * Binds the adapter to pushOrderList, so the list itself is shared with the submission code.
     */
    private void initList(){

        mCalculateOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        pushOrderGroupItemAdapter = new PushOrderGroupItemAdapter(getActivity(), pushOrderList);
        mCalculateOrderList.setAdapter(pushOrderGroupItemAdapter);
    }

    /**
     * 显示订单数据
     */
    private void requestShowOrder(){

        // Builds the preview request from the same type and id fields that requestPushOrder later
        // sends.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", SharePreferenceUtil.getString(getActivity(), "id"));
        hashMap.put("type", type);

        if(type.equals("2")){           //购物车来的订单商品

            hashMap.put("ids", commodityId);

        }else if(type.equals("1")){     //商品详情来的直接购买商品

            hashMap.put("num", directCommodityNum);
            hashMap.put("sku_id", commodityId);
        }

        RetrofitUtils.getApiUrl()
                .postShowPushOrder(hashMap)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<PushOrderBean>(getActivity(), true) {
                    @Override
                    public void onSuccess(String res, PushOrderBean pushOrderBean) {

                        // Shows the preview groups; the payable amount shown here is the full
                        // total until sortDiscount subtracts a coupon.
                        pushOrderGroupItemAdapter.refreshList(pushOrderBean.getContent());
                        mIntegral.setText(String.valueOf(pushOrderBean.getIntegral()));
                        //还没有计算除优惠券的钱
                        mCommodityMoney.setText("￥" + StringUtils.exchangeStrFromDouble(pushOrderBean.getHj_price()));
                        mCommodityPostage.setText("合计:");


                        // Must be set before requestMyTicket, whose filter compares each coupon's
                        // mz_money against this total.
                        allNeedMoney = pushOrderBean.getHj_price();

                        requestMyTicket();
                    }

                    // On failure nothing is shown, allNeedMoney stays 0 and coupons are never
                    // requested.
                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                    }
                });
    }

    /**
     * 获取默认地址
     */
    private void requestAllAddress(){

        // Loads the user's addresses and shows the default one, or the first, or the add-address
        // block when there are none.
        RetrofitUtils.getApiUrl()
                .postAddressManager(SharePreferenceUtil.getString(getActivity(), "id"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<List<AddressManagerBean>>(getActivity(), true) {
                    @Override
                    public void onSuccess(String res, List<AddressManagerBean> data) {

                        // An empty or null list, like a failed request, leaves selectedAddressId
                        // as it was.
                        if(data == null || data.isEmpty()){     //没有地址，显示添加地址
                            viewAddAddress.setVisibility(View.VISIBLE);
                            viewAddress.setVisibility(View.GONE);
                            return;
                        }

                        viewAddAddress.setVisibility(View.GONE);
                        viewAddress.setVisibility(View.VISIBLE);

                        boolean isDefaultAddressExist = false;
                        int defaultAddressIndex = -1;

                        // Stops at the first entry with is_default equal to 1; later ones marked
                        // default are ignored.
                        for(int i = 0; i < data.size(); i++){

                            if(data.get(i).getIs_default() == 1){     //寻找默认地址

                                isDefaultAddressExist = true;
                                defaultAddressIndex = i;
                                break;
                            }
                        }

                        if(isDefaultAddressExist && defaultAddressIndex != -1){

                            showAddress(data.get(defaultAddressIndex));

                        }else {  //没有默认地址，选择第0个

                            // Example: three addresses, none with is_default 1, so entry 0 is
                            // shown and its id becomes selectedAddressId.
                            showAddress(data.get(0));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                        // A failed request shows the add-address block, so the user can still open
                        // the address manager.
                        viewAddAddress.setVisibility(View.VISIBLE);
                        viewAddress.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Shows the address and orders to it.
     */
    private void showAddress(AddressManagerBean addressManagerBean){

        // Called from the address load and from RxBus code 179; both views are switched here so
        // either caller gets a consistent block.
        viewAddAddress.setVisibility(View.GONE);
        viewAddress.setVisibility(View.VISIBLE);
        mUserName.setText(addressManagerBean.getUname());
        mUserPhone.setText(addressManagerBean.getTel());
        mUserAddress.setText(addressManagerBean.getProvince() + " " + addressManagerBean.getAddress());
        // The numeric id is kept as a string because requestPushOrder sends it as addr_id.
        selectedAddressId = String.valueOf(addressManagerBean.getId());
    }

    /**
     * 获取我的优惠券列表
     */
    private void requestMyTicket(){

        // Runs only after the preview succeeds, since the filter below needs allNeedMoney.
        RetrofitUtils.getApiUrl()
                .postMyTicket(SharePreferenceUtil.getString(getActivity(), "id"), "1")
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<List<TicketBean>>(getActivity(), true) {
                    @Override
                    public void onSuccess(String res, List<TicketBean> data) {

                        for(TicketBean ticketBean : data){

                            // Example: with a total of 99, a coupon needing 100 is dropped and one
                            // needing 99 is kept, because the test is <=.
                            if(ticketBean.getMz_money() <= allNeedMoney){  //只有满足使用条件的优惠券才能被加入优惠券列表中

                                ticketBeanList.add(ticketBean);
                            }
                        }

                        // Applies a default coupon even when the filter kept nothing, in which
                        // case the no-coupon branch runs.
                        sortDiscount();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }

    /*
        冒泡排序进行默认优惠券选择
     */
    private void sortDiscount(){

        // Orders usable coupons by yh_money, appends the no-coupon entry and applies entry 0 as
        // the default choice.
        if(ticketBeanList != null && ticketBeanList.size()>0){

            int size = ticketBeanList.size();
            TicketBean[] ticketBeans = ticketBeanList.toArray(new TicketBean[size]);

            // Each pass walks from the end and moves the smallest remaining yh_money forward.
            // Example: 10, 5, 20 becomes 5, 10, 20, so index 0 holds the coupon with the smallest
            // yh_money.
            for(int i = 0; i < ticketBeans.length - 1; i++){
                for(int j = ticketBeans.length - 1; j > i; j--){
                    if(ticketBeans[j-1].getYh_money() > ticketBeans[j].getYh_money()){
                        TicketBean temp = ticketBeans[j-1];

                        ticketBeans[j-1] = ticketBeans[j];
                        ticketBeans[j] = temp;
                    }
                }
            }

            // The sorted array replaces the list contents in place, keeping the same list object
            // that the coupon dialog receives.
            ticketBeanList.clear();
            ticketBeanList.addAll(Arrays.asList(ticketBeans).subList(0, ticketBeans.length));

            //不使用优惠券的选项
            ticketBeanList.add(new TicketBean(-1L, 0));

            // Entry 0 is always a real coupon here, since the no-coupon entry goes last and this
            // branch needs at least one coupon.
            TicketBean ticketBean = ticketBeanList.get(0);

            mDiscountMoney.setText("- ￥" + ticketBean.getYh_money());

            if(ticketBean.getCoupon_id() == -1){
                discountTicketId = "";
            }else {
                discountTicketId = String.valueOf(ticketBean.getCoupon_id());
            }

            mCommodityDiscount.setVisibility(View.VISIBLE);
            mCommodityDiscount.setText("优惠券优惠 ￥" + ticketBean.getYh_money()); //默认第0个优惠券选择

            // Example: a total of 120 with a yh_money of 20 passes 100 to exchangeStrFromDouble
            // for display.
            mCommodityMoney.setText("￥" + StringUtils.exchangeStrFromDouble(allNeedMoney - ticketBean.getYh_money()));     //减去优惠券优惠的钱

            defaultSelectIndex = 0;

        }else {     //没有可用优惠券

            // With no usable coupons the list stays empty, so the coupon dialog shows nothing and
            // changeDiscount changes nothing.
            mCommodityDiscount.setVisibility(View.GONE);
            mDiscountMoney.setText("暂无优惠券");

            discountTicketId = "";
            // -1 is passed to the coupon dialog adapter as the selected index when there is
            // nothing to select.
            defaultSelectIndex = -1;

        }
    }

    /**
     * The address blocks open the address manager; the result comes back through RxBus rather than
     * an activity result.
     */
    @OnClick({R.id.img_back, R.id.view_add_address, R.id.view_address, R.id.vie_select_discount, R.id.bt_calculate_money})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.img_back:
                FragmentFinishUtil.finishFragment(getActivity());
                break;

            case R.id.view_add_address:
            case R.id.view_address:
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                // Started with startActivity, so no result comes back directly. The address block
                // here changes on RxBus code 179.
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_ADDRESS_MANAGER);
                intent.putExtra("address_is_result", true);
                startActivity(intent);
                break;

            case R.id.vie_select_discount:
                showSelectDiscountDialog();
                break;

            case R.id.bt_calculate_money:
                showPushOrderDialog();
                break;
        }
    }

    /**
     * 弹出底部提交订单的内容
     */
    private void showPushOrderDialog(){

        // Builds a new bottom dialog on every tap of the pay button, so the check boxes start
        // unchecked even when payWay already holds a choice.
        final View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_select_pay, null);

        mAliPayCheck = view.findViewById(R.id.cb_alipay);
        mWeChatPayCheck = view.findViewById(R.id.cb_we_chat_pay);

        // The boxes change only through the listener below, which always sets both boxes and
        // payWay together.
        mAliPayCheck.setClickable(false);
        mWeChatPayCheck.setClickable(false);

        TextView allMoneyView = view.findViewById(R.id.tv_commodity_all_money);
        // Copies the displayed amount, so the dialog shows the total after the currently applied
        // coupon.
        allMoneyView.setText(mCommodityMoney.getText());

        DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {

                        switch (view.getId()){

                            case R.id.bt_rush_pay:

                                // payWay is only ever 1 or 2, so in practice the submission always
                                // proceeds.
                                if(payWay != 1 && payWay != 2){
                                    ToastUtils.showCenterSingleLongToast(getActivity(), "请选择支付方式");
                                }else {

                                    try {
                                        // The JSON building inside requestPushOrder can throw; the
                                        // exception is only printed and the dialog stays open.
                                        requestPushOrder();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;

                            case R.id.img_dialog_close:
                                dialog.dismiss();
                                break;

                            // Tapping either the box or its row picks the same payment method.
                            case R.id.cb_alipay:
                            case R.id.view_ali_pay:
                                mAliPayCheck.setChecked(true);
                                mWeChatPayCheck.setChecked(false);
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
     * 提交订单
     */
    private void requestPushOrder() throws JSONException {

        //选择的地址
        if(TextUtils.isEmpty(selectedAddressId)){       //未选择地址
            ToastUtils.showCenterSingleLongToast(getActivity(), "请先选择地址！！");
            return;
        }

        // Sends the order with address, pay method, item data and coupon, then starts the payment
        // for the chosen method.
        Map<String, Object> pushOrderMap = new HashMap<>();
        pushOrderMap.put("uid", SharePreferenceUtil.getString(getActivity(), "id"));
        pushOrderMap.put("type", type);
        pushOrderMap.put("addr_id", selectedAddressId);
        // The same payWay value also decides below which submit endpoint is called.
        pushOrderMap.put("pay_status", String.valueOf(payWay));
        // A cart order sends one list entry per shop group, built from the preview data in
        // pushOrderList.
        if(type.equals("2")){           //订单由购物车来

            pushOrderMap.put("ids", commodityId);

            List<OrderContentBean> orderContentBeanList = new ArrayList<>();
            for(PushOrderBean.PushOrder pushOrder : pushOrderList){

                OrderContentBean orderContentBean = new OrderContentBean(String.valueOf(pushOrder.getShop_id()), pushOrder.getContent());
                orderContentBeanList.add(orderContentBean);
            }

            // Null content becomes an empty string so each entry always has both keys.
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();

            for(int i = 0; i < orderContentBeanList.size(); i++){

                JSONObject itemJsonObject = new JSONObject();
                itemJsonObject.put("shop_id", orderContentBeanList.get(i).getShop_id());

                if(orderContentBeanList.get(i).getContent() == null){

                    itemJsonObject.put("content", "");
                }else {

                    itemJsonObject.put("content", orderContentBeanList.get(i).getContent());
                }

                jsonArray.put(itemJsonObject);
            }

            // Example: two groups with shop ids 3 and 7 and no content produce
            // [{"shop_id":"3","content":""},{"shop_id":"7","content":""}] as a string.
            pushOrderMap.put("list", jsonArray.toString());

        }else if(type.equals("1")){     //订单由商品详情来

            pushOrderMap.put("num", directCommodityNum);
            pushOrderMap.put("goods_size_id", commodityId);

            // A direct purchase reads group 0, so it needs the preview to have loaded at least one
            // group.
            if(pushOrderList.get(0).getContent() == null){

                pushOrderMap.put("content", "");
            }else {

                pushOrderMap.put("content", pushOrderList.get(0).getContent());
            }
        }

        // Added for both types; an empty string when no coupon is applied.
        pushOrderMap.put("coupon_id", discountTicketId);

        if(payWay == 1){    //ali pay

            RetrofitUtils.getApiUrl()
                    .postPushOrderAli(pushOrderMap)
                    .compose(RxHelper.observableIO2Main(this))
                    .subscribe(new MyObserver<PushOrderSuccessBeanAli>(getActivity(), true) {
                        @Override
                        public void onSuccess(String res, PushOrderSuccessBeanAli data) {

                            // Kept so requestCancelOrder can cancel this order if the user cancels
                            // the payment.
                            orderNum = data.getOrder_id();

                            final PushOrderSuccessBeanAli pushOrderSuccessBeanAli = data;

                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // PayTask.payV2 blocks until the payment flow returns, so it
                                    // runs on this new thread instead of the main thread.
                                    PayTask alipay = new PayTask(getActivity());
                                    Map<String, String> result = alipay.payV2(pushOrderSuccessBeanAli.getContent(), true);
                                    // The result map is passed back through mHandler so the UI
                                    // work runs on the handler's thread.
                                    Message msg = mHandler.obtainMessage();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg) {

                            ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                        }
                    });
        }else if(payWay == 2){   //we chat pay

            RetrofitUtils.getApiUrl()
                    .postPushOrderWX(pushOrderMap)
                    .compose(RxHelper.observableIO2Main(this))
                    .subscribe(new MyObserver<PushOrderSuccessBeanWX>(getActivity(), true) {
                        @Override
                        public void onSuccess(String res, PushOrderSuccessBeanWX data) {

                            orderNum = data.getOrder_id();

                            // The payment request is filled from the signed fields returned by the
                            // server; packageValue is a fixed value.
                            PayReq req = new PayReq();
                            req.appId = data.getContent().getAppid();
                            req.partnerId = data.getContent().getPartnerid();
                            req.prepayId = data.getContent().getPrepayid();
                            req.nonceStr = data.getContent().getNoncestr();
                            req.timeStamp = data.getContent().getTimestamp();
                            req.packageValue = "Sign=WXPay";
                            req.sign = data.getContent().getSign();

                            ((BaseActivity)getActivity()).getApi().sendReq(req);
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg) {

                            ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                        }
                    });
        }
    }

    /**
     * 选择优惠券
     */
    private void showSelectDiscountDialog(){

        // A new adapter is built on each opening over the shared ticketBeanList, starting at the
        // applied index.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_discount, null);

        mSelectDiscountList = view.findViewById(R.id.rv_discount_ticket_selected);

        mSelectDiscountList.setLayoutManager(new LinearLayoutManager(getActivity()));
        selectDiscountAdapter = new SelectDiscountAdapter(getActivity(), ticketBeanList, defaultSelectIndex);
        mSelectDiscountList.setAdapter(selectDiscountAdapter);

        DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View button) {

                        switch (button.getId()){

                            case R.id.bt_complete:
                                // The choice is applied only on the complete button; closing the
                                // dialog keeps the previous coupon.
                                changeDiscount();
                                dialog.dismiss();
                                break;

                            case R.id.img_dialog_close:
                                dialog.dismiss();
                                break;
                        }

                    }
                }).create()
                .show();
    }

    /**
     * 选择优惠券之后的改变
     */
    private void changeDiscount(){

        // Applies the first entry whose isCheck() is true on the shared list; if none is checked,
        // nothing changes.
        TicketBean ticketBean;

        if(ticketBeanList != null && ticketBeanList.size() > 0){

            for(int i = 0; i < ticketBeanList.size(); i++){

                if(ticketBeanList.get(i).isCheck()){

                    defaultSelectIndex = i;
                    ticketBean = ticketBeanList.get(i);
                    mDiscountMoney.setText("- ￥" + ticketBean.getYh_money());
                    if(ticketBean.getCoupon_id() == -1){
                        discountTicketId = "";
                    }else {
                        discountTicketId = String.valueOf(ticketBean.getCoupon_id());
                    }

                    mCommodityDiscount.setVisibility(View.VISIBLE);
                    mCommodityDiscount.setText("优惠券优惠 ￥" + ticketBean.getYh_money());

                    // Subtracts from allNeedMoney, not from the displayed amount, so switching
                    // coupons never stacks discounts. Example: 120 minus 20 gives 100.
                    mCommodityMoney.setText("￥" + StringUtils.exchangeStrFromDouble(allNeedMoney - ticketBean.getYh_money()));     //减去优惠券优惠的钱

                    // Returns after the first checked entry, so only one coupon is applied.
                    return;
                }
            }
        }
    }

    /**
     * The only what value mHandler handles; other messages are ignored.
     */
    private static final int SDK_PAY_FLAG = 12;

    /**
     * Created along with the fragment, so its messages are handled on the thread that built it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    payResult.getResult();

                    // The status string alone picks the branch below.
                    String resultStatus = payResult.getResultStatus();

                    // Only "9000" opens the order list at index 2 and finishes the activity; every
                    // other status leaves this screen open.
                    if(resultStatus.equals("9000")){

                        ToastUtils.showCenterSingleLongToast(getActivity(), "付款成功");

                        Intent intent = new Intent(getActivity(), ContainerActivity.class);
                        intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_MINE_ORDER);
                        intent.putExtra("order_status_index", 2);
                        startActivity(intent);
                        getActivity().finish();

                    }else if(resultStatus.equals("4000")){

                        ToastUtils.showCenterSingleLongToast(getActivity(), "付款失败");

                    }else if(resultStatus.equals("5000")){

                        ToastUtils.showCenterSingleLongToast(getActivity(), "重复请求");

                    }else if(resultStatus.equals("6001")){

                        ToastUtils.showCenterSingleLongToast(getActivity(), "付款取消");

                        // Only the "6001" status also cancels the submitted order, using orderNum.
                        requestCancelOrder();

                    }else if(resultStatus.equals("6002")){

                        ToastUtils.showCenterSingleLongToast(getActivity(), "网络链接错误");

                    }else {

                        // Any status not listed above gets this generic message.
                        ToastUtils.showCenterSingleLongToast(getActivity(), "其它支付错误");

                    }
                    break;
                }

            }
        }
    };

    /**
     * 用户点击阿里支付取消按钮，那么取消用户的订单
     */
    private void requestCancelOrder(){

        // Cancels the order stored in orderNum, then shows the order list at index 1.
        RetrofitUtils.getApiUrl()
                .postCancelPayOrder(orderNum)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), false) {
                    @Override
                    public void onSuccess(String res, Object data) {

                        // The list opens only after the cancel succeeds; a failed cancel keeps the
                        // user on this screen.
                        Intent intent = new Intent(getActivity(), ContainerActivity.class);
                        intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_MINE_ORDER);
                        intent.putExtra("order_status_index", 1);
                        startActivity(intent);
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                        // The server's message is shown and the order stays as it is.
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }
}
