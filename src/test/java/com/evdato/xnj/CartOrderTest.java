/*
 * Drives the cart tab, the order screen and the gift order through Robolectric, then checks both
 * what the screen shows and what ShopServer.state() holds afterwards. The private helpers find
 * views by their visible text: find walks the view tree, row climbs from a found text to the
 * RecyclerView child holding it, and total, text and cartNum read the order total, a view's text
 * and a cart item's count. openCart and pay chain the clicks several tests repeat. Every test
 * calls signIn first, with uid 1 or 2, and the uid filters on server state then pick out that
 * user's cart items and orders.
 */
package com.evdato.xnj;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdato.xnj.Activity.ContainerActivity;
import com.evdato.xnj.Activity.MainActivity;
import com.evdato.xnj.stub.ShopModel;
import com.evdato.xnj.stub.ShopServer;
import com.evdato.xnj.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Issue 9: the cart tab, placing an order, the gift-package order and the unpaid payment. */
@Config(qualifiers = "w400dp-h1400dp")
public class CartOrderTest extends AppTest {

    /** The first visible view below root whose text contains text. */
    private static TextView find(View root, String text) {
        // A hidden view ends the search of its whole subtree, so text inside a GONE section is
        // never found; the search is depth first and the first match wins.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The match uses contains, so "失效商品" also matches a view showing "失效商品1件".
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row that shows text. */
    private static View row(Activity activity, String text) {
        // The text must sit inside a RecyclerView row; if find returns null, or the climb passes
        // the window root without meeting a RecyclerView, the test fails with an exception.
        View v = find(activity.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The result is the RecyclerView's direct child, so findViewById on it reaches that row's
        // own checkbox and buttons, not another row's.
        return v;
    }

    private static String total(Activity activity) {
        // The lookup is scoped to the checkout button's parent, so it reads the total in the same
        // bar as bt_calculate_money rather than the first tv_commodity_money in the window.
        return ((TextView) ((View) activity.findViewById(R.id.bt_calculate_money).getParent()).findViewById(R.id.tv_commodity_money)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * get() throws if no cart item has this id, so waits built on it assume the item stays in the
     * cart.
     */
    private static int cartNum(long cartId) {
        return ShopServer.state().cart.stream().filter(c -> c.id == cartId).findFirst().get().num;
    }

    private MainActivity openCart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.navigation_shop).performClick();
        // Waiting for both a shop name and the failed-goods header makes sure the valid and the
        // failed items have both loaded.
        waitFor(() -> shows(activity, "京味零食铺") && shows(activity, "失效商品1件"));
        while (nextStarted(activity) != null) ;
        return activity;
    }

    /** Selecting a good, a shop and all follows in the total; a count change reaches the cart; checkout, shop and good open their screens. */
    @Test
    public void cartSelectsCountsAndChecksOut() {
        signIn("1");
        MainActivity activity = openCart();
        // The asserted figures imply one orange at ￥25.8: two make ￥51.6 and 结算(2), so the button
        // counts pieces; three make ￥77.4, which with the other shop's ￥68 gives ￥145.4 and, with
        // that shop's single piece, 结算(4).
        row(activity, "赣南脐橙").findViewById(R.id.cb_commodity_select).performClick();
        assertEquals("￥51.6", text(activity, R.id.tv_commodity_all_money));
        assertEquals("结算(2)", text(activity, R.id.bt_calculate_money));
        row(activity, "京味零食铺").findViewById(R.id.cb_all_select).performClick();
        // A condition that is already true makes waitFor just idle the main looper once, running
        // posted UI updates before the asserts.
        waitFor(() -> true);
        assertEquals("￥119.6", text(activity, R.id.tv_commodity_all_money));
        assertTrue(((CheckBox) activity.findViewById(R.id.view_calculate_money).findViewById(R.id.cb_all_select)).isChecked());
        row(activity, "赣南脐橙").findViewById(R.id.item_chlid_add).performClick();
        waitFor(() -> cartNum(1) == 3);
        assertEquals("￥145.4", text(activity, R.id.tv_commodity_all_money));
        assertEquals("结算(4)", text(activity, R.id.bt_calculate_money));

        activity.findViewById(R.id.bt_calculate_money).performClick();
        Intent order = nextStarted(activity);
        // A cart checkout opens fragment 23 with push_type_order "2" and the cart item ids; the
        // direct-purchase tests send "1" with a sku id instead.
        assertEquals(23, order.getIntExtra("fragment_type", 0));
        assertEquals("2", order.getStringExtra("push_type_order"));
        assertEquals("1,2", order.getStringExtra("push_order_commodity_id"));
        row(activity, "鲜果优选旗舰店").findViewById(R.id.view_go_to_shop).performClick();
        Intent shop = nextStarted(activity);
        assertEquals(12, shop.getIntExtra("fragment_type", 0));
        assertEquals("1", shop.getStringExtra("shop_id"));
        row(activity, "赣南脐橙").performClick();
        assertEquals("201", nextStarted(activity).getStringExtra("commodity_id"));
        // Unticking the bottom all-select clears every good: the total drops to ￥0 and the button
        // loses its count.
        activity.findViewById(R.id.view_calculate_money).findViewById(R.id.cb_all_select).performClick();
        assertEquals("￥0", text(activity, R.id.tv_commodity_all_money));
        assertEquals("结算", text(activity, R.id.bt_calculate_money));
    }

    /** A count stays between 1 and the stock, on the screen and in the cart. */
    @Test
    public void countStaysBetweenOneAndTheStock() {
        signIn("1");
        // The stock is lowered before the cart loads, so the limit applies from the first screen.
        ShopServer.state().sku(30101).stock = 2;
        MainActivity activity = openCart();
        // At count 1 the minus click is refused with a toast.
        row(activity, "稻香村").findViewById(R.id.item_chlid_close).performClick();
        assertEquals("商品最小数量不能小于1", lastToast());
        row(activity, "稻香村").findViewById(R.id.item_chlid_add).performClick();
        waitFor(() -> cartNum(2) == 2);
        // With the count at 2, equal to the stock, the next plus is refused and the cart item
        // stays at 2.
        row(activity, "稻香村").findViewById(R.id.item_chlid_add).performClick();
        assertEquals("已超过最大购买数量", lastToast());
        assertEquals(2, cartNum(2));
        row(activity, "稻香村").findViewById(R.id.item_chlid_close).performClick();
        waitFor(() -> cartNum(2) == 1);
    }

    /** Edit mode deletes the selected goods and the failed ones; an empty cart shows its note and checks nothing out. */
    @Test
    public void editModeDeletesUntilTheCartIsEmpty() {
        signIn("1");
        MainActivity activity = openCart();
        // In edit mode the label reads 完成 and the checkout button is hidden in favour of delete.
        activity.findViewById(R.id.tv_function).performClick();
        waitFor(() -> true);
        assertEquals("完成", text(activity, R.id.tv_function));
        assertEquals(View.GONE, activity.findViewById(R.id.bt_calculate_money).getVisibility());
        activity.findViewById(R.id.view_calculate_money).findViewById(R.id.cb_all_select).performClick();
        activity.findViewById(R.id.bt_delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(find(ask.getWindow().getDecorView(), "是否删除2个商品") != null);
        // Here the negative button is the one whose click deletes: afterwards the empty-cart note
        // shows and only one uid-1 item, the failed one, remains.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> shows(activity, "购物车还是空的"));
        assertEquals(1, ShopServer.state().cart.stream().filter(c -> c.uid == 1).count());
        // Clearing the failed goods asks again, this time confirmed by the positive button.
        find(activity.getWindow().getDecorView(), "清空失效商品").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShopServer.state().cart.stream().noneMatch(c -> c.uid == 1));
        // The server is checked first and the screen second, since the list refreshes after the
        // delete returns.
        waitFor(() -> !shows(activity, "失效商品"));
        activity.findViewById(R.id.tv_function).performClick();
        waitFor(() -> true);
        // With the cart empty and edit mode closed, checkout keeps its plain label and starts no
        // activity.
        activity.findViewById(R.id.bt_calculate_money).performClick();
        assertEquals("结算", text(activity, R.id.bt_calculate_money));
        assertNull(nextStarted(activity));
    }

    /**
     * Orders keep server order, so a sublist from a count taken before the test holds only the
     * orders it created.
     */
    private static List<ShopModel.Order> ordersOf(long uid) {
        return ShopServer.state().orders.stream().filter(o -> o.uid == uid).collect(Collectors.toList());
    }

    private static void pay(Activity activity, int way) {
        activity.findViewById(R.id.bt_calculate_money).performClick();
        // bt_rush_pay is absent until the payment panel opens, so findViewById returns null until
        // then.
        waitFor(() -> activity.findViewById(R.id.bt_rush_pay) != null);
        activity.findViewById(way).performClick();
        activity.findViewById(R.id.bt_rush_pay).performClick();
    }

    /** An order from the cart takes the default address and the coupon; Alipay answers unpaid, the payment is cancelled and my orders open at 待付款. */
    @Test
    public void cartOrderPaidWithAlipayEndsUnpaidInMyOrders() {
        signIn("1");
        int before = ordersOf(1).size();
        // Cart items 1 and 2 belong to two shops, and the checks below expect one order per shop.
        ContainerActivity activity = container(23, "push_type_order", "2", "push_order_commodity_id", "1,2");
        waitFor(() -> shows(activity, "京味零食铺") && shows(activity, "张三") && shows(activity, "优惠券优惠"));
        assertTrue(shows(activity, "鲜果优选旗舰店"));
        // ￥109.6 is the ￥119.6 of both goods less the ￥10 coupon, matching the yh_price sum
        // asserted below.
        assertEquals("￥109.6", total(activity));
        pay(activity, R.id.view_ali_pay);
        waitFor(() -> activity.isFinishing());
        assertEquals("付款取消", lastToast());
        Intent mine = nextStarted(activity);
        assertEquals(24, mine.getIntExtra("fragment_type", 0));
        // Index 1 is the 待付款 tab named in the test's comment.
        assertEquals(1, mine.getIntExtra("order_status_index", 0));
        List<ShopModel.Order> made = ordersOf(1).subList(before, ordersOf(1).size());
        assertEquals(2, made.size());
        assertTrue(made.stream().allMatch(o -> o.status == 1 && o.pay_status == 1 && o.addr_id == 1));
        assertEquals(10, made.stream().mapToDouble(o -> o.yh_price).sum(), 0.001);
        assertTrue(made.stream().allMatch(o -> o.pay_sn.isEmpty()));
        // The two ordered cart items are gone, leaving a single uid-1 cart item.
        assertEquals(1, ShopServer.state().cart.stream().filter(c -> c.uid == 1).count());
        ContainerActivity orders = Robolectric.buildActivity(ContainerActivity.class, mine).setup().get();
        waitFor(() -> shows(orders, "稻香村京八件糕点礼盒"));
    }

    /** Does the WeChat app's part after a payment: starts the app's WXPayEntryActivity with the result. */
    private static void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // WXPayEntryActivity finishes itself once it has handled the result.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, weChatSends(resp, WXPayEntryActivity.class)).setup().get().isFinishing());
    }

    /** A direct purchase without the coupon goes to WeChat: the order waits unpaid; WeChat's answer opens my orders at 待付款 when cancelled, at 待发货 when paid. */
    @Test
    public void directOrderWithoutCouponPaidWithWeChatStaysUnpaid() {
        signIn("1");
        int before = ordersOf(1).size();
        // A direct purchase sends type "1", a sku id and a quantity, here two pieces.
        ContainerActivity activity = container(23, "push_type_order", "1", "push_order_commodity_id", "30201", "push_order_direct_num", "2");
        waitFor(() -> shows(activity, "每日坚果") && shows(activity, "优惠券优惠"));
        // With the coupon the total is ￥168; without it ￥178, two pieces at ￥89 each, so the
        // coupon is worth ￥10.
        assertEquals("￥168", total(activity));
        activity.findViewById(R.id.vie_select_discount).performClick();
        waitFor(() -> shows(activity, "不使用优惠"));
        assertTrue(shows(activity, "满99减10"));
        row(activity, "不使用优惠").performClick();
        // Advancing the clock 100 ms lets delayed messages from the coupon choice run before 完成 is
        // pressed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.findViewById(R.id.bt_complete).performClick();
        waitFor(() -> true);
        assertEquals("￥178", total(activity));
        pay(activity, R.id.view_we_chat_pay);
        // Unlike Alipay, WeChat leaves the order screen open and the order at pay_status 2 while
        // the answer is awaited.
        waitFor(() -> ordersOf(1).size() == before + 1);
        ShopModel.Order order = ordersOf(1).get(before);
        assertEquals(2, order.pay_status);
        assertEquals(1, order.status);
        assertEquals(0, order.yh_price, 0.001);
        assertEquals(30201, order.goods.get(0).sku_id);
        assertEquals(2, order.goods.get(0).goods_num);
        assertFalse(activity.isFinishing());

        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        waitFor(activity::isFinishing);
        assertEquals(1, nextStarted(activity).getIntExtra("order_status_index", -1));
        // The second order screen is opened without paying; the ERR_OK answer still finishes it
        // and opens index 2, the 待发货 tab.
        ContainerActivity again = container(23, "push_type_order", "1", "push_order_commodity_id", "30201", "push_order_direct_num", "1");
        waitFor(() -> shows(again, "每日坚果"));
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        waitFor(again::isFinishing);
        assertEquals(2, nextStarted(again).getIntExtra("order_status_index", -1));
    }

    /** Without an address nothing is ordered; the address picked in the address list comes back and the order goes through. */
    @Test
    public void orderNeedsTheAddressPickedInTheAddressList() {
        signIn("2");
        ContainerActivity activity = container(23, "push_type_order", "1", "push_order_commodity_id", "30202", "push_order_direct_num", "1");
        // User 2 has no address and no coupon, so the screen shows the add-address prompt and
        // 暂无优惠券.
        waitFor(() -> shows(activity, "每日坚果") && shows(activity, "添加收货地址") && shows(activity, "暂无优惠券"));
        pay(activity, R.id.view_ali_pay);
        waitFor(() -> true);
        assertEquals("请先选择地址！！", lastToast());
        assertTrue(ordersOf(2).isEmpty());

        // The address is added straight to server state after the order screen loaded, so only the
        // address list opened below shows it; nextId gives it a fresh id.
        ShopModel.Address a = new ShopModel.Address();
        a.id = ShopServer.state().nextId();
        a.uid = 2;
        a.uname = "李四";
        a.tel = "13800000002";
        a.province = "天津市 天津市 和平区";
        a.address = "南京路1号";
        ShopServer.state().addresses.add(a);
        activity.findViewById(R.id.view_add_address).performClick();
        Intent pick = nextStarted(activity);
        assertEquals(21, pick.getIntExtra("fragment_type", 0));
        // address_is_result asks the list to return the picked address; clicking a row finishes
        // the list and the order screen then shows that name.
        assertTrue(pick.getBooleanExtra("address_is_result", false));
        ContainerActivity list = Robolectric.buildActivity(ContainerActivity.class, pick).setup().get();
        waitFor(() -> shows(list, "南京路1号"));
        row(list, "南京路1号").performClick();
        waitFor(() -> list.isFinishing() && shows(activity, "李四"));
        // The payment panel from the first attempt is still open with Alipay chosen, so only the
        // confirm button is pressed.
        activity.findViewById(R.id.bt_rush_pay).performClick();
        waitFor(() -> ordersOf(2).size() == 1);
        assertEquals(a.id, ordersOf(2).get(0).addr_id);
    }

    /** The gift package is ordered with the default address; Alipay answers unpaid and my orders open at 待付款. */
    @Test
    public void giftOrderPaidWithAlipayEndsUnpaidInMyOrders() {
        signIn("1");
        int before = ordersOf(1).size();
        // The gift order uses fragment 26 with only the gift id, and no push_type_order.
        ContainerActivity activity = container(26, "push_order_commodity_id", "501");
        waitFor(() -> shows(activity, "V1会员尊享礼包") && shows(activity, "张三"));
        assertEquals("￥399", total(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.vie_select_discount).getVisibility());
        pay(activity, R.id.view_ali_pay);
        waitFor(() -> activity.isFinishing());
        assertEquals("付款取消", lastToast());
        ContainerActivity orders = Robolectric.buildActivity(ContainerActivity.class, nextStarted(activity)).setup().get();
        waitFor(() -> shows(orders, "V1会员尊享礼包"));
        ShopModel.Order order = ordersOf(1).get(before);
        // lb is 1 on the gift order, and the gift's stock reads 998 after it.
        assertEquals(1, order.lb);
        assertEquals(1, order.status);
        assertEquals("V1会员尊享礼包", order.goods.get(0).goods_name);
        assertEquals(998, ShopServer.state().gift(501).stock);
    }
}
