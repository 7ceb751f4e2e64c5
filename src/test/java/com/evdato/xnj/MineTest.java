/*
 * Exercises the Mine tab and the screens it opens through ContainerActivity, against the
 * ShopServer stub. Tests seed or change stub records, sign in a user, then open either
 * MainActivity on the Mine tab or a ContainerActivity of a given fragment type. They drive views
 * with clicks, text input, synthetic touch drags and one reflective listener call, and wait until
 * labels, lists, toasts or stub records reach the expected values. Intents that are started are
 * checked by their FRAGMENT_TYPE extra or web URL without launching the target. Paged lists are
 * checked by adapter counts: 10 rows on the first page, more after a load-more drag, and 10 again
 * after a refresh.
 */
package com.evdato.xnj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.evdato.xnj.Activity.ContainerActivity;
import com.evdato.xnj.Activity.MainActivity;
import com.evdato.xnj.Activity.WebActivity;
import com.evdato.xnj.stub.ShopModel;
import com.evdato.xnj.stub.ShopServer;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qiyukf.unicorn.api.Unicorn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Issue 12: the Mine tab, member centre, wallet and withdrawal, team, reward and points details. */
public class MineTest extends AppTest {

    /**
     * A filled user name shows that the profile request has answered; the queue of started
     * activities is then cleared so later checks see only the intents from the test's own clicks.
     */
    private MainActivity mineTab(String uid) {
        signIn(uid);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.navigation_mine).performClick();
        waitFor(() -> activity.findViewById(R.id.swipe_mine) != null
                && ((TextView) activity.findViewById(R.id.swipe_mine).findViewById(R.id.tv_user_name)).getText().length() > 0);
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /** Lets the dialog animations run out. */
    private static void settle() {
        // idleFor moves the paused main looper's clock forward one second and runs every task due
        // in that time.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The row must already be laid out, otherwise findViewHolderForAdapterPosition returns null
     * and the click throws a NullPointerException.
     */
    private static void clickItem(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor(() -> true);
    }

    /**
     * Yields null when the row starts nothing, as the wallet's third row does when it only shows a
     * toast.
     */
    private static Intent opened(Activity activity, int listId, int position) {
        clickItem(activity, listId, position);
        return nextStarted(activity);
    }

    /**
     * -1 stands for an intent without a fragment type, so a web or call intent can never match a
     * real type.
     */
    private static int type(Intent intent) {
        return intent.getIntExtra(ContainerActivity.FRAGMENT_TYPE, -1);
    }

    /** The Mine tab shows the profile, and each shortcut and menu entry opens its screen. */
    @Test
    public void mineTabShowsProfileAndEachEntryOpensItsScreen() {
        MainActivity activity = mineTab("1");
        assertTrue(shows(activity, "13800000001"));
        assertTrue(shows(activity, "XNJ0001"));
        assertEquals("120", ((TextView) activity.findViewById(R.id.tv_integral)).getText().toString());
        assertEquals("填写推荐人", ((TextView) activity.findViewById(R.id.tv_invite_people)).getText().toString());
        ImageView level = activity.findViewById(R.id.img_level);
        assertEquals(R.mipmap.ic_level_1, shadowOf(level.getDrawable()).getCreatedFromResId());
        // Order rows 0 to 3 all open type 24 with order_status_index set to position plus one, for
        // example row 2 gives index 3; row 4 opens type 27 instead.
        for (int i = 0; i < 4; i++) {
            Intent order = opened(activity, R.id.rv_my_order, i);
            assertEquals(24, type(order));
            assertEquals(i + 1, order.getIntExtra("order_status_index", -1));
        }
        assertEquals(27, type(opened(activity, R.id.rv_my_order, 4)));
        // Expected fragment types for the wallet rows in order; -1 marks the row that opens
        // nothing and only shows a toast.
        int[] wallet = {14, 16, -1, 15};
        for (int i = 0; i < wallet.length; i++) {
            if (wallet[i] < 0) {
                assertNull(opened(activity, R.id.rv_my_wallet, i));
                assertEquals("敬请期待", lastToast());
            } else {
                assertEquals(wallet[i], type(opened(activity, R.id.rv_my_wallet, i)));
            }
        }
        // Tool rows 0 to 4 open these types; rows 5 and 6 open dialogs that the contact test
        // covers, and rows 7 and 8 open web pages for treaty ids 5 and 6.
        int[] tools = {21, 22, 18, 19, 9};
        for (int i = 0; i < tools.length; i++) assertEquals(tools[i], type(opened(activity, R.id.rv_my_tool, i)));
        assertTrue(opened(activity, R.id.rv_my_tool, 7).getStringExtra(WebActivity.WEB_URL).endsWith("treaty?id=5"));
        assertTrue(opened(activity, R.id.rv_my_tool, 8).getStringExtra(WebActivity.WEB_URL).endsWith("treaty?id=6"));
        assertEquals(20, type(opened(activity, R.id.rv_my_tool, 9)));
        // Row 10 runs the update check, which ends here in the up-to-date toast; row 11 clears the
        // cache behind a progress dialog that must close once done, and also clears Unicorn's
        // cache.
        clickItem(activity, R.id.rv_my_tool, 10);
        waitFor(() -> "已是最新版本".equals(lastToast()));
        clickItem(activity, R.id.rv_my_tool, 11);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> "缓存清理成功".equals(lastToast()));
        assertFalse(progress.isShowing());
        assertTrue(Unicorn.CALLS.contains("clearCache"));
        // The message icon and the avatar open types 8 and 13.
        activity.findViewById(R.id.img_message).performClick();
        assertEquals(8, type(nextStarted(activity)));
        waitFor(() -> true);
        activity.findViewById(R.id.img_user_info).performClick();
        assertEquals(13, type(nextStarted(activity)));
    }

    /** Filling an inviter's code records the inviter and the label then shows the inviter's phone. */
    @Test
    public void fillingTheInviterCodeRecordsTheInviter() {
        // User 4 is added to the stub before sign-in, so the server can find it by its invite
        // code.
        ShopModel.User stranger = new ShopModel.User();
        stranger.id = 4;
        stranger.phone = "13800000004";
        stranger.invite_code = "XNJ0004";
        ShopServer.state().users.add(stranger);
        MainActivity activity = mineTab("1");
        TextView invitePeople = activity.findViewById(R.id.tv_invite_people);
        invitePeople.performClick();
        waitFor(() -> activity.findViewById(R.id.et_input_invite_code) != null);
        ((EditText) activity.findViewById(R.id.et_input_invite_code)).setText("XNJ0004");
        activity.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "13800000004".contentEquals(invitePeople.getText()));
        assertEquals(4, ShopServer.state().userById(1).inviter);
        // After the dialog animation runs out the input must be gone, and a second tap on the
        // label must not reopen it now that an inviter is recorded.
        settle();
        assertNull(activity.findViewById(R.id.et_input_invite_code));
        invitePeople.performClick();
        settle();
        assertNull(activity.findViewById(R.id.et_input_invite_code));
    }

    /** A code of the own team is refused with the server's message and nothing is recorded. */
    @Test
    public void inviterFromTheOwnTeamIsRefused() {
        MainActivity activity = mineTab("1");
        activity.findViewById(R.id.tv_invite_people).performClick();
        waitFor(() -> activity.findViewById(R.id.et_input_invite_code) != null);
        ((EditText) activity.findViewById(R.id.et_input_invite_code)).setText("XNJ0002");
        activity.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "不能填写自己团队的成员".equals(lastToast()));
        assertEquals(0, ShopServer.state().userById(1).inviter);
    }

    /** The own code goes to the clipboard; the contact dialog calls the service phone or opens the chat. */
    @Test
    public void copyCodeAndContactCustomerService() {
        // CALL_PHONE is granted so the call button can start ACTION_CALL directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity activity = mineTab("1");
        activity.findViewById(R.id.tv_invite_code).performClick();
        assertEquals("已保存到剪切板", lastToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XNJ0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Tool row 6 opens the contact dialog; after the call choice and a settle it is opened
        // again for the chat choice.
        clickItem(activity, R.id.rv_my_tool, 6);
        activity.findViewById(R.id.tv_tel_customer).performClick();
        Intent call = nextStarted(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
        settle();
        clickItem(activity, R.id.rv_my_tool, 6);
        activity.findViewById(R.id.tv_at_line_customer).performClick();
        assertEquals("在线客服", Unicorn.lastTitle);
        // Row 5 opens a dialog that must show the service phone number.
        clickItem(activity, R.id.rv_my_tool, 5);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("400-800-1234"));
    }

    /** A V1 member who has reached or passed the targets upgrades to V2 from the member centre. */
    @Test
    public void memberCentreUpgradesWhenTheTasksAreDone() {
        // The second VIP rule's targets are lowered to 1; user 1's counts are 1 invite and 2 team
        // members, so the first screen shows a target passed (2/1) and the second, after group_num
        // goes to 2, a target exactly met.
        ShopModel.VipRule rule = ShopServer.state().vipRules.get(1);
        rule.num = 1;
        rule.group_num = 1;
        signIn("1");
        ContainerActivity over = container(6);
        waitFor(() -> "2/1(人)".contentEquals(((TextView) over.findViewById(R.id.tv_team_people_num)).getText()));
        assertTrue(over.findViewById(R.id.bt_complete_mission).isEnabled());
        rule.group_num = 2;
        ContainerActivity activity = container(6);
        TextView inviteNum = activity.findViewById(R.id.tv_invite_people_num);
        waitFor(() -> "1/1(人)".contentEquals(inviteNum.getText()));
        assertTrue(shows(activity, "V1会员"));
        View upgrade = activity.findViewById(R.id.bt_complete_mission);
        assertTrue(upgrade.isEnabled());
        upgrade.performClick();
        waitFor(() -> "V2会员".contentEquals(((TextView) activity.findViewById(R.id.tv_level_name)).getText()));
        assertEquals(2, ShopServer.state().userById(1).vip);
        // After the upgrade the invite label shows the next level's target of 5, and the button
        // turns off because 1 is below 5.
        assertEquals("1/5(人)", inviteNum.getText().toString());
        assertFalse(upgrade.isEnabled());
    }

    /** A V0 member sees the gift packages, scrolling to the end loads the next page and a pull lists the first again. */
    @Test
    public void memberCentreListsGiftPackagesPageByPage() throws Exception {
        // Eleven gifts are added to the stub's own; the list shows 10 at first and 13 after
        // loading more, so 13 is the full count.
        ShopModel.Gift first = ShopServer.state().gifts.get(0);
        for (int i = 0; i < 11; i++) {
            ShopModel.Gift g = new ShopModel.Gift();
            g.id = 600 + i;
            g.goods_name = "礼包" + i;
            g.price = "100.00";
            g.img = first.img;
            ShopServer.state().gifts.add(g);
        }
        // User 2 is shown the package list, and the task view is hidden.
        signIn("2");
        ContainerActivity activity = container(6);
        RecyclerView packages = activity.findViewById(R.id.xrv_package);
        waitFor(() -> packages.getAdapter() != null && packages.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_buy_package).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_do_mission).getVisibility());
        // One upward drag on the list is enough to load the second page.
        drag(packages);
        waitFor(() -> packages.getAdapter().getItemCount() == 13);
        assertTrue(texts(packages).contains("礼包10"));
        pullToRefresh(activity.findViewById(R.id.view_swipe_refresh));
        waitFor(() -> packages.getAdapter().getItemCount() == 10);
    }

    /** A pull on the screen: SwipeRefreshLayout tells its listener at the end of an animation Robolectric doesn't run, so the listener is told here. */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // Reads the private mListener field of SwipeRefreshLayout and calls it; this depends on
        // that field name in the library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Scrolls the list to its last row and pulls it up there. */
    private static void scrollToEnd(RecyclerView list) {
        // Brings the last row into view before dragging, so the pull happens at the list's end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> true);
        drag(list);
    }

    /** A finger pulling the list up. */
    private static void drag(View list) {
        // The gesture starts 10 px above the list's bottom edge and moves up 60 px every 10 ms up
        // to 300 px; a late move and the up event then finish at that point, all with the same
        // down time t.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x, y - 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y - 300, 0));
        waitFor(() -> true);
    }

    /**
     * Opens the wallet (type 14), waits for its balance, then opens the withdrawal form from it.
     */
    private ContainerActivity withdrawForm(String uid) {
        signIn(uid);
        ContainerActivity activity = container(14);
        TextView canWithdraw = activity.findViewById(R.id.tv_can_withdraw_money);
        waitFor(() -> canWithdraw.getText().length() > 0);
        activity.findViewById(R.id.bt_rush_withdraw).performClick();
        // The form's balance label starts as the layout's 0.00 until the server's balance arrives.
        waitFor(() -> activity.findViewById(R.id.et_input_alipay_number) != null
                && !"0.00".contentEquals(((TextView) activity.findViewById(R.id.tv_can_withdraw_money)).getText()));
        return activity;
    }

    private static void fill(Activity activity, String name, String account, String money) {
        ((EditText) activity.findViewById(R.id.et_input_real_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_input_alipay_number)).setText(account);
        ((EditText) activity.findViewById(R.id.et_min_get_money)).setText(money);
    }

    /** The wallet shows the balances; a withdrawal lowers the balance and appears in the records, which load page by page from page 1. */
    @Test
    public void withdrawalLowersTheBalanceAndAppearsInTheRecords() {
        signIn("1");
        ContainerActivity activity = container(14);
        // The wallet shows amounts with no fixed decimals (88.5) and the form shows two (88.50).
        waitFor(() -> "88.5".contentEquals(((TextView) activity.findViewById(R.id.tv_can_withdraw_money)).getText()));
        assertEquals("200.0", ((TextView) activity.findViewById(R.id.tv_have_withdraw_money)).getText().toString());
        assertEquals("35.2", ((TextView) activity.findViewById(R.id.tv_no_calculate_money)).getText().toString());
        assertTrue(shows(activity, "昨日日报"));
        activity.findViewById(R.id.bt_rush_withdraw).performClick();
        // A one-element array lets the lambda keep the view it found, because a lambda can only
        // capture effectively final locals.
        TextView[] balance = new TextView[1];
        waitFor(() -> (balance[0] = activity.findViewById(R.id.tv_can_withdraw_money)) != null && "88.50".contentEquals(balance[0].getText()));
        fill(activity, "张三", "zhangsan@example.com", "50");
        ((CheckBox) activity.findViewById(R.id.img_alipay_select)).setChecked(true);
        View commit = activity.findViewById(R.id.bt_sure_commit);
        assertTrue(commit.isEnabled());
        commit.performClick();
        // 88.50 minus 50 leaves 38.50; the stub's balance becomes 38.5, and the new withdrawal is
        // the third entry, at index 2.
        waitFor(() -> "38.50".contentEquals(balance[0].getText()));
        assertEquals("提现申请已提交", lastToast());
        assertEquals(38.5, ShopServer.state().userById(1).balance, 1e-9);
        assertEquals("zhangsan@example.com", ShopServer.state().withdrawals.get(2).account);
        // Back on the wallet, the balance must be loaded again and show 38.5.
        activity.getSupportFragmentManager().popBackStack();
        waitFor(() -> activity.findViewById(R.id.view_withdraw_record) != null
                && "38.5".contentEquals(((TextView) activity.findViewById(R.id.tv_can_withdraw_money)).getText()));
        activity.findViewById(R.id.view_withdraw_record).performClick();
        waitFor(() -> activity.findViewById(R.id.xrv_withdraw_record) != null && shows(activity, "50.0"));
        RecyclerView records = activity.findViewById(R.id.xrv_withdraw_record);
        // The stub's two earlier withdrawals plus the new one make 3 rows.
        assertEquals(3, records.getAdapter().getItemCount());
        // Ten more give user 1 13 records: a refresh shows the first page of 10, loading more
        // reaches 13, and a second refresh returns to 10.
        for (int i = 0; i < 10; i++) {
            ShopModel.Withdrawal w = new ShopModel.Withdrawal();
            w.id = ShopServer.state().nextId();
            w.uid = 1;
            w.money = 6;
            ShopServer.state().withdrawals.add(w);
        }
        ((XRecyclerView) records).refresh();
        waitFor(() -> records.getAdapter().getItemCount() == 10);
        scrollToEnd(records);
        waitFor(() -> records.getAdapter().getItemCount() == 13);
        ((XRecyclerView) records).refresh();
        waitFor(() -> records.getAdapter().getItemCount() == 10);
        activity.getSupportFragmentManager().popBackStack();
        waitFor(() -> activity.findViewById(R.id.view_common_question) != null);
        activity.findViewById(R.id.view_common_question).performClick();
        assertEquals(WebActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /** The submit button needs all fields, an amount of at least 5 and the tick; above the balance is refused. */
    @Test
    public void withdrawalRules() {
        ContainerActivity activity = withdrawForm("1");
        View commit = activity.findViewById(R.id.bt_sure_commit);
        CheckBox agree = activity.findViewById(R.id.img_alipay_select);
        // Amount 4 is below the minimum of 5, while an empty amount, a lone "." and an empty name
        // each keep the button off even with the box ticked.
        fill(activity, "张三", "zhangsan@example.com", "4");
        agree.setChecked(true);
        assertFalse(commit.isEnabled());
        fill(activity, "张三", "zhangsan@example.com", "");
        assertFalse(commit.isEnabled());
        fill(activity, "张三", "zhangsan@example.com", ".");
        assertFalse(commit.isEnabled());
        fill(activity, "", "zhangsan@example.com", "10");
        assertFalse(commit.isEnabled());
        fill(activity, "张三", "zhangsan@example.com", "10");
        assertTrue(commit.isEnabled());
        agree.setChecked(false);
        assertFalse(commit.isEnabled());
        agree.setChecked(true);
        // The all-amount button fills in the whole balance; 100 then passes the client checks but
        // the server refuses it, so the balance and the two stub withdrawals are left unchanged.
        activity.findViewById(R.id.tv_all_withdraw).performClick();
        assertEquals("88.5", ((EditText) activity.findViewById(R.id.et_min_get_money)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_min_get_money)).setText("100");
        commit.performClick();
        waitFor(() -> "余额不足".equals(lastToast()));
        assertEquals(88.5, ShopServer.state().userById(1).balance, 1e-9);
        assertEquals(2, ShopServer.state().withdrawals.size());
    }

    /** The team lists the invited members with hidden phone numbers; a user without a team sees the empty view. */
    @Test
    public void myTeamListsInvitedMembersWithHiddenPhones() {
        // Ten members invited by user 1 are added, and the last one has an empty phone; with the
        // stub's one member that makes 11 rows, and row 10 must show an empty name rather than a
        // masked number.
        for (int i = 0; i < 10; i++) {
            ShopModel.User member = new ShopModel.User();
            member.id = 900 + i;
            member.inviter = 1;
            member.phone = i < 9 ? "1390000000" + i : "";
            ShopServer.state().users.add(member);
        }
        signIn("1");
        ContainerActivity activity = container(15);
        waitFor(() -> shows(activity, "138****0002"));
        assertTrue(shows(activity, "邀请1人"));
        assertFalse(shows(activity, "13800000002"));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_team_empty).getVisibility());
        RecyclerView team = activity.findViewById(R.id.rv_team);
        // A large scroll brings the last row into layout so its view holder exists.
        team.scrollBy(0, 1_000_000);
        waitFor(() -> team.findViewHolderForAdapterPosition(10) != null);
        assertEquals("", ((TextView) team.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.tv_user_name)).getText().toString());
        // User 3 has no invited members in the stub, so the empty view must appear.
        signIn("3");
        ContainerActivity empty = container(15);
        waitFor(() -> empty.findViewById(R.id.tv_team_empty).getVisibility() == View.VISIBLE);
    }

    /**
     * Clicks every touchable TextView in the tab strip whose text equals title.
     */
    private static void tab(Activity activity, int tabsId, String title) {
        View tabs = activity.findViewById(tabsId);
        for (View v : tabs.getTouchables()) {
            if (v instanceof TextView && title.contentEquals(((TextView) v).getText())) v.performClick();
        }
        waitFor(() -> true);
    }

    /** Texts of the page the pager shows now. */
    private static List<String> page(Activity activity, int pagerId) {
        ViewPager pager = activity.findViewById(pagerId);
        View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        // Returns an empty list while the current page's fragment has no view, so a wait on it
        // simply keeps polling.
        return view == null ? new ArrayList<>() : texts(view);
    }

    /** Each reward tab lists the rewards of its type. */
    @Test
    public void rewardDetailsShowEachTypeOnItsTab() {
        signIn("1");
        ContainerActivity activity = container(16);
        waitFor(() -> page(activity, R.id.vp_reward_detail).contains("恭喜来自您团队的成员【13800000002】的直推奖励到账啦"));
        // The first reward page shows exactly three texts.
        assertEquals(3, page(activity, R.id.vp_reward_detail).size());
        tab(activity, R.id.tab_reward_detail, "团队奖励");
        waitFor(() -> page(activity, R.id.vp_reward_detail).contains("恭喜来自您团队的成员【13800000003】的团队奖励到账啦"));
        assertTrue(page(activity, R.id.vp_reward_detail).contains("获得团队奖励: 5.5"));
        assertEquals(3, page(activity, R.id.vp_reward_detail).size());
    }

    /** The points tabs split income and spending, page by page. */
    @Test
    public void integralDetailsSplitIncomeAndSpending() {
        // Ten income records (type 1) are added for user 1, so the income tab shows 10 rows at
        // first and 12 after loading more, and the -20 expense appears only on the spending tab.
        for (int i = 0; i < 10; i++) {
            ShopModel.IntegralRecord r = new ShopModel.IntegralRecord();
            r.id = ShopServer.state().nextId();
            r.uid = 1;
            r.type = 1;
            r.integral = 1;
            ShopServer.state().integrals.add(r);
        }
        signIn("1");
        ContainerActivity activity = container(17);
        waitFor(() -> page(activity, R.id.vp_integral_detail).contains("+50"));
        assertTrue(page(activity, R.id.vp_integral_detail).contains("+90"));
        RecyclerView income = activity.findViewById(R.id.xrv_integral_detail);
        assertEquals(10, income.getAdapter().getItemCount());
        scrollToEnd(income);
        waitFor(() -> income.getAdapter().getItemCount() == 12);
        assertFalse(page(activity, R.id.vp_integral_detail).contains("-20"));
        tab(activity, R.id.tab_integral_detail, "支出");
        waitFor(() -> page(activity, R.id.vp_integral_detail).contains("-20"));
        assertFalse(page(activity, R.id.vp_integral_detail).contains("+50"));
    }
}
