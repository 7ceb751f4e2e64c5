/*
 * Shows one full-screen page, chosen by the integer extra under FRAGMENT_TYPE in the launching
 * intent, so one activity can host thirty different fragments. onCreate reads that type first and
 * then copies into fields only the extras that belong to it. initFragment builds the matching
 * fragment, packs those fields into its arguments, and places it in R.id.view_container with a
 * single replace transaction. The fields are the only state shared between the two steps, so
 * initFragment must run after the extras are read. Permission results are passed on to
 * PermissionsUtils.
 */
package com.evdato.xnj.Activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdato.xnj.Fragment.address.AddressManagerFragment;
import com.evdato.xnj.Fragment.afterSale.ApplyRefundFragment;
import com.evdato.xnj.Fragment.afterSale.ChangeCommodityFragment;
import com.evdato.xnj.Fragment.afterSale.MyAfterSaleFragment;
import com.evdato.xnj.Fragment.collect.CommodityCollectFragment;
import com.evdato.xnj.Fragment.collect.ShopCollectFragment;
import com.evdato.xnj.Fragment.comment.CommodityCommentFragment;
import com.evdato.xnj.Fragment.comment.PushCommentFragment;
import com.evdato.xnj.Fragment.home.BuyGoodCommodityFragment;
import com.evdato.xnj.Fragment.integralDetail.IntegralDetailFragment;
import com.evdato.xnj.Fragment.invite.InvitePeopleFragment;
import com.evdato.xnj.Fragment.location.LocationFragment;
import com.evdato.xnj.Fragment.login.AccountLoginFragment;
import com.evdato.xnj.Fragment.login.BindPhoneFragment;
import com.evdato.xnj.Fragment.login.PhoneLoginFragment;
import com.evdato.xnj.Fragment.me.AboutUsFragment;
import com.evdato.xnj.Fragment.me.UserInfoFragment;
import com.evdato.xnj.Fragment.member.MemberCenterFragment;
import com.evdato.xnj.Fragment.message.MessageFragment;
import com.evdato.xnj.Fragment.order.MineOrderFragment;
import com.evdato.xnj.Fragment.order.OrderDetailFragment;
import com.evdato.xnj.Fragment.order.PushGiftOrderFragment;
import com.evdato.xnj.Fragment.order.PushOrderFragment;
import com.evdato.xnj.Fragment.rewardDetail.RewardDetailFragment;
import com.evdato.xnj.Fragment.search.SearchFragment;
import com.evdato.xnj.Fragment.shop.ShopFragment;
import com.evdato.xnj.Fragment.team.MyTeamFragment;
import com.evdato.xnj.Fragment.ticket.GetTicketFragment;
import com.evdato.xnj.Fragment.ticket.MyTicketFragment;
import com.evdato.xnj.Fragment.wallet.WalletFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.PermissionsUtils;

/**
 * Callers start this activity with an intent whose FRAGMENT_TYPE extra is one of the constants
 * below. They run from 0 to 29 with no gaps, and each has its own case in initFragment. Any other
 * value, including the -1 read when the extra is missing, shows no page.
 */
public class ContainerActivity extends BaseActivity {
    /** 公共类型Key */
    public static final String FRAGMENT_TYPE = "fragment_type";

    /** 账号登录 */
    public static final int FRAGMENT_TYPE_ACCOUNT_LOGIN = 0;
    /** 手机号登录 */
    public static final int FRAGMENT_TYPE_PHONE_LOGIN = 1;
    /** 绑定手机 */
    public static final int FRAGMENT_TYPE_BIND_PHONE = 2;
    /** 定位 */
    public static final int FRAGMENT_TYPE_LOCATION = 3;
    /** 购买商品 */
    public static final int FRAGMENT_TYPE_GOOD_COMMODITY = 4;
    /** 领取券 */
    public static final int FRAGMENT_TYPE_TICKET = 5;
    /** 会员中心 */
    public static final int FRAGMENT_TYPE_MEMBER = 6;
    /** 搜索列表 */
    public static final int FRAGMENT_TYPE_SEARCH_DETAIL = 7;
    /** 消息 */
    public static final int FRAGMENT_TYPE_MESSAGE = 8;
    /** 邀请好友 */
    public static final int FRAGMENT_TYPE_INVITE_PEOPLE = 9;
    /** 商品评论 */
    public static final int FRAGMENT_TYPE_COMMODITY_COMMENT = 10;
    /** 推送评论 */
    public static final int FRAGMENT_TYPE_PUSH_COMMENT = 11;
    /** 店铺 */
    public static final int FRAGMENT_TYPE_SHOP_DETAIL = 12;
    /** 我的-用户信息 */
    public static final int FRAGMENT_TYPE_USER_INFO = 13;
    /** 我的钱包 */
    public static final int FRAGMENT_TYPE_MINE_WALLET = 14;
    /** 我的团队 */
    public static final int FRAGMENT_TYPE_MINE_TEAM = 15;
    /** 奖励明细 */
    public static final int FRAGMENT_TYPE_REWARD_DETAIL = 16;
    /** 积分明细 */
    public static final int FRAGMENT_TYPE_INTEGRAL_DETAIL = 17;
    /** 我的收藏-商品 */
    public static final int FRAGMENT_TYPE_COMMODITY_COLLECT = 18;
    /** 我的收藏-店铺 */
    public static final int FRAGMENT_TYPE_SHOP_COLLECT = 19;
    /** 关于我们 */
    public static final int FRAGMENT_TYPE_ABOUT_US = 20;
    /** 收货地址管理 */
    public static final int FRAGMENT_TYPE_ADDRESS_MANAGER = 21;
    /** 我的优惠券 */
    public static final int FRAGMENT_TYPE_MY_TICKET = 22;
    /** 推送订单 */
    public static final int FRAGMENT_TYPE_PUSH_ORDER = 23;
    /** 我的订单 */
    public static final int FRAGMENT_TYPE_MINE_ORDER = 24;
    /** 订单详情 */
    public static final int FRAGMENT_TYPE_ORDER_DETAIL = 25;
    /** 推送赠送订单 */
    public static final int FRAGMENT_TYPE_PUSH_GIFT_ORDER = 26;
    /** 售后订单 */
    public static final int FRAGMENT_TYPE_AFTER_SALE_ORDER = 27;
    /** 申请退款 */
    public static final int FRAGMENT_TYPE_APPLY_REFUND = 28;
    /** 申请换货 */
    public static final int FRAGMENT_TYPE_CHANGE_COMMODITY = 29;

    /**
     * The empty-string defaults only last for types that do not read the field. When the type
     * matches but the caller left the extra out, getStringExtra returns null, and that null
     * replaces the empty string and is forwarded to the fragment.
     */
    private String wxUid = "";
    /**
     * Has no initial value, so it is null unless the type is FRAGMENT_TYPE_SEARCH_DETAIL, the only
     * case that reads it.
     */
    private String searchCommodityName;
    private String commodityId = "";
    /**
     * Filled from the order_id extra only for the push-comment type; the refund and exchange types
     * read that same key into applyRefundOrderId instead.
     */
    private String orderId = "";
    private String shopId = "";
    private String pushOrderType = "";
    /**
     * Shared by the push-order and push-gift-order types, which both read and forward it under
     * push_order_commodity_id. Only one type is active per launch, so the two uses never mix.
     */
    private String pushOrderId = "";
    private String pushOrderNum = "";

    /**
     * Stays false unless the address-manager type passes true under address_is_result; it is
     * forwarded as a boolean, not a string.
     */
    private boolean isAddressBack = false;
    /**
     * Defaults to 0 both here and when the order_status_index extra is missing, so
     * MineOrderFragment always receives an int.
     */
    private int mineOrderStatus = 0;
    /**
     * Holds the order_detail_id string.
     */
    private String orderDetailId = "";
    /**
     * Shared by the apply-refund and change-commodity types, which both read order_id and
     * order_type into these fields.
     */
    private String applyRefundOrderId = "";
    /**
     * Only the refund type reads order_status; for change-commodity this stays -1 and is not
     * forwarded.
     */
    private int applyRefundOrderStatus = -1;
    private int applyRefundOrderType = -1;
    /**
     * -1 is both the starting value and the result of a missing extra, and it matches no case in
     * initFragment.
     */
    private int fragmentType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first so that R.id.view_container exists when the transaction built in
        // initFragment is executed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        // The blocks below are independent ifs, each comparing against a different constant, so at
        // most one runs. For example, type 25 with order_detail_id set fills only orderDetailId
        // and leaves every other field at its default.
        fragmentType = getIntent().getIntExtra(FRAGMENT_TYPE,-1);
        /**绑定手机*/
        if (fragmentType == FRAGMENT_TYPE_BIND_PHONE) {
            wxUid = getIntent().getStringExtra("wx_uid");
        }
        /**搜索列表*/
        if (fragmentType == FRAGMENT_TYPE_SEARCH_DETAIL) {
            searchCommodityName = getIntent().getStringExtra("commodity_name");
        }
        /**商品评论*/
        if (fragmentType == FRAGMENT_TYPE_COMMODITY_COMMENT) {
            commodityId = getIntent().getStringExtra("comment_commodity_id");
        }
        /**推送评论*/
        if (fragmentType == FRAGMENT_TYPE_PUSH_COMMENT) {
            orderId = getIntent().getStringExtra("order_id");
        }
        /**店铺*/
        if (fragmentType == FRAGMENT_TYPE_SHOP_DETAIL) {
            shopId = getIntent().getStringExtra("shop_id");
        }
        /**地址管理*/
        if (fragmentType == FRAGMENT_TYPE_ADDRESS_MANAGER) {
            isAddressBack = getIntent().getBooleanExtra("address_is_result", false);
        }
        /**推送订单*/
        if (fragmentType == FRAGMENT_TYPE_PUSH_ORDER) {
            // All three push-order strings come from separate extras; any one the caller omitted
            // becomes null.
            pushOrderType = getIntent().getStringExtra("push_type_order");
            pushOrderId = getIntent().getStringExtra("push_order_commodity_id");
            pushOrderNum = getIntent().getStringExtra("push_order_direct_num");
        }
        /**我的订单*/
        if (fragmentType == FRAGMENT_TYPE_MINE_ORDER) {
            // The fallback 0 is used when the caller gives no status index.
            mineOrderStatus = getIntent().getIntExtra("order_status_index", 0);
        }
        /**订单详情*/
        if (fragmentType == FRAGMENT_TYPE_ORDER_DETAIL) {
            orderDetailId = getIntent().getStringExtra("order_detail_id");
        }
        /**赠送订单*/
        if (fragmentType == FRAGMENT_TYPE_PUSH_GIFT_ORDER) {
            // Reads the same key as the push-order block, but the gift page receives only this one
            // value.
            pushOrderId = getIntent().getStringExtra("push_order_commodity_id");
        }
        /**申请退款*/
        if (fragmentType == FRAGMENT_TYPE_APPLY_REFUND) {
            // Missing order_type or order_status read as -1, the same value the fields start with.
            applyRefundOrderId = getIntent().getStringExtra("order_id");
            applyRefundOrderType = getIntent().getIntExtra("order_type", -1);
            applyRefundOrderStatus = getIntent().getIntExtra("order_status", -1);
        }
        /**申请换货*/
        if (fragmentType == FRAGMENT_TYPE_CHANGE_COMMODITY) {
            // Unlike the refund block, order_status is not read here, so applyRefundOrderStatus
            // keeps its -1.
            applyRefundOrderId = getIntent().getStringExtra("order_id");
            applyRefundOrderType = getIntent().getIntExtra("order_type", -1);
        }

        // When the activity is recreated, super.onCreate restores the fragment that was in the
        // container. This call then replaces it with a fresh instance built from the same intent
        // extras.
        initFragment();
    }

    /**
     * Hosted pages (the shop's call) ask PermissionsUtils with this activity, so the answer
     * arrives here and is handed on, as in MainActivity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is handed on unchanged, together with this activity, after the base class has
        // handled it.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Every case follows the same steps: create the fragment, put the fields it needs into the
     * bundle, set it as the arguments, replace whatever is in view_container, and commit. Only one
     * case runs, so one Bundle serves them all.
     */
    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Created for every type, but cases that pass no arguments never attach it to their
        // fragment.
        Bundle bundle = new Bundle();

        switch (fragmentType) {
            case FRAGMENT_TYPE_ACCOUNT_LOGIN:
                // replace rather than add, so the container holds only this fragment even if one
                // was already there, as after recreation.
                fragmentTransaction.replace(R.id.view_container, new AccountLoginFragment());
                // commit schedules the transaction on the main thread instead of running it at
                // once, so the fragment is attached after this method returns.
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_PHONE_LOGIN:
                fragmentTransaction.replace(R.id.view_container, new PhoneLoginFragment());
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_BIND_PHONE:
                BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
                // wxUid may be null when the extra was missing; putString then stores null under
                // wx_uid.
                bundle.putString("wx_uid", wxUid);
                bindPhoneFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.view_container, bindPhoneFragment);
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_LOCATION:
                fragmentTransaction.replace(R.id.view_container, new LocationFragment());
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_GOOD_COMMODITY:
                fragmentTransaction.replace(R.id.view_container, new BuyGoodCommodityFragment());
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_TICKET:
                fragmentTransaction.replace(R.id.view_container, new GetTicketFragment());
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_MEMBER:
                fragmentTransaction.replace(R.id.view_container, new MemberCenterFragment());
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_SEARCH_DETAIL:
                SearchFragment searchFragment = new SearchFragment();
                // searchCommodityName is null if the caller sent no commodity_name; that null
                // reaches SearchFragment as its argument.
                bundle.putString("commodity_name", searchCommodityName);
                searchFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.view_container, searchFragment);
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_MESSAGE:
                fragmentTransaction.replace(R.id.view_container, new MessageFragment());
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_INVITE_PEOPLE:
                fragmentTransaction.replace(R.id.view_container, new InvitePeopleFragment());
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_COMMODITY_COMMENT:
                CommodityCommentFragment commodityCommentFragment = new CommodityCommentFragment();
                // Forwarded under the same key it was read from, comment_commodity_id, so callers
                // and the fragment share one name.
                bundle.putString("comment_commodity_id", commodityId);
                commodityCommentFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.view_container, commodityCommentFragment);
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_PUSH_COMMENT:
                PushCommentFragment pushCommentFragment = new PushCommentFragment();
                // Uses the key order_id, like the refund and exchange cases, but the value comes
                // from orderId.
                bundle.putString("order_id", orderId);
                pushCommentFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.view_container, pushCommentFragment);
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_SHOP_DETAIL:
                ShopFragment shopFragment = new ShopFragment();
                // shopId is the value read from shop_id, or null if that extra was missing.
                bundle.putString("shop_id", shopId);
                shopFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.view_container, shopFragment);
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_USER_INFO:
                fragmentTransaction.replace(R.id.view_container, new UserInfoFragment());
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_MINE_WALLET:
                fragmentTransaction.replace(R.id.view_container, new WalletFragment());
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_MINE_TEAM:
                fragmentTransaction.replace(R.id.view_container, new MyTeamFragment());
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_REWARD_DETAIL:
                fragmentTransaction.replace(R.id.view_container, new RewardDetailFragment());
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_INTEGRAL_DETAIL:
                fragmentTransaction.replace(R.id.view_container, new IntegralDetailFragment());
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_COMMODITY_COLLECT:
                fragmentTransaction.replace(R.id.view_container, new CommodityCollectFragment());
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_SHOP_COLLECT:
                fragmentTransaction.replace(R.id.view_container, new ShopCollectFragment());
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_ABOUT_US:
                fragmentTransaction.replace(R.id.view_container, new AboutUsFragment());
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_ADDRESS_MANAGER:
                AddressManagerFragment addressManagerFragment = new AddressManagerFragment();
                // Passed as a boolean, so a launch without address_is_result gives the fragment
                // false.
                bundle.putBoolean("address_is_result", isAddressBack);
                addressManagerFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.view_container, addressManagerFragment);
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_MY_TICKET:
                fragmentTransaction.replace(R.id.view_container, new MyTicketFragment());
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_PUSH_ORDER:
                PushOrderFragment pushOrderFragment = new PushOrderFragment();
                // The three push-order values keep their intent keys unchanged, so the fragment
                // reads exactly what the caller wrote.
                bundle.putString("push_type_order", pushOrderType);
                bundle.putString("push_order_commodity_id", pushOrderId);
                bundle.putString("push_order_direct_num", pushOrderNum);
                pushOrderFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.view_container, pushOrderFragment);
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_MINE_ORDER:
                MineOrderFragment mineOrderFragment = new MineOrderFragment();
                // Always an int, 0 when the caller gave none.
                bundle.putInt("order_status_index", mineOrderStatus);
                mineOrderFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.view_container, mineOrderFragment);
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_ORDER_DETAIL:
                OrderDetailFragment orderDetailFragment = new OrderDetailFragment();
                // Forwarded under the same key, order_detail_id.
                bundle.putString("order_detail_id", orderDetailId);
                orderDetailFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.view_container, orderDetailFragment);
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_PUSH_GIFT_ORDER:
                PushGiftOrderFragment pushGiftOrderFragment = new PushGiftOrderFragment();
                // The gift page shares push_order_commodity_id with the push-order page but gets
                // neither the order type nor the direct number.
                bundle.putString("push_order_commodity_id", pushOrderId);
                pushGiftOrderFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.view_container, pushGiftOrderFragment);
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_AFTER_SALE_ORDER:
                fragmentTransaction.replace(R.id.view_container, new MyAfterSaleFragment());
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_APPLY_REFUND:
                ApplyRefundFragment applyRefundFragment = new ApplyRefundFragment();
                // Missing ints arrive as -1. For example, order_id "A1" with order_type 2 and no
                // order_status gives the arguments order_id A1, order_type 2, order_status -1.
                bundle.putString("order_id", applyRefundOrderId);
                bundle.putInt("order_type", applyRefundOrderType);
                bundle.putInt("order_status", applyRefundOrderStatus);
                applyRefundFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.view_container, applyRefundFragment);
                fragmentTransaction.commit();
                break;
            case FRAGMENT_TYPE_CHANGE_COMMODITY:
                ChangeCommodityFragment changeCommodityFragment = new ChangeCommodityFragment();
                // Only the id and type are forwarded; ChangeCommodityFragment receives no
                // order_status key.
                bundle.putString("order_id", applyRefundOrderId);
                bundle.putInt("order_type", applyRefundOrderType);
                changeCommodityFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.view_container, changeCommodityFragment);
                fragmentTransaction.commit();
                // There is no default case: for -1 or any value above 29, the begun transaction is
                // never committed and the container stays empty.
                break;
        }
    }
}
