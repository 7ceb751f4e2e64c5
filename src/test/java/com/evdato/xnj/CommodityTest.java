/*
 * Drives the commodity detail, gift detail, comment list and shop screens under Robolectric
 * against the in-process ShopServer, and checks what they show, what they write to
 * ShopServer.state() and which intent they start next. All tests but one sign a user in, build an
 * activity from an intent carrying an id, and wait for the asynchronous load to show a known text
 * before clicking. The private helpers find a visible view by its exact text, click it and let the
 * main looper run, open the spec dialog and return its root, and read a user's cart count for a
 * sku. Tests change ShopServer.state() directly before or between requests, so the next request
 * returns the changed data.
 */
package com.evdato.xnj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdato.xnj.Activity.CommodityDetailActivity;
import com.evdato.xnj.Activity.ContainerActivity;
import com.evdato.xnj.Activity.GiftCommodityDetailActivity;
import com.evdato.xnj.Activity.ImageLookActivity;
import com.evdato.xnj.Activity.MainActivity;
import com.evdato.xnj.stub.ShopModel;
import com.evdato.xnj.stub.ShopServer;
import com.previewlibrary.GPreviewBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import cn.sharesdk.onekeyshare.OnekeyShare;

/** Issue 8: commodity detail, gift package detail, comments and the shop page. */
public class CommodityTest extends AppTest {

    /**
     * Builds the detail activity through setup with the id under commodity_id, then waits until
     * the name view exists, so callers never look views up before they are there; waiting for the
     * goods text itself is left to each test.
     */
    private CommodityDetailActivity detail(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class)
                .putExtra("commodity_id", goodsId);
        CommodityDetailActivity activity = Robolectric.buildActivity(CommodityDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.tv_commodity_name) != null);
        return activity;
    }

    /** The shown view whose text is exactly this, depth first. */
    private static View withText(View root, String text) {
        // Hidden subtrees are skipped entirely, so a text present only in a GONE or INVISIBLE
        // view, or inside one, counts as not found and cannot be clicked by mistake.
        if (root.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares against the CharSequence as it is, so styled text matches without
        // a toString; any TextView subclass, such as a button, matches here too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            // Children are searched in index order and the first match wins, so when a text
            // appears twice the earliest one depth first is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view and lets the main looper run (ButterKnife drops a click until then). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        waitFor(() -> true);
    }

    private static void click(View root, String text) {
        View view = withText(root, text);
        // The text doubles as the failure message, so a missing label names itself; performClick
        // returns false when no click listener is set, which fails the test instead of clicking
        // nothing.
        assertNotNull(text, view);
        assertTrue(view.performClick());
        waitFor(() -> true);
    }

    /** Opens the spec dialog from this button and returns its root. */
    private static View specDialog(Activity activity, int button) {
        tap(activity, button);
        // The dialog is found through the activity, so it lives in the activity's own view tree;
        // bt_sure's parent serves as the root, and text searches inside it cannot hit the same
        // label on the page behind.
        waitFor(() -> activity.findViewById(R.id.bt_sure) != null);
        return (View) activity.findViewById(R.id.bt_sure).getParent();
    }

    private static int cartNum(long uid, long skuId) {
        // Returns the num of the first line for that user and sku, or 0 when the user has none; it
        // expects at most one line per user and sku.
        for (ShopModel.CartItem c : ShopServer.state().cart) if (c.uid == uid && c.sku_id == skuId) return c.num;
        return 0;
    }

    private static void scrollTo(Activity activity, int listId, int position) {
        ((RecyclerView) activity.findViewById(listId)).scrollToPosition(position);
        waitFor(() -> true);
    }

    /** The detail shows the goods, its price, specs and shop; a chosen spec and count go into the cart. */
    @Test
    public void detailShowsTheGoodsAndAddsTheChosenSpecToTheCart() {
        signIn("1");
        CommodityDetailActivity activity = detail("301");
        // The page fills in only after the goods request returns, so the name is awaited before
        // any other text is checked.
        waitFor(() -> shows(activity, "稻香村京八件糕点礼盒"));
        assertTrue(shows(activity, "￥68.00"));
        assertTrue(shows(activity, "口味,规格"));
        assertTrue(shows(activity, "京味零食铺"));
        View dialog = specDialog(activity, R.id.bt_add_shop_car);
        click(dialog, "低糖");
        click(dialog, "单盒");
        // Once one value in each spec group is chosen, the dialog shows that sku's stock and its
        // own price, which differs from the goods price shown on the page.
        assertTrue(shows(activity, "库存:40"));
        assertTrue(shows(activity, "￥ 72.00"));
        // The count starts at 1, so one press of plus gives the 2 later expected in the cart for
        // sku 30103.
        dialog.findViewById(R.id.item_chlid_add).performClick();
        dialog.findViewById(R.id.bt_sure).performClick();
        waitFor(() -> "加入购物车成功".equals(lastToast()));
        assertEquals(2, cartNum(1, 30103));
        // A successful add closes the dialog, so bt_sure is no longer in the activity.
        assertNull(activity.findViewById(R.id.bt_sure));
    }

    /** Buy now in the spec row's dialog asks for a spec first, then opens the order (type 23) with the chosen sku and count. */
    @Test
    public void buyNowOpensTheOrderWithTheSkuAndCount() {
        signIn("1");
        CommodityDetailActivity activity = detail("201");
        View dialog = specDialog(activity, R.id.view_select_specification);
        // Buy with no spec chosen must only toast; nextStarted being null proves no order screen
        // was started.
        dialog.findViewById(R.id.bt_rush_buy).performClick();
        assertEquals("请选择商品属性", lastToast());
        assertNull(nextStarted(activity));
        click(dialog, "10斤装");
        dialog.findViewById(R.id.item_chlid_add).performClick();
        // Two presses take the count from 1 to 3, the value expected as push_order_direct_num.
        dialog.findViewById(R.id.item_chlid_add).performClick();
        dialog.findViewById(R.id.bt_rush_buy).performClick();
        Intent order = nextStarted(activity);
        assertEquals(ContainerActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(23, order.getIntExtra("fragment_type", -1));
        assertEquals("1", order.getStringExtra("push_type_order"));
        assertEquals("20102", order.getStringExtra("push_order_commodity_id"));
        assertEquals("3", order.getStringExtra("push_order_direct_num"));
    }

    /** The collect button toggles the goods in the user's collection. */
    @Test
    public void collectToggles() {
        signIn("1");
        CommodityDetailActivity activity = detail("301");
        waitFor(() -> shows(activity, "稻香村京八件糕点礼盒"));
        tap(activity, R.id.view_collection);
        waitFor(() -> "已收藏".equals(lastToast()));
        // The server record is checked as well as the toast, so the toggle is shown to reach
        // ShopServer in both directions.
        assertTrue(ShopServer.state().collects.stream().anyMatch(c -> c.uid == 1 && c.goods_id == 301));
        tap(activity, R.id.view_collection);
        waitFor(() -> "已取消收藏".equals(lastToast()));
        assertFalse(ShopServer.state().collects.stream().anyMatch(c -> c.uid == 1 && c.goods_id == 301));
    }

    /** The coupon dialog lists the centre's coupons and takes one the user lacks. */
    @Test
    public void couponDialogTakesACoupon() {
        signIn("1");
        CommodityDetailActivity activity = detail("301");
        waitFor(() -> shows(activity, "领券"));
        tap(activity, R.id.view_get_ticket);
        // The coupon list fills asynchronously; an amount appearing shows it has loaded.
        waitFor(() -> shows(activity, "￥5"));
        RecyclerView tickets = activity.findViewById(R.id.dialog_rv_ticket);
        assertEquals(3, tickets.getAdapter().getItemCount());
        // The third row is a coupon user 1 does not hold yet; after taking it the same row must
        // relabel, and the server gains coupon 3 for user 1.
        View row = tickets.getChildAt(2);
        assertTrue(texts(row).contains("领取"));
        row.findViewById(R.id.bt_get_ticket).performClick();
        waitFor(() -> "领取成功".equals(lastToast()));
        waitFor(() -> texts(tickets.getChildAt(2)).contains("已领取"));
        assertTrue(ShopServer.state().userCoupons.stream().anyMatch(c -> c.uid == 1 && c.coupon_id == 3));
    }

    /** Share hands the goods page to the ShareSDK stand-in. */
    @Test
    public void shareSendsTheGoodsPage() {
        // The static last params are cleared first, so a value left by an earlier test cannot
        // satisfy the wait below.
        OnekeyShare.lastShareParams = null;
        signIn("1");
        CommodityDetailActivity activity = detail("301");
        waitFor(() -> shows(activity, "稻香村京八件糕点礼盒"));
        tap(activity, R.id.img_share_1);
        waitFor(() -> OnekeyShare.lastShareParams != null);
        assertEquals("稻香村京八件糕点礼盒", OnekeyShare.lastShareParams.getTitle());
        // Only suffixes are checked, so the assertion does not depend on the server's base
        // address.
        assertTrue(OnekeyShare.lastShareParams.getUrl().endsWith("/page/goods301.html"));
        assertTrue(OnekeyShare.lastShareParams.getImageUrl().endsWith("/img/goods301.png"));
    }

    /** The latest comment is shown; its picture, the comments, shop, cart and member entries open their screens. */
    @Test
    public void detailEntriesOpenTheirScreens() {
        signIn("1");
        CommodityDetailActivity activity = detail("201");
        // The comment section is in the list's second item, so the list is scrolled to position 1
        // for it to be bound.
        scrollTo(activity, R.id.xrv_detail_commodity, 1);
        waitFor(() -> shows(activity, "商品评价(3条)"));
        assertTrue(shows(activity, "橙子很甜，水分足，下次还买"));
        ((ViewGroup) activity.findViewById(R.id.view_comment_picture)).getChildAt(0).performClick();
        Intent look = nextStarted(activity);
        assertEquals(ImageLookActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(0, look.getIntExtra(GPreviewBuilder.KEY_POSITION, -1));
        tap(activity, R.id.tv_watch_comment);
        Intent comments = nextStarted(activity);
        assertEquals(10, comments.getIntExtra("fragment_type", -1));
        assertEquals("201", comments.getStringExtra("comment_commodity_id"));
        tap(activity, R.id.view_shop);
        Intent shop = nextStarted(activity);
        assertEquals(12, shop.getIntExtra("fragment_type", -1));
        assertEquals("1", shop.getStringExtra("shop_id"));
        tap(activity, R.id.img_shop_car_1);
        Intent cart = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
        // The cart entry goes back to MainActivity with bottom index 2 rather than opening a
        // container screen.
        assertEquals(2, cart.getIntExtra(MainActivity.BOTTOM_INDEX, -1));
        // Back at the top, where the shop and member entries are bound.
        scrollTo(activity, R.id.xrv_detail_commodity, 0);
        tap(activity, R.id.view_show_shop);
        assertEquals("1", nextStarted(activity).getStringExtra("shop_id"));
        tap(activity, R.id.view_upgrade_member);
        assertEquals(6, nextStarted(activity).getIntExtra("fragment_type", -1));
    }

    /** Spec dialog rules: a partial choice, the stock limits, a sold-out sku and a sale not yet started. */
    @Test
    public void specDialogRules() {
        signIn("1");
        CommodityDetailActivity activity = detail("301");
        View dialog = specDialog(activity, R.id.bt_add_shop_car);
        click(dialog, "低糖");
        // Only one of the two spec groups is chosen, and confirm is refused with the same toast as
        // no choice at all.
        dialog.findViewById(R.id.bt_sure).performClick();
        assertEquals("请选择商品属性", lastToast());
        // Minus at the starting count is refused with a toast instead of lowering it.
        dialog.findViewById(R.id.item_chlid_close).performClick();
        assertEquals("最小数量不能少于0", lastToast());
        // This sku has no stock, so confirm is refused even though a full spec is chosen.
        click(dialog, "双盒");
        assertTrue(shows(activity, "库存:0"));
        dialog.findViewById(R.id.bt_sure).performClick();
        assertEquals("已售罄", lastToast());
        click(dialog, "经典原味");
        // Stock of this sku is 30: from the start value of 1, 29 presses reach 30 and the 30th
        // only toasts; confirm is never pressed, so the cart stays empty.
        for (int i = 0; i < 30; i++) dialog.findViewById(R.id.item_chlid_add).performClick();
        assertEquals("已超过库存数量", lastToast());
        assertEquals("30", ((TextView) dialog.findViewById(R.id.item_chlid_num)).getText().toString());
        assertEquals(0, cartNum(1, 30104));

        // panic_start of goods 303 is changed before its detail opens, so its sale has not started
        // yet, as the countdown text and the refused add show.
        ShopServer.state().goods.stream().filter(g -> g.id == 303).findFirst().get().panic_start = 24;
        CommodityDetailActivity later = detail("303");
        waitFor(() -> shows(later, "距开始"));
        tap(later, R.id.bt_add_shop_car);
        assertEquals("活动还未开始", lastToast());
        // The add is refused at the button, so the spec dialog never opens.
        assertNull(later.findViewById(R.id.bt_sure));
    }

    /** The gift package detail shows the package; buying opens the gift order (type 26). */
    @Test
    public void giftDetailShowsThePackageAndBuyOpensTheGiftOrder() {
        signIn("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftCommodityDetailActivity.class)
                .putExtra("commodity_id", "501");
        GiftCommodityDetailActivity activity = Robolectric.buildActivity(GiftCommodityDetailActivity.class, intent).setup().get();
        waitFor(() -> shows(activity, "V1会员尊享礼包"));
        assertTrue(shows(activity, "￥399.00"));
        assertTrue(shows(activity, "下单返399积分"));
        // Buy on the gift page goes straight to the order, type 26, with no spec dialog.
        tap(activity, R.id.bt_rush_buy);
        Intent order = nextStarted(activity);
        assertEquals(26, order.getIntExtra("fragment_type", -1));
        assertEquals("501", order.getStringExtra("push_order_commodity_id"));
    }

    /** The comments page lists the comments by type; a picture opens the viewer at its index. */
    @Test
    public void commentsByTypeAndPictures() {
        // A second picture is added to the first comment before the page loads, so the viewer
        // later reports two pictures.
        ShopServer.state().comments.get(0).img.add(ShopServer.BASE + "img/comment1_2.png");
        ContainerActivity activity = container(10, "comment_commodity_id", "201");
        waitFor(() -> shows(activity, "物流慢了点，有两个坏果"));
        assertTrue(shows(activity, "橙子很甜，水分足，下次还买"));
        assertTrue(shows(activity, "个头偏小，味道还行"));
        assertTrue(shows(activity, "差评(1)"));
        tap(activity, R.id.rb_comment_middle);
        // The wait needs both the other review gone and the expected one shown, so it cannot pass
        // on a half-updated list.
        waitFor(() -> !shows(activity, "物流慢了点") && shows(activity, "个头偏小，味道还行"));
        assertFalse(shows(activity, "橙子很甜"));
        tap(activity, R.id.rb_comment_picture);
        waitFor(() -> shows(activity, "橙子很甜"));
        ((ViewGroup) activity.findViewById(R.id.view_comment_picture)).getChildAt(1).performClick();
        Intent look = nextStarted(activity);
        assertEquals(1, look.getIntExtra(GPreviewBuilder.KEY_POSITION, -1));
        // The started intent is fed to a real viewer, which must show the second of two pictures.
        ImageLookActivity viewer = Robolectric.buildActivity(ImageLookActivity.class, look).setup().get();
        assertTrue(shows(viewer, "2/2"));
    }

    /** The comments and the shop's goods come page by page as the list is scrolled to its end. */
    @Test
    public void listsLoadTheirNextPages() {
        signIn("1");
        // Nine comments and nine goods are added, giving 12 comments for goods 201 and 15 goods
        // for shop 1, both more than one page of 10.
        for (int i = 0; i < 9; i++) {
            ShopModel.Comment c = new ShopModel.Comment();
            c.id = 100 + i;
            c.uid = 3;
            c.goods_id = 201;
            c.star = 5;
            c.content = "好评" + i;
            ShopServer.state().comments.add(c);
            ShopModel.Goods g = new ShopModel.Goods();
            g.id = 900 + i;
            g.shop_id = 1;
            g.goods_name = "新品" + i;
            g.price = "10.00";
            ShopServer.state().goods.add(g);
        }
        ContainerActivity comments = container(10, "comment_commodity_id", "201");
        RecyclerView commentList = comments.findViewById(R.id.xrv_comment);
        // The first page holds 10 rows while the tab total already counts all 12.
        waitFor(() -> commentList.getAdapter().getItemCount() == 10);
        assertTrue(shows(comments, "全部(12)"));
        // Scrolling far past the end fires load-more, which brings the remaining 2.
        commentList.scrollBy(0, 100000);
        waitFor(() -> commentList.getAdapter().getItemCount() == 12);

        ContainerActivity shop = container(12, "shop_id", "1");
        RecyclerView goodsList = shop.findViewById(R.id.xrv_shop_commodity);
        waitFor(() -> goodsList.getAdapter().getItemCount() == 10);
        // The shop is not found for one request: that load-more fails, and the next scroll asks for the page again.
        ShopServer.state().shop(1).id = 99;
        goodsList.scrollBy(0, 100000);
        waitFor(() -> "店铺不存在".equals(lastToast()));
        // With the id restored the retry succeeds: 10 already shown plus the remaining 5 gives 15.
        ShopServer.state().shop(99).id = 1;
        // Scrolling up and down again is needed to fire a new load-more after the failed one.
        goodsList.scrollBy(0, -100000);
        goodsList.scrollBy(0, 100000);
        waitFor(() -> goodsList.getAdapter().getItemCount() == 15);
    }

    /** The shop page shows the shop and its goods by tab; follow toggles on the server; share sends the shop page. */
    @Test
    public void shopShowsGoodsFollowsAndShares() {
        OnekeyShare.lastShareParams = null;
        signIn("1");
        ContainerActivity activity = container(12, "shop_id", "1");
        waitFor(() -> shows(activity, "鲜果优选旗舰店"));
        assertTrue(shows(activity, "129人关注"));
        // User 1 already follows shop 1, so the button starts in its unfollow state.
        assertEquals("取消关注", ((TextView) activity.findViewById(R.id.bt_attention)).getText().toString());
        waitFor(() -> shows(activity, "智利车厘子 JJ级 500g"));
        // Six goods are listed on the default tab.
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.xrv_shop_commodity)).getAdapter().getItemCount());
        tap(activity, R.id.view_hot_commodity);
        waitFor(() -> shows(activity, "赣南脐橙 新鲜当季"));
        assertTrue(shows(activity, "泰国金枕榴莲 整个"));
        assertFalse(shows(activity, "智利车厘子"));
        tap(activity, R.id.bt_attention);
        waitFor(() -> "关注".contentEquals(((TextView) activity.findViewById(R.id.bt_attention)).getText()));
        // Each tap must change the concerns on the server, not only the button label.
        assertFalse(ShopServer.state().concerns.stream().anyMatch(c -> c.uid == 1 && c.shop_id == 1));
        tap(activity, R.id.bt_attention);
        waitFor(() -> ShopServer.state().concerns.stream().anyMatch(c -> c.uid == 1 && c.shop_id == 1));
        tap(activity, R.id.tv_shop_share);
        waitFor(() -> OnekeyShare.lastShareParams != null);
        assertTrue(OnekeyShare.lastShareParams.getUrl().endsWith("/page/shop1.html"));
        assertEquals("鲜果优选旗舰店", OnekeyShare.lastShareParams.getTitle());
    }

    /** Calling the shop asks for the call permission first and dials once it is granted. */
    @Test
    public void callTheShopAfterThePermission() {
        signIn("1");
        ContainerActivity activity = container(12, "shop_id", "1");
        waitFor(() -> shows(activity, "鲜果优选旗舰店"));
        tap(activity, R.id.tv_shop_phone);
        // Tapping the phone asks for CALL_PHONE first; Robolectric records the request and the
        // permission intent started for it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(activity).getAction());
        // The grant is applied on the application before the result is delivered, so a permission
        // check made in the callback also sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = nextStarted(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dial intent carries the shop's phone number as a tel: uri.
        assertEquals("tel:010-88886666", call.getDataString());
    }
}
