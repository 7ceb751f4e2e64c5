/*
 * Drives the order screens under Robolectric against ShopServer's seeded orders of user 1: my
 * orders (fragment type 24), order detail (25), logistics, comment (11), the after-sale choice and
 * forms (28 and 29) and my after-sales (27). Tests open screens with container or explicit
 * intents, tap by view id, wait for server answers, and then check both the screen and
 * ShopServer.state(). Rows are found by a text they show: the prices ￥25.80, ￥49.90, ￥136.00,
 * ￥121.80, ￥45.80 and ￥138.00 belong to orders 1 to 6 in the seed. Confirm dialogs go through
 * alert() and confirm(), a loading ProgressDialog marks a pending request, and ShopServer.stop and
 * start make loads fail and then succeed again.
 */
package com.evdato.xnj;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdato.xnj.Activity.AfterSalesDetailActivity;
import com.evdato.xnj.Activity.ContainerActivity;
import com.evdato.xnj.Activity.LogisticsActivity;
import com.evdato.xnj.Activity.SelectAfterSaleActivity;
import com.evdato.xnj.Fragment.order.MineOrderFragment;
import com.evdato.xnj.Fragment.order.SubOrderFragment;
import com.evdato.xnj.stub.ShopModel;
import com.evdato.xnj.stub.ShopServer;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/** Issue 10: my orders, order detail and logistics, posting a comment, after-sale. */
public class AfterPurchaseTest extends AppTest {

    private static ShopModel.Order order(long id) {
        // Gives null once the order has been deleted on the server;
        // orderActionsChangeTheServerOrders waits for exactly that.
        return ShopServer.state().order(id);
    }

    /** The order list page the pager shows. */
    private static RecyclerView shownOrders(ContainerActivity activity) {
        // The order pages live in MineOrderFragment's child fragment manager, not in the
        // activity's own.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof MineOrderFragment)) continue;
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                // The pager gives the page it shows the user-visible hint; a page whose view is
                // not created yet is skipped. Returns null while no page is shown, so callers
                // waiting on it must allow null.
                if (page instanceof SubOrderFragment && page.getUserVisibleHint() && page.getView() != null) {
                    return page.getView().findViewById(R.id.xrv_order);
                }
            }
        }
        return null;
    }

    private static AlertDialog alert() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // ProgressDialog is a subclass of AlertDialog, so the loading dialog is excluded
            // explicitly; the first showing one, in the order they were shown, is returned.
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) return (AlertDialog) d;
        }
        return null;
    }

    private static void confirm() {
        waitFor(() -> alert() != null);
        // The app's confirm dialogs put the confirming action on the negative button, so tapping
        // it carries out the cancel, delete or receipt.
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void myOrdersListsAStatusAndCancelClosesTheOrder() {
        signIn("1");
        // Opens on tab index 1, which lists only the unpaid order 1.
        ContainerActivity activity = container(24, "order_status_index", 1);
        waitFor(() -> row(shownOrders(activity), "赣南脐橙") != null);
        View row = row(shownOrders(activity), "赣南脐橙");
        assertTrue(texts(row).contains("待付款"));
        assertEquals(1, shownOrders(activity).getAdapter().getItemCount());
        row.findViewById(R.id.tv_cancel_order).performClick();
        confirm();
        // Cancelling keeps the order on the server and marks it with is_delete 2; after that tab 1
        // shows its empty view.
        waitFor(() -> order(1).is_delete == 2);
        waitFor(() -> activity.findViewById(R.id.tv_mine_order_empty).isShown());
    }

    /** Which buttons each order status shows, and where each button leads. */
    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void orderRowsShowTheButtonsOfTheirStatusAndOpenTheirScreens() {
        signIn("1");
        ContainerActivity activity = container(24);
        waitFor(() -> row(shownOrders(activity), "￥45.80") != null);
        RecyclerView list = shownOrders(activity);
        // Each list is the status label followed by the texts of the row's buttons, in order.
        assertEquals(List.of("待付款", "取消订单", "立即付款"), status(row(list, "￥25.80")));
        assertEquals(List.of("待发货", "申请退款"), status(row(list, "￥49.90")));
        assertEquals(List.of("待收货", "申请售后", "查看物流", "确认收货"), status(row(list, "￥136.00")));
        assertEquals(List.of("待收货"), status(row(list, "￥138.00")));
        // Order 6 is awaiting receipt with a return approved, so it shows no buttons, only the
        // after-sale state.
        assertTrue(texts(row(list, "￥138.00")).contains("退货审核通过"));
        assertEquals(List.of("待评价", "删除订单", "评价"), status(row(list, "￥121.80")));
        assertEquals(List.of("交易完成", "删除订单"), status(row(list, "￥45.80")));

        row(list, "￥136.00").findViewById(R.id.tv_watch_logistics).performClick();
        Intent next = nextStarted(activity);
        assertEquals(LogisticsActivity.class.getName(), next.getComponent().getClassName());
        // Order ids travel as strings in these extras.
        assertEquals("3", next.getStringExtra("logistics_order_id"));
        row(list, "￥136.00").findViewById(R.id.tv_apply_sales).performClick();
        next = nextStarted(activity);
        assertEquals(SelectAfterSaleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("order_id"));
        row(list, "￥121.80").findViewById(R.id.tv_evaluate).performClick();
        next = nextStarted(activity);
        // The evaluate button opens the comment screen, fragment type 11, for order 4.
        assertEquals(11, next.getIntExtra("fragment_type", 0));
        assertEquals("4", next.getStringExtra("order_id"));
        row(list, "￥49.90").findViewById(R.id.tv_apply_refund).performClick();
        next = nextStarted(activity);
        // The refund button opens the after-sale form, fragment type 28, with order_type 1.
        assertEquals(28, next.getIntExtra("fragment_type", 0));
        assertEquals(1, next.getIntExtra("order_type", 0));
        row(list, "￥49.90").performClick();
        next = nextStarted(activity);
        assertEquals(25, next.getIntExtra("fragment_type", 0));
        assertEquals("2", next.getStringExtra("order_detail_id"));
    }

    /** Confirm receipt, delete and pay again act on the server's orders; payment stays unpaid. */
    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void orderActionsChangeTheServerOrders() {
        signIn("1");
        ContainerActivity activity = container(24);
        waitFor(() -> row(shownOrders(activity), "￥45.80") != null);
        // Confirming receipt moves order 3 from status 3 to 4, and the reloaded list shows it as
        // awaiting comment.
        row(shownOrders(activity), "￥136.00").findViewById(R.id.tv_sure_get_goods).performClick();
        confirm();
        waitFor(() -> order(3).status == 4);
        waitFor(() -> status(row(shownOrders(activity), "￥136.00")).get(0).equals("待评价"));
        row(shownOrders(activity), "￥45.80").findViewById(R.id.tv_delete_order).performClick();
        confirm();
        // Deleting, unlike cancelling, removes the order from the server.
        waitFor(() -> order(5) == null);
        waitFor(() -> row(shownOrders(activity), "￥45.80") == null);
        row(shownOrders(activity), "￥25.80").findViewById(R.id.tv_pay_money).performClick();
        // Pay again replaces the list with the pay screen inside the same activity, so its button
        // is awaited by id.
        waitFor(() -> activity.findViewById(R.id.bt_rush_pay) != null);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("25.80"));
        activity.findViewById(R.id.view_ali_pay).performClick();
        activity.findViewById(R.id.bt_rush_pay).performClick();
        // The payment attempt ends with the cancelled toast: a pay_sn is stored, but pay_status
        // and status both stay 1.
        waitFor(() -> "付款取消".equals(lastToast()));
        assertFalse(order(1).pay_sn.isEmpty());
        assertEquals(1, order(1).pay_status);
        assertEquals(1, order(1).status);
    }

    /** No loading dialog shows: every request sent has answered. */
    private static boolean answered() {
        // True while no loading dialog is showing, which is also the case before a request has
        // been sent.
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** Scrolls the list from its top to its end, which asks for the next page, and waits for the answer. */
    private static void loadMore(RecyclerView list) {
        // The large distances are clamped to the list's bounds: first to its top, then to its end,
        // and reaching the end is what asks for the next page.
        list.scrollBy(0, -100_000);
        list.scrollBy(0, 100_000);
        waitFor(AfterPurchaseTest::answered);
    }

    /** Draws the screen a second later, as the display does: a page change has run to its end. */
    private static void drawnAfterASecond(Activity activity) {
        // Moves the main looper's clock on a second, so delayed work queued by the tab change runs
        // first.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = activity.getWindow().getDecorView();
        // Draws the decor view twice into a bitmap of its own size, so work done at draw time
        // runs; this needs the view to be laid out with a non-zero size.
        for (int i = 0; i < 2; i++) decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Adds finished orders of user 1, older than the seed's, each with order 5's goods. */
    private static void addOrders(int count) {
        for (int i = 1; i <= count; i++) {
            ShopModel.Order o = new ShopModel.Order();
            o.id = ShopServer.state().nextId();
            o.uid = 1;
            o.status = 5;
            o.shop_name = "鲜果优选旗舰店";
            // Each order is i steps older than order 5, so all of them sort after the seeded
            // orders and in the order they were added.
            o.at = order(5).at - i;
            // All added orders share order 5's goods list object rather than copies of it.
            o.goods = order(5).goods;
            ShopServer.state().orders.add(o);
        }
    }

    /** A failed load-more keeps the orders shown and its page comes with the next one; back on the tab, page 1 shows. */
    @Test
    public void myOrdersKeepTheirPagesWhenALoadFails() {
        signIn("1");
        addOrders(10);
        ContainerActivity activity = container(24);
        // The first page holds 10 orders, so the list stops at 10 even though user 1 now has more.
        waitFor(() -> shownOrders(activity) != null && shownOrders(activity).getAdapter().getItemCount() == 10);
        ShopServer.stop();
        // The load-more fails with the server stopped, and the 10 rows already shown must stay.
        loadMore(shownOrders(activity));
        assertEquals(10, shownOrders(activity).getAdapter().getItemCount());
        ShopServer.start();
        addOrders(10);
        loadMore(shownOrders(activity));
        // After the restart one load-more brings the failed page along with the next one, and the
        // test expects 16 rows.
        assertEquals(16, shownOrders(activity).getAdapter().getItemCount());
        // The tab layout's first child holds the tabs; tapping tab 3 and then tab 0 must reload
        // tab 0 from page 1.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_mine_order)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        drawnAfterASecond(activity);
        waitFor(AfterPurchaseTest::answered);
        tabs.getChildAt(0).performClick();
        waitFor(AfterPurchaseTest::answered);
        assertEquals(10, shownOrders(activity).getAdapter().getItemCount());
    }

    @Test
    public void orderDetailShowsTheOrderAndCancelThenDeleteIt() {
        signIn("1");
        ContainerActivity activity = container(25, "order_detail_id", "1");
        waitFor(() -> shows(activity, "订单编号: XNJ20240001"));
        assertTrue(shows(activity, "待付款"));
        assertTrue(shows(activity, "张三"));
        assertTrue(shows(activity, "赣南脐橙 新鲜当季"));
        // The remaining-time view is shown only while the order is unpaid.
        assertTrue(activity.findViewById(R.id.view_show_last_time).isShown());
        activity.findViewById(R.id.tv_cancel_order).performClick();
        confirm();
        waitFor(() -> shows(activity, "超时取消/用户取消"));
        assertEquals(2, order(1).is_delete);
        // After the cancel the pay button is hidden.
        assertFalse(activity.findViewById(R.id.tv_pay_money).isShown());
        activity.findViewById(R.id.tv_delete_order).performClick();
        confirm();
        // Deleting from the detail closes the detail and removes the order from the server.
        waitFor(activity::isFinishing);
        assertEquals(null, order(1));
    }

    /** Which buttons the detail shows for each order status; after-sale opens the service choice, confirm receipt reloads it with the refund label. */
    @Test
    public void orderDetailShowsTheButtonsOfItsStatus() {
        signIn("1");
        // Each row holds an order id, the status label expected and the buttons expected in order;
        // order 3 comes last, so the screen kept afterwards shows an order awaiting receipt.
        String[][] expected = {{"2", "待发货", "申请退款"}, {"4", "待评价", "删除订单", "评价"}, {"5", "已评价", "删除订单"}, {"3", "待收货", "申请售后", "查看物流", "确认收货"}};
        ContainerActivity activity = null;
        for (String[] e : expected) {
            ContainerActivity shown = container(25, "order_detail_id", e[0]);
            // The order number is built by appending the id to "XNJ2024000", which only fits
            // one-digit ids.
            waitFor(() -> shows(shown, "订单编号: XNJ2024000" + e[0]));
            List<String> labels = new ArrayList<>();
            labels.add(((TextView) shown.findViewById(R.id.tv_order_status)).getText().toString());
            // The buttons are read from the row that holds tv_delete_order.
            labels.addAll(texts((View) shown.findViewById(R.id.tv_delete_order).getParent()));
            assertEquals(List.of(e).subList(1, e.length), labels);
            activity = shown;
        }
        activity.findViewById(R.id.tv_apply_sales).performClick();
        Intent next = nextStarted(activity);
        assertEquals(SelectAfterSaleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("order_id"));
        // Changed on the server only: the detail shows the refund label only after confirming
        // receipt reloads it.
        order(3).type = 1; // a refund asked for meanwhile, as the server records it
        order(3).back = 1;
        ContainerActivity received = activity;
        waitFor(() -> true);
        received.findViewById(R.id.tv_sure_get_goods).performClick();
        confirm();
        waitFor(() -> shows(received, "待评价"));
        assertTrue(shows(received, "退款中"));
    }

    @Test
    public void logisticsListsTheTracesOrShowsTheEmptyLabel() {
        signIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsActivity.class)
                .putExtra("logistics_order_id", "3");
        LogisticsActivity activity = Robolectric.buildActivity(LogisticsActivity.class, intent).setup().get();
        waitFor(() -> shows(activity, "顺丰速运已揽收"));
        assertTrue(shows(activity, "物流公司: 顺丰速运"));
        assertTrue(shows(activity, "物流单号: SF1234567890123"));
        assertFalse(activity.findViewById(R.id.tv_logistics_empty_view).isShown());
        // The same intent object is reused with the order id replaced.
        intent.putExtra("logistics_order_id", "2");
        LogisticsActivity none = Robolectric.buildActivity(LogisticsActivity.class, intent).setup().get();
        waitFor(() -> "暂无物流信息".equals(lastToast()));
        assertTrue(none.findViewById(R.id.tv_logistics_empty_view).isShown());
    }

    /** Taps the empty picture slot of a grid and answers the pick with a picture the test makes. */
    private static void pickPicture(Activity activity, RecyclerView grid) throws Exception {
        File picture = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 8x8 PNG, so the app can decode the picked picture.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The last slot of a picture grid is the one that adds a picture; tapping it starts a
        // GET_CONTENT pick for a result.
        int slots = grid.getAdapter().getItemCount();
        grid.getChildAt(slots - 1).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The grid gains exactly one slot once the picked picture has been taken in.
        waitFor(() -> grid.getAdapter().getItemCount() == slots + 1);
    }

    private static RecyclerView commentRows(Activity activity) {
        return activity.findViewById(R.id.rv_push_comment);
    }

    @Test
    public void commentRatesWritesAndUploadsEachGood() throws Exception {
        signIn("1");
        // Tab index 4 lists order 4, the one awaiting a comment.
        ContainerActivity orders = container(24, "order_status_index", 4);
        waitFor(() -> row(shownOrders(orders), "￥121.80") != null);
        row(shownOrders(orders), "￥121.80").findViewById(R.id.tv_evaluate).performClick();
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, nextStarted(orders)).setup().get();
        waitFor(() -> commentRows(activity).getChildCount() == 2);
        ((MaterialRatingBar) activity.findViewById(R.id.rb_logistics_service)).setRating(5);
        ((MaterialRatingBar) activity.findViewById(R.id.rb_service_attitude)).setRating(4);
        // Five stars on the shop ratings show the label 非常好.
        assertTrue(shows(activity, "非常好"));
        for (int i = 0; i < 2; i++) {
            // Row i gets 3 + i stars and the text 味道不错 followed by i: row 0 gets 3 stars and row 1
            // gets 4.
            View row = commentRows(activity).getChildAt(i);
            ((MaterialRatingBar) row.findViewById(R.id.rb_describe)).setRating(3 + i);
            ((EditText) row.findViewById(R.id.ed_comment)).setText("味道不错" + i);
        }
        // Only the first good gets a picture.
        pickPicture(activity, commentRows(activity).getChildAt(0).findViewById(R.id.rv_push_picture));
        // The second good is refused once: only it is sent again.
        ShopModel.OrderLine second = order(4).goods.get(1);
        long sku = second.sku_id;
        // With an sku_id the server does not know, it refuses the second good with 该商品已评价 while
        // the first is accepted.
        second.sku_id = -1;
        activity.findViewById(R.id.bt_release_comment).performClick();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals("该商品已评价", lastToast());
        assertFalse(activity.isFinishing());
        second.sku_id = sku;
        // Sent again with the sku restored; ending with exactly two comments for order 4 shows the
        // first good was not sent twice.
        activity.findViewById(R.id.bt_release_comment).performClick();
        waitFor(() -> "评价成功".equals(lastToast()));
        assertTrue(activity.isFinishing());
        assertEquals(5, order(4).status);
        // A commented order moves to status 5, so the awaiting-comment tab becomes empty.
        waitFor(() -> orders.findViewById(R.id.tv_mine_order_empty).isShown());
        List<ShopModel.Comment> made = new ArrayList<>();
        for (ShopModel.Comment c : ShopServer.state().comments) if (c.order_id == 4) made.add(c);
        assertEquals(2, made.size());
        assertEquals(1, made.stream().filter(c -> c.img.size() == 1 && c.star == 3 && c.content.equals("味道不错0")).count());
        // The second good's comment holds its own 4 stars, the service attitude rating of 4 as
        // s_star and the logistics rating of 5 as w_star.
        assertEquals(1, made.stream().filter(c -> c.img.isEmpty() && c.star == 4 && c.s_star == 4 && c.w_star == 5).count());
    }

    /** Shop stars, then each good's text, then its stars are required before anything is sent. */
    @Test
    public void commentWithoutStarsOrTextIsRefused() {
        signIn("1");
        // Opens the comment screen directly for order 4 with fragment type 11.
        ContainerActivity activity = container(11, "order_id", "4");
        waitFor(() -> commentRows(activity).getChildCount() == 2);
        View release = activity.findViewById(R.id.bt_release_comment);
        release.performClick();
        // Checks run in a fixed order and stop at the first failure; here no shop stars were
        // given.
        assertEquals("请给店铺打下评价吧", lastToast());
        ((MaterialRatingBar) activity.findViewById(R.id.rb_logistics_service)).setRating(5);
        ((MaterialRatingBar) activity.findViewById(R.id.rb_service_attitude)).setRating(5);
        for (int i = 0; i < 2; i++) {
            ((MaterialRatingBar) commentRows(activity).getChildAt(i).findViewById(R.id.rb_describe)).setRating(5);
        }
        waitFor(() -> true);
        release.performClick();
        assertEquals("请给商品写下评价内容吧", lastToast());
        for (int i = 0; i < 2; i++) {
            View row = commentRows(activity).getChildAt(i);
            ((EditText) row.findViewById(R.id.ed_comment)).setText("好");
            ((MaterialRatingBar) row.findViewById(R.id.rb_describe)).setRating(0);
        }
        waitFor(() -> true);
        release.performClick();
        assertEquals("请给商品打下评价吧", lastToast());
        waitFor(() -> true);
        // Nothing was sent: order 4 stays awaiting comment and the screen stays open.
        assertEquals(4, order(4).status);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void returnIsChosenFilledInWithAPictureAndSubmitted() throws Exception {
        signIn("1");
        Intent select = new Intent(RuntimeEnvironment.getApplication(), SelectAfterSaleActivity.class).putExtra("order_id", "3");
        SelectAfterSaleActivity chooser = Robolectric.buildActivity(SelectAfterSaleActivity.class, select).setup().get();
        // The first service choice opens the form with fragment type 28; the record it creates has
        // type 3.
        chooser.findViewById(R.id.view_select_apply_1).performClick();
        Intent form = nextStarted(chooser);
        assertEquals(28, form.getIntExtra("fragment_type", 0));
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, form).setup().get();
        waitFor(() -> shows(activity, "￥136"));
        assertTrue(shows(activity, "申请退货"));
        assertTrue(shows(activity, "稻香村京八件糕点礼盒"));
        // The goods-state sheet closes on bt_sure, after which that id is no longer found; the
        // choice made is stored as the condition.
        activity.findViewById(R.id.view_commodity_status).performClick();
        waitFor(() -> activity.findViewById(R.id.view_commodity_is_have) != null);
        activity.findViewById(R.id.view_commodity_is_have).performClick();
        activity.findViewById(R.id.bt_sure).performClick();
        waitFor(() -> activity.findViewById(R.id.bt_sure) == null);
        // The reason list closes with bt_close_dialog after a row is chosen.
        activity.findViewById(R.id.view_commodity_reason).performClick();
        waitFor(() -> row(activity.findViewById(R.id.rv_refund_reason), "包装/商品破损") != null);
        row(activity.findViewById(R.id.rv_refund_reason), "包装/商品破损").performClick();
        activity.findViewById(R.id.bt_close_dialog).performClick();
        ((EditText) activity.findViewById(R.id.et_input_reason)).setText("盒子压坏了");
        pickPicture(activity, activity.findViewById(R.id.rv_apply_picture));
        waitFor(() -> true);
        activity.findViewById(R.id.bt_commit).performClick();
        waitFor(activity::isFinishing);
        // New after-sale records are appended, so the latest one is last.
        ShopModel.AfterSale sale = ShopServer.state().afterSales.get(ShopServer.state().afterSales.size() - 1);
        assertEquals(3, sale.order_id);
        assertEquals(3, sale.type);
        assertEquals("包装/商品破损", sale.content);
        assertEquals("已收到货", sale.condition);
        assertEquals("盒子压坏了", sale.explain);
        assertEquals(1, sale.img.size());
        // Submitting marks order 3 with back 1.
        assertEquals(1, order(3).back);
    }

    @Test
    public void exchangeShowsTheOrderAddressAndIsSubmitted() {
        signIn("1");
        // order_type 2 opens the exchange form, which shows the order's address.
        ContainerActivity activity = container(29, "order_id", "4", "order_type", 2);
        waitFor(() -> shows(activity, "张三") && shows(activity, "老北京果脯蜜饯"));
        assertTrue(shows(activity, "13800000001"));
        ((EditText) activity.findViewById(R.id.et_input_reason)).setText("尺寸不对");
        activity.findViewById(R.id.bt_commit).performClick();
        waitFor(() -> "申请已提交，请等待商家处理".equals(lastToast()));
        assertTrue(activity.isFinishing());
        ShopModel.AfterSale sale = ShopServer.state().afterSales.get(ShopServer.state().afterSales.size() - 1);
        assertEquals(4, sale.order_id);
        assertEquals(2, sale.type);
        assertEquals("尺寸不对", sale.explain);
        // The exchange record has type 2, and the order's type becomes 2 as well.
        assertEquals(2, order(4).type);
    }

    /** An exchange without a reason is refused on the screen; a refund of an unshipped order is refused by the server. */
    @Test
    public void afterSaleRequestsOutsideTheRulesAreRefused() {
        signIn("1");
        ContainerActivity exchange = container(29, "order_id", "4", "order_type", 2);
        waitFor(() -> shows(exchange, "老北京果脯蜜饯"));
        exchange.findViewById(R.id.bt_commit).performClick();
        // The exchange form refuses an empty reason itself, before anything is sent.
        assertEquals("请填写换货理由", lastToast());
        ContainerActivity refund = container(28, "order_id", "1", "order_type", 1, "order_status", 0);
        waitFor(() -> shows(refund, "￥25.8"));
        // For an unshipped order with order_status 0 the picture field is hidden.
        assertFalse(refund.findViewById(R.id.view_apply_picture).isShown());
        refund.findViewById(R.id.bt_commit).performClick();
        waitFor(() -> "当前订单状态不能申请售后".equals(lastToast()));
        // The seed has one after-sale, and neither refused request added another or changed order
        // 4's type.
        assertEquals(1, ShopServer.state().afterSales.size());
        assertEquals(0, order(4).type);
    }

    @Test
    public void myAfterSalesOpenTheDetailWhereTheReturnLogisticsAreSent() {
        signIn("1");
        ContainerActivity activity = container(27);
        RecyclerView list = activity.findViewById(R.id.xrv_after_sales);
        waitFor(() -> row(list, "退货审核通过") != null);
        assertTrue(texts(row(list, "退货审核通过")).contains("泰国金枕榴莲 整个"));
        row(list, "退货审核通过").findViewById(R.id.tv_watch_after_sale_detail).performClick();
        Intent open = nextStarted(activity);
        assertEquals(AfterSalesDetailActivity.class.getName(), open.getComponent().getClassName());
        AfterSalesDetailActivity detail = Robolectric.buildActivity(AfterSalesDetailActivity.class, open).setup().get();
        waitFor(() -> shows(detail, "退货申请成功,请填写退货物流信息"));
        assertTrue(shows(detail, "SH20240001"));
        ((EditText) detail.findViewById(R.id.et_input_logistics_company)).setText("顺丰速运");
        ((EditText) detail.findViewById(R.id.et_input_logistics_order)).setText("SF999");
        ((EditText) detail.findViewById(R.id.et_input_contact_phone)).setText("13800000001");
        detail.findViewById(R.id.tv_commit_logistics).performClick();
        waitFor(() -> shows(detail, "等待商家确认收货"));
        // Sending the return logistics moves after-sale 1 to status 5 and stores the tracking
        // number.
        assertEquals(5, ShopServer.state().afterSale(1).status);
        assertEquals("SF999", ShopServer.state().afterSale(1).wl_num);
        assertFalse(detail.findViewById(R.id.view_input_logistic_message).isShown());
    }

    /** A failed load-more or refresh keeps the after-sales shown; the failed page comes with the next load-more. */
    @Test
    public void myAfterSalesKeepTheirPagesWhenALoadFails() {
        signIn("1");
        // Adds 12 more references to the same first record, so the list holds 13 and the first
        // page shows 10.
        for (int i = 0; i < 12; i++) ShopServer.state().afterSales.add(ShopServer.state().afterSales.get(0));
        ContainerActivity activity = container(27);
        XRecyclerView list = activity.findViewById(R.id.xrv_after_sales);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        ShopServer.stop();
        loadMore(list);
        // The refresh fails as well and must not clear the rows either.
        list.refresh();
        waitFor(AfterPurchaseTest::answered);
        assertEquals(10, list.getAdapter().getItemCount());
        ShopServer.start();
        for (int i = 0; i < 12; i++) ShopServer.state().afterSales.add(ShopServer.state().afterSales.get(0));
        loadMore(list);
        // After the restart, with 12 more records, one load-more is expected to bring the list to
        // 13 rows.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    /** A refused return is edited and sent again, then cancelled from its detail, whose countdowns stop. */
    @Test
    public void afterSaleDetailEditsAndCancelsTheRequest() {
        signIn("1");
        // Status 3 is a refused return; it is set before the detail opens, so the refusal text and
        // the edit button show.
        ShopServer.state().afterSale(1).status = 3;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AfterSalesDetailActivity.class).putExtra("order_id", "1");
        AfterSalesDetailActivity detail = Robolectric.buildActivity(AfterSalesDetailActivity.class, open).setup().get();
        waitFor(() -> shows(detail, "退货申请失败,请修改退货申请后再次提交"));
        detail.findViewById(R.id.tv_edit_refund).performClick();
        Intent edit = nextStarted(detail);
        ContainerActivity form = Robolectric.buildActivity(ContainerActivity.class, edit).setup().get();
        waitFor(() -> shows(form, "榴莲有一处开裂"));
        assertTrue(shows(form, "修改申请"));
        assertTrue(shows(form, "质量问题"));
        ((EditText) form.findViewById(R.id.et_input_reason)).setText("榴莲裂开两处");
        form.findViewById(R.id.bt_commit).performClick();
        waitFor(form::isFinishing);
        assertEquals(1, ShopServer.state().afterSale(1).status);
        assertEquals("榴莲裂开两处", ShopServer.state().afterSale(1).explain);
        waitFor(() -> shows(detail, "请等待商家处理"));
        detail.findViewById(R.id.tv_cancel_order).performClick();
        // The cancel confirmation is an androidx AlertDialog confirmed with its positive button,
        // unlike the dialogs confirm() answers.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shows(detail, "退货已关闭"));
        // Waits a second and a half of wall-clock time; the closed detail must still show its
        // cancel time label after that.
        long later = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > later);
        assertTrue(shows(detail, "取消时间"));
        assertEquals(4, ShopServer.state().afterSale(1).status);
        // Cancelling sets the after-sale to status 4 and order 6's back to 4.
        assertEquals(4, order(6).back);
    }

    private static List<String> status(View row) {
        List<String> out = new ArrayList<>();
        // The status label comes first, then the texts inside view_add_button in their order,
        // matching the lists the row tests compare.
        out.add(((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
        out.addAll(texts(row.findViewById(R.id.view_add_button)));
        return out;
    }
}
