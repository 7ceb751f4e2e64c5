/*
 * Covers the home screen and its tabs, the rush-buy slots, category pages, the good-goods list,
 * the city picker, search with its stored history, and the messages list, all under Robolectric
 * against ShopServer. The helpers scroll a row into view before reading it, click a view and
 * return the next started intent, fire load-more by scrolling to the end, make a load-more fail by
 * stopping the server for a second, and rebuild a fragment's view by detaching and attaching it.
 * Tests add goods to ShopServer.state() before the screen loads so counts cross the page size of
 * 10, then assert the number of rows below a list's leading items. The expected rush-buy slot is
 * worked out from the current hour, so those tests follow the clock.
 */
package com.evdato.xnj;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdato.xnj.Activity.CommodityDetailActivity;
import com.evdato.xnj.Activity.ContainerActivity;
import com.evdato.xnj.Activity.MainActivity;
import com.evdato.xnj.Activity.SearchActivity;
import com.evdato.xnj.Activity.WebActivity;
import com.evdato.xnj.Adapter.CommonViewPagerAdapter;
import com.evdato.xnj.DB.DBHelper;
import com.evdato.xnj.DB.bean.HistoryCommodity;
import com.evdato.xnj.Fragment.home.HomeOneFragment;
import com.evdato.xnj.Fragment.home.MoreSelectFragment;
import com.evdato.xnj.Fragment.home.RushBuyFragment;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.TimeUtils;
import com.evdato.xnj.stub.ShopModel;
import com.evdato.xnj.stub.ShopServer;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Issue 7: home tabs, rush buy, category pages, good goods, city picker, search and messages. */
public class HomeTest extends AppTest {

    /**
     * Kept so a test can drive the home activity's later lifecycle, as the refresh test does with
     * pause, stop and destroy; each home() call replaces it.
     */
    private ActivityController<MainActivity> homeScreen;

    private MainActivity home() {
        homeScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = homeScreen.get();
        ViewPager pager = activity.findViewById(R.id.vp_home);
        // The pager's adapter is set only after the categories load, so callers wait for it before
        // asking for pages.
        waitFor(() -> pager.getAdapter() != null);
        return activity;
    }

    private static Fragment page(MainActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.vp_home);
        // The tests treat the fragment returned here as the one on screen, reading its view and
        // arguments.
        return ((CommonViewPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The texts of the list's rows below its headers, each scrolled into view. */
    private static List<String> rows(RecyclerView list, int headers) {
        List<String> out = new ArrayList<>();
        // Each row's texts are joined with a bar, so callers find a text anywhere in a row with
        // contains; the first headers positions are skipped.
        for (int i = headers; i < list.getAdapter().getItemCount(); i++) out.add(String.join("|", texts(row(list, i))));
        return out;
    }

    private static int count(RecyclerView list, int headers) {
        // With headers 2, a value of 10 means ten data rows once the two leading items are taken
        // off the adapter count.
        return list.getAdapter().getItemCount() - headers;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        // Scrolling and idling first make the holder exist; for a row not laid out,
        // findViewHolderForAdapterPosition would give null and this would throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent click(Activity activity, View view) {
        assertTrue(view.performClick());
        shadowOf(getMainLooper()).idle();
        return nextStarted(activity);
    }

    private static void scrollToEnd(RecyclerView list) {
        // Starting from the top and then scrolling a million pixels makes a fresh scroll reach the
        // end even when the list is already there, which is what fires another load-more.
        list.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        list.scrollBy(0, 1_000_000);
        shadowOf(getMainLooper()).idle();
    }

    /** Scrolls to the end while the server is down, as on a network drop: the load-more fails (a refused local connection at once). */
    private static void loadMoreFails(RecyclerView list) {
        ShopServer.stop();
        scrollToEnd(list);
        // The server stays down for one second of wall time so the refused request has finished
        // before the restart; the wait polls the clock, not the list.
        long failed = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > failed);
        ShopServer.start();
    }

    /** Destroys the fragment's view and shows the same fragment again, as on a return from the back stack. */
    private static void recreateView(FragmentManager manager, Fragment fragment) {
        // commitNow applies each step at once, so the old view is destroyed before attach builds a
        // new one.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
    }

    private static boolean any(List<String> rows, String text) {
        return rows.stream().anyMatch(r -> r.contains(text));
    }

    private static void addGoods(int count, int cate, int panicStart, boolean nice, String name) {
        for (int i = 0; i < count; i++) {
            ShopModel.Goods g = new ShopModel.Goods();
            // Ids continue from 900 plus the current goods count, so two calls in one test give
            // different ids as long as nothing is removed between them.
            g.id = 900 + ShopServer.state().goods.size();
            g.cate_id = cate;
            g.panic_start = panicStart;
            g.nice = nice;
            g.goods_name = name + i;
            // Prices follow the index, 10, 11, 12 and so on, so the first goods of a batch is its
            // cheapest, which the price sort in search relies on.
            g.price = String.valueOf(10 + i);
            ShopServer.state().goods.add(g);
        }
    }

    private static int slotNow() {
        int h = TimeUtils.getHour();
        // Maps the hour to its rush slot start: before 10 gives 0, 10 to 13 gives 10, 14 to 19
        // gives 14, 20 and later gives 20; at 15 o'clock the result is 14.
        return h < 10 ? 0 : h < 14 ? 10 : h < 20 ? 14 : 20;
    }

    /**
     * The seeded goods of each slot in slot order; the detail id 101 plus the slot index shows
     * goods 101 to 104 belong to these slots.
     */
    private static final String[] SLOT_GOODS = {"智利车厘子", "新疆阿克苏冰糖心苹果", "海南金钻凤梨", "丹东99草莓"};

    private static int slotIndex(int start) {
        // Turns a slot start into its index 0 to 3; any other value gives -1.
        return Arrays.asList(0, 10, 14, 20).indexOf(start);
    }

    /** Job 1: the tabs follow index_cate, the city label and the top bar open their screens. */
    @Test
    public void homeTabsFollowTheCategoriesAndTheTopBarOpensItsScreens() {
        signIn("1");
        MainActivity activity = home();
        // The tab titles come from the server categories; recreating the view later must give the
        // same three.
        assertEquals(Arrays.asList("限时抢购", "生鲜水果", "休闲零食"), texts(activity.findViewById(R.id.tab_home)));
        assertTrue(page(activity, 0) instanceof RushBuyFragment);
        // Category pages are MoreSelectFragment instances carrying their category under
        // CATE_INDEX, 2 and 3 for tabs 1 and 2.
        assertEquals(2, page(activity, 1).getArguments().getInt(MoreSelectFragment.CATE_INDEX));
        assertEquals(3, page(activity, 2).getArguments().getInt(MoreSelectFragment.CATE_INDEX));
        TextView city = activity.findViewById(R.id.tv_location);
        assertEquals("全国", city.getText().toString());
        // The city label opens the picker, type 3; the order icon opens type 8.
        assertEquals(3, click(activity, city).getIntExtra(ContainerActivity.FRAGMENT_TYPE, -1));
        assertEquals(8, click(activity, activity.findViewById(R.id.img_order)).getIntExtra(ContainerActivity.FRAGMENT_TYPE, -1));
        assertEquals(SearchActivity.class.getName(),
                click(activity, activity.findViewById(R.id.et_search_commodity)).getComponent().getClassName());

        // The tab strip's first child holds the tab views; the first tab is kept so the wait can
        // tell when recreation has rebuilt them.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_home)).getChildAt(0);
        View firstTab = tabs.getChildAt(0);
        // After the home fragment's view is rebuilt, the tabs and pager must still hold exactly
        // three categories.
        recreateView(activity.getSupportFragmentManager(), activity.getSupportFragmentManager().findFragmentByTag(HomeOneFragment.class.getName()));
        waitFor(() -> tabs.getChildAt(0) != firstTab);
        assertEquals(Arrays.asList("限时抢购", "生鲜水果", "休闲零食"), texts(activity.findViewById(R.id.tab_home)));
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.vp_home)).getAdapter().getCount());
    }

    /** Job 2: the rush-buy page shows the current slot's goods, member offer, entries, banner and detail. */
    @Test
    public void rushBuyShowsTheCurrentSlotAndOpensItsEntries() {
        signIn("1");
        MainActivity activity = home();
        View root = page(activity, 0).getView();
        RecyclerView list = root.findViewById(R.id.xrv_rush_buy);
        RecyclerView slots = root.findViewById(R.id.rv_limit_time);
        TextView upgrade = root.findViewById(R.id.tv_upgrade_member);
        ViewPager banner = (ViewPager) ((ViewGroup) root.findViewById(R.id.banner_home)).getChildAt(0);
        int[] entries = {R.id.view_buy_good_one, R.id.view_freight, R.id.view_member, R.id.view_invite_people, R.id.view_watch_video};
        View[] entryViews = new View[entries.length];
        for (int i = 0; i < entries.length; i++) entryViews[i] = root.findViewById(entries[i]);
        // Waits for three banners and at least one laid-out page, so a child exists to click.
        waitFor(() -> banner.getAdapter().getCount() == 3 && banner.getChildCount() > 0);
        Intent web = click(activity, banner.getChildAt(0));
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ShopServer.state().banners.get(0).url, web.getStringExtra("web_url"));
        // The first four entries open container screens with these fragment types in order; the
        // fifth starts nothing and only toasts.
        int[] types = {4, 5, 6, 9};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], click(activity, entryViews[i]).getIntExtra(ContainerActivity.FRAGMENT_TYPE, -1));
        }
        click(activity, entryViews[4]);
        assertEquals("敬请期待", lastToast());
        waitFor(() -> "升级V2会员".contentEquals(upgrade.getText()));

        // At 15 o'clock slotNow gives 14 and slotIndex gives 2, so the third seeded goods is
        // expected on the first load.
        int now = slotIndex(slotNow());
        waitFor(() -> any(rows(list, 2), SLOT_GOODS[now]));
        assertEquals(1, count(list, 2));
        // Only the chosen slot shows its marker; after switching, the old slot's marker must be
        // GONE.
        assertEquals(View.VISIBLE, row(slots, now).findViewById(R.id.view_panic_time).getVisibility());
        // The next slot, wrapping from index 3 to 0.
        int other = (now + 1) % 4;
        row(slots, other).performClick();
        waitFor(() -> any(rows(list, 2), SLOT_GOODS[other]));
        assertEquals(View.GONE, row(slots, now).findViewById(R.id.view_panic_time).getVisibility());

        Intent detail = click(activity, row(list, 2));
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Goods ids follow slot order, so the opened id is 101 plus the chosen index.
        assertEquals(String.valueOf(101 + other), detail.getStringExtra("commodity_id"));
    }

    /** Rush buy loads a slot's next page on scrolling and shows a slot without goods empty. */
    @Test
    public void rushBuyPagesASlotAndShowsAnEmptyOneEmpty() {
        // Eleven goods join the current slot, making 12 with the seeded one: 10 on the first page
        // and 2 after load-more.
        addGoods(11, 1, slotNow(), false, "抢购品");
        int other = (slotIndex(slotNow()) + 1) % 4;
        // The next slot's seeded goods is removed so that slot has nothing to show.
        ShopServer.state().goods.removeIf(g -> g.id == 101 + other);
        signIn("1");
        MainActivity activity = home();
        View root = page(activity, 0).getView();
        RecyclerView list = root.findViewById(R.id.xrv_rush_buy);
        RecyclerView slots = root.findViewById(R.id.rv_limit_time);
        waitFor(() -> count(list, 2) == 10);
        scrollToEnd(list);
        waitFor(() -> count(list, 2) == 12);
        // Positions 3 to 13 are the 11 added goods, after the 2 leading items and the seeded
        // goods, and each must show an empty old price.
        for (int i = 3; i < 14; i++) assertEquals("", ((TextView) row(list, i).findViewById(R.id.tv_old_price)).getText().toString());
        row(slots, other).performClick();
        waitFor(() -> count(list, 2) == 0);

        // A pull to refresh, and the user leaves the app before the header closes 2 s later.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler is swapped to collect any uncaught exception from a delayed callback
        // running after destroy, then restored before asserting.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        ((XRecyclerView) list).refresh();
        // The activity is destroyed right after the refresh starts, so the delayed header close
        // runs on a destroyed screen.
        homeScreen.pause().stop().destroy();
        long closed = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > closed);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /** Job 3: a category page lists its goods for the stored city and opens a good's detail. */
    @Test
    public void categoryPageListsItsGoodsForTheCityAndOpensOne() {
        signIn("1");
        // The city is stored before home is built, so both the label and the category request use
        // it.
        SharePreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "city", "上海市");
        MainActivity activity = home();
        assertEquals("上海市", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_home)).getChildAt(0);
        click(activity, tabs.getChildAt(1));
        View root = page(activity, 1).getView();
        RecyclerView list = root.findViewById(R.id.xrv_common_commodity);
        ViewPager banner = (ViewPager) ((ViewGroup) root.findViewById(R.id.banner_home)).getChildAt(0);
        waitFor(() -> banner.getAdapter().getCount() == 3);
        // Only two goods of this category are listed for the stored city; the others must be left
        // out.
        waitFor(() -> count(list, 2) == 2);
        List<String> shown = rows(list, 2);
        assertTrue(shown.toString(), any(shown, "赣南脐橙") && any(shown, "云南高原蓝莓"));
        assertFalse(shown.toString(), any(shown, "榴莲") || any(shown, "大樱桃"));
        Intent detail = click(activity, row(list, 2));
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("201", detail.getStringExtra("commodity_id"));
    }

    /** A category page loads its next page on scrolling to the end. */
    @Test
    public void categoryPageLoadsTheNextPage() {
        addGoods(20, 3, -1, false, "零食");
        signIn("1");
        MainActivity activity = home();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_home)).getChildAt(0);
        click(activity, tabs.getChildAt(2));
        RecyclerView list = page(activity, 2).getView().findViewById(R.id.xrv_common_commodity);
        waitFor(() -> count(list, 2) == 10);
        scrollToEnd(list);
        waitFor(() -> count(list, 2) == 20);
        for (int i = 5; i < 16; i++) assertEquals("", ((TextView) row(list, i).findViewById(R.id.tv_old_price)).getText().toString());
        loadMoreFails(list);
        addGoods(20, 3, -1, false, "零食");
        // Scrolling is repeated inside the wait because the first tries may run before the
        // restarted server answers.
        waitFor(() -> {
            scrollToEnd(list);
            return count(list, 2) == 24;
        });

        // Away to the first tab, whose neighbours do not include this page, and back: page 1 again, then page 2.
        click(activity, tabs.getChildAt(0));
        click(activity, tabs.getChildAt(2));
        // Coming back starts paging over: the first page of 10, then 20 after one load-more.
        waitFor(() -> count(list, 2) == 10);
        scrollToEnd(list);
        waitFor(() -> count(list, 2) == 20);
    }

    /** Job 4: the good-goods list shows the banner and the nice goods, paged. */
    @Test
    public void goodGoodsListShowsNiceGoodsPaged() {
        addGoods(8, 2, -1, true, "好货");
        signIn("1");
        ContainerActivity activity = container(ContainerActivity.FRAGMENT_TYPE_GOOD_COMMODITY);
        assertTrue(shows(activity, "必买好货"));
        RecyclerView list = activity.findViewById(R.id.xrv_buy_good_commodity);
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.xbnner)).getChildAt(0);
        // This list has one leading item, so headers is 1 here.
        waitFor(() -> count(list, 1) == 10 && banner.getAdapter().getCount() == 3);
        assertTrue(any(rows(list, 1), "赣南脐橙"));
        // A failed load-more must not stop the next one: after more nice goods are added,
        // scrolling again brings the count to 12.
        loadMoreFails(list);
        addGoods(8, 2, -1, true, "好货");
        scrollToEnd(list);
        waitFor(() -> count(list, 1) == 12);

        // A rebuilt view must restart paging from the first page rather than keep the old page
        // number.
        recreateView(activity.getSupportFragmentManager(), activity.getSupportFragmentManager().findFragmentById(R.id.view_container));
        waitFor(() -> count(list, 1) == 10);
        assertTrue(any(rows(list, 1), "赣南脐橙"));
        scrollToEnd(list);
        waitFor(() -> count(list, 1) == 12);
    }

    /** Job 5: choosing a city stores it, changes the home label and closes the picker; 全国 is stored empty. */
    @Test
    public void cityPickerStoresTheCityAndChangesTheHomeLabel() {
        signIn("1");
        MainActivity main = home();
        TextView label = main.findViewById(R.id.tv_location);
        ContainerActivity picker = container(ContainerActivity.FRAGMENT_TYPE_LOCATION);
        RecyclerView list = picker.findViewById(R.id.rv_location);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(shows(picker, "选择地区") && shows(picker, "北京市"));
        // Picking a row stores its city, updates the home label already on screen and finishes the
        // picker.
        row(list, 2).performClick();
        waitFor(() -> "上海市".contentEquals(label.getText()));
        assertEquals("上海市", SharePreferenceUtil.getString(main, "city"));
        assertTrue(picker.isFinishing());

        ContainerActivity again = container(ContainerActivity.FRAGMENT_TYPE_LOCATION);
        RecyclerView list2 = again.findViewById(R.id.rv_location);
        waitFor(() -> list2.getAdapter().getItemCount() == 3);
        // Row 0 is the 全国 entry, which the label then shows.
        row(list2, 0).performClick();
        waitFor(() -> "全国".contentEquals(label.getText()));
        assertEquals("", SharePreferenceUtil.getString(main, "city"));
    }

    private SearchActivity search() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hot = activity.findViewById(R.id.flex_hot_label);
        // Waiting for five hot labels means the screen's first request has been answered.
        waitFor(() -> hot.getChildCount() == 5);
        return activity;
    }

    private static List<String> history() {
        // try-with-resources closes the helper after reading; names keep the order the query
        // returns them in.
        try (DBHelper db = new DBHelper(RuntimeEnvironment.getApplication())) {
            return db.queryHistoryCommodityList().stream().map(HistoryCommodity::getCommodityName).collect(Collectors.toList());
        }
    }

    /** Job 6: a search is stored in the history and lists its results; entries are deleted one by one or all. */
    @Test
    public void searchStoresTheWordAndShowsResults() {
        signIn("1");
        SearchActivity activity = search();
        assertEquals("车厘子", ((TextView) ((ViewGroup) activity.findViewById(R.id.flex_hot_label)).getChildAt(0)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_search_commodity)).setText("苹果");
        // Search opens the results screen, type 7, and stores the word.
        Intent results = click(activity, activity.findViewById(R.id.tv_search_button));
        assertEquals(7, results.getIntExtra(ContainerActivity.FRAGMENT_TYPE, -1));
        assertEquals(Arrays.asList("苹果"), history());
        // The results intent is built into a real activity to check its list.
        ContainerActivity found = Robolectric.buildActivity(ContainerActivity.class, results).setup().get();
        RecyclerView list = found.findViewById(R.id.xrv_search_commodity);
        waitFor(() -> count(list, 0) == 1);
        assertTrue(any(rows(list, 0), "新疆阿克苏冰糖心苹果"));

        ((EditText) activity.findViewById(R.id.et_search_commodity)).setText("坚果");
        click(activity, activity.findViewById(R.id.tv_search_button));
        RecyclerView historyList = activity.findViewById(R.id.rv_history_search);
        // The history on the same screen refreshes to two entries after the second search.
        waitFor(() -> rows(historyList, 0).size() == 2);
        SearchActivity back = search();
        RecyclerView backList = back.findViewById(R.id.rv_history_search);
        // A fresh search screen lists the newest word first.
        waitFor(() -> rows(backList, 0).equals(Arrays.asList("坚果", "苹果")));
        // Deleting one row also removes it from the database.
        row(backList, 0).findViewById(R.id.img_history_clear).performClick();
        waitFor(() -> rows(backList, 0).equals(Arrays.asList("苹果")));
        assertEquals(Arrays.asList("苹果"), history());
        View clear = back.findViewById(R.id.tv_clear_commodity_record);
        clear.performClick();
        waitFor(() -> rows(backList, 0).isEmpty());
        // Clearing everything hides the clear control.
        assertEquals(View.GONE, clear.getVisibility());
        assertTrue(history().isEmpty());
    }

    /** Search sorts by sales and price both ways, pages, and an empty word or a hot label is not stored. */
    @Test
    public void searchSortsPagesAndStoresNoEmptyWord() {
        addGoods(12, 3, -1, false, "礼盒装");
        signIn("1");
        SearchActivity activity = search();
        // An empty word still starts the results screen, which finishes itself at once, and
        // nothing is stored.
        Intent empty = click(activity, activity.findViewById(R.id.tv_search_button));
        assertTrue(Robolectric.buildActivity(ContainerActivity.class, empty).setup().get().isFinishing());
        // A hot label searches its own word and is not stored in the history.
        Intent hot = click(activity, ((ViewGroup) activity.findViewById(R.id.flex_hot_label)).getChildAt(2));
        assertEquals("坚果", hot.getStringExtra(SearchActivity.COMMODITY_NAME));
        assertTrue(history().isEmpty());

        // The word matches the 12 added goods plus one seeded goods: 10 on the first page, 13
        // after load-more.
        ContainerActivity found = container(ContainerActivity.FRAGMENT_TYPE_SEARCH_DETAIL, "commodity_name", "礼盒");
        RecyclerView list = found.findViewById(R.id.xrv_search_commodity);
        waitFor(() -> count(list, 0) == 10);
        scrollToEnd(list);
        waitFor(() -> count(list, 0) == 13);
        List<String> added = rows(list, 0).subList(1, 13);
        assertFalse(added.toString(), any(added, "送礼佳品") || any(added, "88.00") || any(added, "热卖"));
        // Sorting by sales reloads from page 1 with the seeded goods at the top.
        found.findViewById(R.id.rb_sale_num).performClick();
        waitFor(() -> count(list, 0) == 10 && rows(list, 0).get(0).contains("稻香村京八件糕点礼盒"));
        View price = found.findViewById(R.id.rb_price);
        price.performClick();
        waitFor(() -> rows(list, 0).get(0).contains("稻香村京八件糕点礼盒"));
        // A second press reverses the price order, so the cheapest added goods, priced 10, comes
        // first.
        price.performClick();
        waitFor(() -> rows(list, 0).get(0).contains("礼盒装0"));
    }

    /** Job 7: the messages screen lists the user's own and everybody's messages, newest first, or says it has none. */
    @Test
    public void messagesListTheUsersMessages() {
        signIn("1");
        ContainerActivity activity = container(ContainerActivity.FRAGMENT_TYPE_MESSAGE);
        RecyclerView list = activity.findViewById(R.id.rv_message);
        // User 1 sees two messages, the newest first.
        waitFor(() -> rows(list, 0).size() == 2);
        assertTrue(rows(list, 0).get(0).contains("订单发货通知") && rows(list, 0).get(1).contains("新人福利"));
        // After switching to user 2, only the message meant for everybody is listed.
        signIn("2");
        ContainerActivity other = container(ContainerActivity.FRAGMENT_TYPE_MESSAGE);
        RecyclerView list2 = other.findViewById(R.id.rv_message);
        waitFor(() -> rows(list2, 0).size() == 1);
        assertTrue(rows(list2, 0).get(0).contains("新人福利"));
        // With no messages at all, the empty view becomes visible.
        ShopServer.state().messages.clear();
        ContainerActivity none = container(ContainerActivity.FRAGMENT_TYPE_MESSAGE);
        View emptyView = none.findViewById(R.id.tv_message_empty);
        waitFor(() -> emptyView.getVisibility() == View.VISIBLE);
    }
}
