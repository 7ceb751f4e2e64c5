/*
 * Drives the share-circle tab, the in-app web page and the customer-service hooks through real
 * activities under Robolectric, against the test shop server and a recording `Unicorn` stub. Most
 * tests sign in, open `MainActivity` on one tab through `mainOnTab`, and then act with synthetic
 * clicks, touch drags and key events. `Unicorn.CALLS`, `LISTENERS`, `lastTitle` and `lastSource`
 * are static, so `clearService` empties them before each test. The `controller` field holds the
 * one main screen a test opened, so `closeMain` can tear it down afterwards.
 */
package com.evdato.xnj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdato.xnj.Activity.AfterSalesDetailActivity;
import com.evdato.xnj.Activity.CommodityDetailActivity;
import com.evdato.xnj.Activity.ContainerActivity;
import com.evdato.xnj.Activity.ImageLookActivity;
import com.evdato.xnj.Activity.MainActivity;
import com.evdato.xnj.Activity.WebActivity;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.stub.ShopModel;
import com.evdato.xnj.stub.ShopServer;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.previewlibrary.GPreviewBuilder;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.Arrays;
import java.util.stream.Collectors;

/** Issue 14: the share circle tab, the web page screen and customer service. */
public class ShareWebServiceTest extends AppTest {

    @Before
    public void clearService() {
        // The stub's lists and last values are static and outlive a test. Clearing them here means
        // each assertion on calls, listeners or the last opened source only sees what the current
        // test caused.
        Unicorn.CALLS.clear();
        Unicorn.LISTENERS.clear();
        Unicorn.lastTitle = null;
        Unicorn.lastSource = null;
    }

    /**
     * Set only by `mainOnTab`. A test may destroy it itself (the unread test does), which is why
     * `closeMain` checks `isDestroyed` first.
     */
    private ActivityController<MainActivity> controller;

    /** A main screen left open gets a layout pass in the next test's setup, when its state is gone: it closes here. */
    @After
    public void closeMain() {
        // Without the destroyed check, a controller that was already torn down would be paused and
        // stopped a second time.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    /**
     * Opens `MainActivity` through the full lifecycle and keeps its controller. It then drains
     * every intent started during startup by calling `nextStarted` until it returns null, so a
     * test's own `nextStarted` sees only what the test caused. The home tab is shown at start, so
     * only other tabs are clicked.
     */
    private MainActivity mainOnTab(int item) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        while (nextStarted(activity) != null) {
        }
        if (item != R.id.navigation_home) {
            activity.findViewById(item).performClick();
        }
        // An always-true condition, used only as a settle step so the tab switch's queued work
        // runs before the activity is returned.
        waitFor(() -> true);
        return activity;
    }

    /**
     * Only rows currently attached to the list are scanned, so a post scrolled out of view gives
     * null. The first row whose message text contains `content` wins.
     */
    private static View postRow(RecyclerView list, String content) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView msg = list.getChildAt(i).findViewById(R.id.tv_share_msg);
            if (msg != null && msg.getText().toString().contains(content)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Each post is one second older than the one before it: `at`, `at - 1` and so on, so the first
     * added sorts newest. The content is the name plus its index in a paragraph tag. For example,
     * name 新发圈 with i 0 gives a text containing 新发圈0, which the refresh test looks for.
     */
    private static void addPosts(int count, String name, long at) {
        for (int i = 0; i < count; i++) {
            ShopModel.Post post = new ShopModel.Post();
            post.id = ShopServer.state().nextId();
            post.at = at - i;
            post.name = name;
            post.content = "<p>" + name + i + "</p>";
            ShopServer.state().posts.add(post);
        }
    }

    /**
     * A downward drag from near the top: down at y 10, move to 200, up at 400, with event times t,
     * t+50 and t+100. It stands in for the pull-to-refresh gesture.
     */
    private static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    /**
     * First jumps to the last adapter position and settles, so the drag starts at the list end.
     * The drag then moves up from y 300 in 20 px steps, 280 down to 100, ten moves at times t+20
     * to t+200, and releases at t+1000. This upward overscroll at the end is what the test relies
     * on to ask for the next page.
     */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> true);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        for (int y = 280; y >= 100; y -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    /** The share tab lists the posts page by page, pull-refresh reloads page 1 and load-more appends the next, also after a failed one. */
    @Test
    public void shareCircleListsRefreshesAndLoadsMore() {
        signIn("1");
        // Seconds rather than milliseconds, the unit the posts' `at` field is given in by
        // `addPosts`.
        long now = System.currentTimeMillis() / 1000;
        addPosts(8, "老用户", now - 100_000);
        MainActivity activity = mainOnTab(R.id.navigation_share);
        XRecyclerView list = activity.findViewById(R.id.xrv_share_circle);
        waitFor(() -> postRow(list, "车厘子") != null);
        assertTrue(shows(activity, "发圈"));
        // The first page holds ten items even though more posts exist, so the list is paged.
        assertEquals(10, list.getAdapter().getItemCount());
        // With the server down, the load-more request fails. The next lines check that a later
        // load-more still works after that failure.
        ShopServer.stop();
        scrollToEnd(list);
        waitFor(() -> "网络连接失败，请检查网络".equals(lastToast()));
        ShopServer.start();
        addPosts(8, "老用户", now - 100_000);
        scrollToEnd(list);
        // The count grows from 10 to 12, so the second page is appended rather than replacing the
        // first.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        addPosts(1, "新发圈", now + 10);
        list.scrollToPosition(0);
        waitFor(() -> true);
        pullDown(list);
        waitFor(() -> postRow(list, "新发圈0") != null);
        // Back to ten items after the refresh: pull-refresh reloads page 1 in place of the
        // appended pages, with the newest post, dated `now + 10`, among them.
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        // Paging continues from the refreshed list, and the load-more now reaches 13 items.
        waitFor(() -> list.getAdapter().getItemCount() == 13);
    }

    /** The feed asks for the stored city's posts and the ones for every city. */
    @Test
    public void shareCircleFollowsTheStoredCity() {
        signIn("1");
        // The stored city the feed reads. Only that city's posts and the all-city ones should come
        // back.
        SharePreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "city", "上海市");
        MainActivity activity = mainOnTab(R.id.navigation_share);
        XRecyclerView list = activity.findViewById(R.id.xrv_share_circle);
        waitFor(() -> postRow(list, "大白兔") != null);
        assertEquals(3, list.getAdapter().getItemCount());
        // This post must not be in the feed for the stored city.
        assertNull(postRow(list, "稻香村"));
    }

    /** A post with a link opens it in WebActivity; a picture opens the viewer at its index. */
    @Test
    public void postLinkOpensWebPageAndPictureOpensViewer() {
        signIn("1");
        MainActivity activity = mainOnTab(R.id.navigation_share);
        XRecyclerView list = activity.findViewById(R.id.xrv_share_circle);
        waitFor(() -> postRow(list, "车厘子") != null);
        postRow(list, "稻香村").performClick();
        // The 稻香村 post has no link, so clicking it starts nothing.
        assertNull(nextStarted(activity));
        postRow(list, "车厘子").performClick();
        Intent web = nextStarted(activity);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ShopServer.BASE + "page/share1.html", web.getStringExtra(WebActivity.WEB_URL));

        RecyclerView pictures = postRow(list, "车厘子").findViewById(R.id.rv_share_img);
        // Waits for both thumbnails and for the second one's click listener. Clicking before the
        // adapter binds it would start nothing.
        waitFor(() -> pictures.getChildCount() == 2 && pictures.getChildAt(1).findViewById(R.id.img_share).hasOnClickListeners());
        pictures.getChildAt(1).findViewById(R.id.img_share).performClick();
        Intent look = nextStarted(activity);
        assertEquals(ImageLookActivity.class.getName(), look.getComponent().getClassName());
        ImageLookActivity viewer = Robolectric.buildActivity(ImageLookActivity.class, look).setup().get();
        // The viewer opens at zero-based page 1 and shows it one-based as "2/2".
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.vp_image_look)).getCurrentItem());
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_image_index)).getText().toString());
        assertEquals(Arrays.asList(ShopServer.BASE + "img/post1.png", ShopServer.BASE + "img/post1_2.png"),
                look.getStringArrayListExtra(GPreviewBuilder.KEY_IMAGE_PATHS));
    }

    /** Sharing a post saves its pictures, copies its text and offers WeChat, which is not installed here. */
    @Test
    public void shareButtonSavesPicturesCopiesTextAndOffersWeChat() {
        signIn("1");
        MainActivity activity = mainOnTab(R.id.navigation_share);
        XRecyclerView list = activity.findViewById(R.id.xrv_share_circle);
        waitFor(() -> postRow(list, "车厘子") != null);
        // Read before the click, so the later check counts the pictures saved by this share.
        File dir = activity.getExternalFilesDir(null);
        postRow(list, "车厘子").findViewById(R.id.bt_share).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Trimmed because only the post's visible text is compared.
        assertEquals("今日车厘子限时抢购，39.9元/500g！", clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim());
        waitFor(() -> activity.findViewById(R.id.tv_open_we_chat) != null);
        activity.findViewById(R.id.tv_open_we_chat).performClick();
        assertEquals("尚未安装微信", lastToast());
        // Both pictures of the post are saved as .jpg files. The wait is needed because they are
        // written after the dialog is already shown.
        waitFor(() -> dir.list((d, n) -> n.endsWith(".jpg")).length == 2);
        activity.findViewById(R.id.tv_close_dialog).performClick();
        waitFor(() -> activity.findViewById(R.id.tv_open_we_chat) == null);
    }

    /**
     * Starts `WebActivity` directly with the URL extra, through the full lifecycle.
     */
    private WebActivity web(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra(WebActivity.WEB_URL, url);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** Follows a link as the WebView does: the client may take it, otherwise the WebView loads it. */
    private static void follow(WebView webView, String url) {
        // Robolectric's WebView renders no page, so link following is done here by hand. If the
        // client's `shouldOverrideUrlLoading` returns true, the client handled the link itself and
        // nothing is loaded.
        if (!shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url)) webView.loadUrl(url);
    }

    /** The web page loads its url, keeps http links in the WebView and hands other schemes to other apps. */
    @Test
    public void webPageLoadsUrlAndHandsOtherSchemesOn() {
        WebActivity activity = web(ShopServer.BASE + "page/share1.html");
        WebView webView = activity.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(ShopServer.BASE + "page/share1.html", shadow.getLastLoadedUrl());
        follow(webView, ShopServer.BASE + "page/share4.html");
        assertEquals(ShopServer.BASE + "page/share4.html", shadow.getLastLoadedUrl());
        // An http link stays inside the WebView and starts no activity.
        assertNull(nextStarted(activity));
        follow(webView, "weixin://dl/business/?t=abc");
        // The weixin link is not loaded: the last loaded URL is still share4.
        assertEquals(ShopServer.BASE + "page/share4.html", shadow.getLastLoadedUrl());
        Intent other = nextStarted(activity);
        assertEquals("weixin://dl/business/?t=abc", other.getDataString());
        assertTrue(other.hasCategory(Intent.CATEGORY_BROWSABLE));
        // The intent is implicit (no component) and browsable, so the system chooses the app that
        // handles the scheme.
        assertNull(other.getComponent());
    }

    private static void pressBack(Activity activity) {
        // Both halves of the key press are sent. The activity may react to either the down or the
        // up event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Back steps back through the pages, then closes; the header arrow closes at once. */
    @Test
    public void webPageBackGoesBackThenCloses() {
        WebActivity activity = web(ShopServer.BASE + "page/share1.html");
        ShadowWebView shadow = shadowOf((WebView) activity.findViewById(R.id.web_view));
        // With history reported, back must step the WebView back instead of closing the screen.
        shadow.setCanGoBack(true);
        pressBack(activity);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadow.setCanGoBack(false);
        pressBack(activity);
        assertTrue(activity.isFinishing());

        WebActivity other = web(ShopServer.BASE + "page/share4.html");
        // The header arrow closes the screen without consulting the page history.
        other.findViewById(R.id.img_back).performClick();
        assertTrue(other.isFinishing());
    }

    /**
     * Waits until the Mine tab's tool grid has bound more than `index` items. Here index 6 is
     * contact, 10 is the version check and 11 is clear cache.
     */
    private static View toolItem(MainActivity activity, int index) {
        RecyclerView tools = activity.findViewById(R.id.rv_my_tool);
        waitFor(() -> tools.getChildCount() > index);
        return tools.getChildAt(index);
    }

    /** The Mine tab's contact dialog opens the online service. */
    @Test
    public void mineContactDialogOpensOnlineService() {
        signIn("1");
        MainActivity activity = mainOnTab(R.id.navigation_mine);
        toolItem(activity, 6).performClick();
        waitFor(() -> activity.findViewById(R.id.tv_at_line_customer) != null);
        activity.findViewById(R.id.tv_at_line_customer).performClick();
        // Only calls starting with "open" are compared, so other calls the stub records do not
        // count. Exactly one service screen must open, titled 在线客服.
        assertEquals(Arrays.asList("openServiceActivity:在线客服"), Unicorn.CALLS.stream().filter(c -> c.startsWith("open")).collect(Collectors.toList()));
        assertNotNull(Unicorn.lastSource);
        waitFor(() -> activity.findViewById(R.id.tv_at_line_customer) == null);
    }

    /** The commodity, order and after-sales screens open the service with the shop's staff. */
    @Test
    public void commodityAndOrderScreensOpenServiceWithStaff() {
        signIn("1");
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class)
                .putExtra(CommodityDetailActivity.COMMODITY_ID, "101");
        CommodityDetailActivity commodity = Robolectric.buildActivity(CommodityDetailActivity.class, goods).setup().get();
        commodity.findViewById(R.id.view_custom).performClick();
        assertEquals("兴农集客服", Unicorn.lastTitle);
        assertEquals(3904459L, Unicorn.lastSource.staffId);
        // Reset between screens, so each later assertion sees the source set by the screen just
        // clicked and not a stale one.
        Unicorn.lastSource = null;

        ContainerActivity order = container(ContainerActivity.FRAGMENT_TYPE_ORDER_DETAIL, "order_detail_id", "2");
        order.findViewById(R.id.tv_function).performClick();
        assertEquals(3904459L, Unicorn.lastSource.staffId);
        Unicorn.lastSource = null;

        Intent sale = new Intent(RuntimeEnvironment.getApplication(), AfterSalesDetailActivity.class).putExtra("order_id", "1");
        Robolectric.buildActivity(AfterSalesDetailActivity.class, sale).setup().get()
                .findViewById(R.id.tv_contact_customer).performClick();
        assertEquals(3904459L, Unicorn.lastSource.staffId);
        // One open per screen, three in all, each under the shop's service title.
        assertEquals(3, Unicorn.CALLS.stream().filter(c -> c.equals("openServiceActivity:兴农集客服")).count());
    }

    /**
     * Drawables loaded from the same resource share one `ConstantState`, so a reference comparison
     * tells whether the view's background came from `resId`.
     */
    private static boolean showsIcon(View view, int resId) {
        return view.getBackground().getConstantState()
                == ContextCompat.getDrawable(view.getContext(), resId).getConstantState();
    }

    /**
     * Calls every listener the app registered, as the service SDK would. It is a no-op when none
     * are registered.
     */
    private static void reportUnread(int count) {
        for (UnreadCountChangeListener listener : Unicorn.LISTENERS) listener.onUnreadCountChange(count);
    }

    /** Unread messages switch the home and mine message icons, and back at zero; a destroyed main screen listens no more. */
    @Test
    public void unreadCountSwitchesHomeAndMineMessageIcons() {
        signIn("1");
        MainActivity activity = mainOnTab(R.id.navigation_home);
        View home = activity.findViewById(R.id.img_order);
        activity.findViewById(R.id.navigation_mine).performClick();
        waitFor(() -> activity.findViewById(R.id.img_message) != null);
        View mine = activity.findViewById(R.id.img_message);
        // Two listeners are expected once both the home and the mine tab are shown.
        assertEquals(2, Unicorn.LISTENERS.size());
        reportUnread(3);
        assertTrue(showsIcon(home, R.mipmap.ic_message_3));
        assertTrue(showsIcon(mine, R.mipmap.ic_message_3));
        reportUnread(0);
        assertTrue(showsIcon(home, R.mipmap.ic_message_2));
        assertTrue(showsIcon(mine, R.mipmap.ic_message_2));

        controller.pause().stop().destroy();
        // Destroying the main screen must unregister every listener. The report that follows then
        // runs over an empty list and reaches no destroyed view.
        assertTrue(Unicorn.LISTENERS.isEmpty());
        reportUnread(1);
    }

    /** A chat notification brought to MainActivity opens the chat once; the app styles the chat at start. */
    @Test
    public void notificationExtraOpensChatOnce() {
        signIn("1");
        mainOnTab(R.id.navigation_home);
        // The chat's title bar colour is set on the application's options at startup.
        assertEquals(R.color.colorPrimary, MyApplication.ysfOptions.uiCustomization.titleBackgroundResId);
        // Delivered as a new intent to the running screen, the path a tapped notification takes.
        controller.newIntent(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", "msg"));
        waitFor(() -> true);
        assertEquals(Arrays.asList("openServiceActivity:兴农集客服"), Unicorn.CALLS.stream().filter(c -> c.startsWith("open")).collect(Collectors.toList()));
        // The extra is removed after use, so the same intent cannot open the chat a second time.
        assertFalse(controller.get().getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN"));
    }

    /** Clearing the cache from the Mine menu clears the service cache after the wait. */
    @Test
    public void mineMenuClearsServiceCache() {
        signIn("1");
        MainActivity activity = mainOnTab(R.id.navigation_mine);
        toolItem(activity, 11).performClick();
        // A progress dialog shows while the cache is cleared. The success toast arrives only after
        // a delay, hence the wait.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("清理中..."));
        waitFor(() -> "缓存清理成功".equals(lastToast()));
        assertTrue(Unicorn.CALLS.contains("clearCache"));
    }
}
