/*
 * Drives the app's account screens under Robolectric against ShopServer and checks the results on
 * the screen, in the started intents, in the "xnj_user" preferences and in ShopServer.state().
 * Each test builds an activity, fills fields by id with type, taps with click, which idles the
 * main looper, and uses waitFor for answers that come back off the main thread. SMS codes are read
 * back from ShopServer.smsCode after requestCode, so phone login, password reset, register and
 * bind phone each send the code the server really issued. The WeChat tests play the WeChat app's
 * side by starting WXEntryActivity with a SendAuth.Resp. One test swaps RxJava's computation
 * scheduler for a TestScheduler, and resetRx puts the default back after every test.
 */
package com.evdato.xnj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evdato.xnj.Activity.ContainerActivity;
import com.evdato.xnj.Activity.MainActivity;
import com.evdato.xnj.Activity.RegisterActivity;
import com.evdato.xnj.Activity.WebActivity;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.stub.ShopModel;
import com.evdato.xnj.stub.ShopServer;
import com.evdato.xnj.stub.WeChatOAuth;
import com.evdato.xnj.wxapi.WXEntryActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Issue 11: account and phone login, forgotten password, register, bind phone, user info and logout. */
public class AccountTest extends AppTest {

    @After
    public void resetRx() {
        // Runs after every test: codeButtonCountsDown installs a TestScheduler that only moves
        // when advanced, and without this reset the countdowns and timers of later tests could
        // stall.
        RxJavaPlugins.reset();
    }

    /**
     * Sets the text directly rather than by key events; setText still fires the field's
     * TextWatchers, which is what buttonsFollowTheFields relies on to enable and disable the
     * buttons.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // performClick runs the listener synchronously; idling the main looper then runs whatever
        // it posted, such as toasts and activity starts, before the caller checks. Answers from
        // the server still need waitFor.
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Asks the stand-in for a code with the screen's code button and returns the code it keeps. */
    private static String requestCode(Activity a, String phone) {
        type(a, R.id.et_input_phone_number, phone);
        // Counted before the click so the wait below can tell a toast shown in answer to this
        // request from an older one.
        int toasts = ShadowToast.shownToastCount();
        click(a, R.id.tv_get_check_code);
        // The app's answer (its toast) too, so it can't come after the next step's toast.
        waitFor(() -> ShopServer.smsCode(phone) != null && ShadowToast.shownToastCount() > toasts);
        // Non-null here, since the wait above only ends once the server holds a code for this
        // phone.
        return ShopServer.smsCode(phone);
    }

    private static boolean loginFlag() {
        // Reads the flag straight from the "xnj_user" file with false as the default, so a missing
        // key counts as signed out.
        return RuntimeEnvironment.getApplication().getSharedPreferences("xnj_user", Context.MODE_PRIVATE).getBoolean("is_login", false);
    }

    private static String storedId() {
        // After logout this is the empty string rather than null;
        // logoutClearsTheSignInAndOpensAccountLogin checks for "".
        return SharePreferenceUtil.getString(RuntimeEnvironment.getApplication(), "id");
    }

    private static void assertOpensMain(Activity a) {
        // Precondition: the sign-in must end by finishing the screen and starting MainActivity; if
        // nothing was started, nextStarted gives null and the next line throws instead of failing
        // an assertion.
        waitFor(a::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(loginFlag());
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, root first: returns the first view of the type in pre-order, or null when
        // the tree has none.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static AlertDialog latestAlert() {
        // The shown dialogs keep the order they were shown in, so reducing to the second of each
        // pair keeps the latest androidx AlertDialog; null when none was shown.
        return (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog)
                .reduce((first, second) -> second).orElse(null);
    }

    /** Signed out, the main screen opens account login: back leaves the main screen signed out, the links open phone login and register, a sign-in comes back and a signed-in start opens no login. */
    @Test
    public void signedOutMainOpensAccountLoginAndItsLinks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A signed-out start must open the login container with the account-login fragment type;
        // -1 is the default, returned when the extra is missing.
        Intent open = nextStarted(main);
        assertEquals(ContainerActivity.FRAGMENT_TYPE_ACCOUNT_LOGIN, open.getIntExtra(ContainerActivity.FRAGMENT_TYPE, -1));
        ContainerActivity back = Robolectric.buildActivity(ContainerActivity.class, open).setup().get();
        // Back on the login screen finishes only that screen: MainActivity stays open and the
        // login flag stays false.
        click(back, R.id.tv_back);
        assertTrue(back.isFinishing());
        assertFalse(main.isFinishing() || loginFlag());

        // Built a second time from the same intent, since the first one has finished.
        ContainerActivity login = Robolectric.buildActivity(ContainerActivity.class, open).setup().get();
        assertTrue(shows(login, "账号登录"));
        click(login, R.id.tv_phone_login);
        // nextStarted hands out started intents in order, so each is read straight after its
        // click.
        Intent phone = nextStarted(login);
        assertTrue(shows(Robolectric.buildActivity(ContainerActivity.class, phone).setup().get(), "获取验证码"));
        click(login, R.id.tv_register);
        Intent register = nextStarted(login);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(RegisterActivity.class, register).setup().get().findViewById(R.id.bt_register));
        // 13800000003 with 654321 is an account the server accepts;
        // accountLoginSignsInAndOpensMain expects it to store id "3".
        type(login, R.id.et_input_account, "13800000003");
        type(login, R.id.et_input_password, "654321");
        click(login, R.id.bt_login);
        assertOpensMain(login);
        MainActivity signedIn = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains every intent the signed-in MainActivity started: none may carry a fragment type,
        // so no login screen is opened once is_login is true.
        for (Intent i = nextStarted(signedIn); i != null; i = nextStarted(signedIn)) {
            assertEquals(-1, i.getIntExtra(ContainerActivity.FRAGMENT_TYPE, -1));
        }
    }

    /** Account login stores the user id and the login flag and opens MainActivity. */
    @Test
    public void accountLoginSignsInAndOpensMain() {
        ContainerActivity a = container(ContainerActivity.FRAGMENT_TYPE_ACCOUNT_LOGIN);
        type(a, R.id.et_input_account, "13800000003");
        type(a, R.id.et_input_password, "654321");
        click(a, R.id.bt_login);
        assertOpensMain(a);
        assertEquals("3", storedId());
    }

    /** Forgotten password: the code from the stand-in and a new password replace the old one. */
    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        ContainerActivity a = container(ContainerActivity.FRAGMENT_TYPE_ACCOUNT_LOGIN);
        click(a, R.id.tv_forget_password);
        // The reset-password form replaces the login form inside the same activity, so its title
        // is awaited before its fields are typed into.
        waitFor(() -> shows(a, "重置密码"));
        String code = requestCode(a, "13800000003");
        type(a, R.id.et_input_check_code, code);
        type(a, R.id.et_input_new_password, "newpass99");
        click(a, R.id.bt_complete);
        waitFor(a::isFinishing);
        assertEquals("newpass99", ShopServer.state().userByPhone("13800000003").password);
        // The server drops a code once it has been used, so the smsCode lookup gives null after
        // the reset.
        assertNull(ShopServer.smsCode("13800000003"));
    }

    /** Phone login with the code the stand-in sent signs in and opens MainActivity. */
    @Test
    public void phoneLoginWithTheSmsCodeSignsIn() {
        ContainerActivity a = container(ContainerActivity.FRAGMENT_TYPE_PHONE_LOGIN);
        type(a, R.id.et_input_check_code, requestCode(a, "13800000002"));
        click(a, R.id.bt_login);
        assertOpensMain(a);
        assertEquals("2", storedId());
    }

    /** Register with code, password, referrer and the rules box creates the user under the referrer. */
    @Test
    public void registerCreatesTheUserUnderTheReferrer() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)).setup().get();
        String code = requestCode(a, "13900000009");
        type(a, R.id.et_input_check_code, code);
        type(a, R.id.et_input_password, "secret66");
        // XNJ0001 is user 1's invite code (the mine tab shows it for user 1), which is why the new
        // user's inviter must be 1.
        type(a, R.id.et_input_referrer, "XNJ0001");
        // The rules box must be checked; without it the register button stays disabled, as
        // buttonsFollowTheFields shows.
        click(a, R.id.cb_rule);
        click(a, R.id.bt_register);
        waitFor(a::isFinishing);
        assertEquals("注册成功", lastToast());
        ShopModel.User u = ShopServer.state().userByPhone("13900000009");
        assertEquals("secret66", u.password);
        assertEquals(1L, u.inviter);
    }

    /** The two treaty links open WebActivity with their pages. */
    @Test
    public void treatyLinksOpenWebActivity() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(a, R.id.tv_rule);
        Intent user = nextStarted(a);
        click(a, R.id.tv_rule_1);
        Intent privacy = nextStarted(a);
        assertEquals(WebActivity.class.getName(), user.getComponent().getClassName());
        // tv_rule opens treaty page 3 and tv_rule_1 opens treaty page 2.
        assertEquals("http://www.app.example/index/Index/treaty?id=3", user.getStringExtra(WebActivity.WEB_URL));
        assertEquals("http://www.app.example/index/Index/treaty?id=2", privacy.getStringExtra(WebActivity.WEB_URL));
        assertNotNull(Robolectric.buildActivity(WebActivity.class, user).setup().get());
    }

    /** Bind phone sends the wx_uid with the code, binds it to the account and opens MainActivity. */
    @Test
    public void bindPhoneBindsTheWeChatIdAndSignsIn() {
        // container puts the extra pairs after the fragment type into the intent, here wx_uid,
        // which the bind request sends along with the phone and code.
        ContainerActivity a = container(ContainerActivity.FRAGMENT_TYPE_BIND_PHONE, "wx_uid", "wx-openid-7");
        type(a, R.id.et_input_check_code, requestCode(a, "13800000003"));
        click(a, R.id.bt_bind_phone);
        assertOpensMain(a);
        assertEquals("3", storedId());
        // The wx_uid sent with the bind ends up as the account's openid.
        assertEquals("wx-openid-7", ShopServer.state().userByPhone("13800000003").openid);
    }

    /** Does the WeChat app's part after a sign-in request: starts the app's WXEntryActivity with the answer. */
    private static WXEntryActivity weChatAnswers(int errCode, String code) {
        // Built as the WeChat app would send it; in the WeChat SDK an errCode of 0 is ERR_OK and
        // -2 is ERR_USER_CANCEL.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // setup runs onCreate, so the response in the intent is handled before this returns.
        return Robolectric.buildActivity(WXEntryActivity.class, weChatSends(resp, WXEntryActivity.class)).setup().get();
    }

    /** WeChat sign-in: a new WeChat user binds a phone and keeps the WeChat nickname, then signs in at once; a used code or a cancel signs nobody in. */
    @Test
    public void weChatSignInBindsANewUserThenSignsInAtOnce() {
        ContainerActivity login = container(ContainerActivity.FRAGMENT_TYPE_ACCOUNT_LOGIN);
        // Tapping the WeChat button sends the sign-in request; the test then answers it in
        // WeChat's place.
        click(login, R.id.tv_we_chat_login);

        // Returns a one-time code; the second value given is the one the bound user must end up
        // with as openid (checked further down).
        String code = WeChatOAuth.authorize("o-wx-9", "u-wx-9", "微信小九", ShopServer.BASE + "img/wx9.png");
        WXEntryActivity entry = weChatAnswers(0, code);
        waitFor(entry::isFinishing);
        // A WeChat user with no account yet is sent to the bind-phone screen instead of
        // MainActivity.
        Intent bind = nextStarted(entry);
        assertEquals(ContainerActivity.FRAGMENT_TYPE_BIND_PHONE, bind.getIntExtra(ContainerActivity.FRAGMENT_TYPE, -1));
        ContainerActivity a = Robolectric.buildActivity(ContainerActivity.class, bind).setup().get();
        type(a, R.id.et_input_check_code, requestCode(a, "13900000011"));
        click(a, R.id.bt_bind_phone);
        assertOpensMain(a);
        ShopModel.User u = ShopServer.state().userByPhone("13900000011");
        assertEquals("微信小九", u.nickname);
        assertEquals("u-wx-9", u.openid);
        assertEquals(String.valueOf(u.id), storedId());

        // Signs out by hand so the next WeChat answer must sign in again by itself.
        SharePreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "id", "");
        SharePreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "is_login", false);
        // The same WeChat user with a fresh code is now bound, so the entry screen goes straight
        // to MainActivity with no bind step.
        assertOpensMain(weChatAnswers(0, WeChatOAuth.authorize("o-wx-9", "u-wx-9", "微信小九", "")));
        assertEquals(String.valueOf(u.id), storedId());

        SharePreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "is_login", false);
        // The first code was used up by the first sign-in, so the server refuses it and the app
        // shows the server's message.
        WXEntryActivity used = weChatAnswers(0, code);
        waitFor(used::isFinishing);
        assertEquals("微信登录失败：invalid code", lastToast());
        WXEntryActivity cancelled = weChatAnswers(-2, null);
        // A cancel is handled without asking the server, so the screen is already finishing when
        // setup returns.
        assertTrue(cancelled.isFinishing());
        assertEquals("微信授权已取消", lastToast());
        assertNull(nextStarted(used));
        assertNull(nextStarted(cancelled));
        // Neither the refused code nor the cancel started a screen or set the login flag.
        assertFalse(loginFlag());
    }

    /** User info shows the profile, saves nickname and gender, and the mine tab reloads. */
    @Test
    public void userInfoSavesNicknameAndGenderAndMineReloads() {
        signIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).findViewById(R.id.navigation_mine).performClick();
        waitFor(() -> shows(main, "XNJ0001"));
        // Changed on the server after the mine tab has loaded; seeing 4321 on the main screen
        // later proves the tab reloaded after the nickname was saved.
        ShopServer.state().userById(1).integral = 4321;
        ContainerActivity a = container(ContainerActivity.FRAGMENT_TYPE_USER_INFO);
        waitFor(() -> shows(a, "13800000001") && shows(a, "张三") && shows(a, "男"));

        click(a, R.id.view_nickname);
        AlertDialog nickname = latestAlert();
        // The nickname dialog's EditText is found by type, searching from the dialog window's
        // decor view.
        find(nickname.getWindow().getDecorView(), EditText.class).setText("小明");
        nickname.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shows(a, "小明") && shows(main, "4321"));
        assertEquals("小明", ShopServer.state().userById(1).nickname);

        click(a, R.id.view_gender);
        ListView genders = latestAlert().getListView();
        // Position 1 is the second gender choice, which the server stores as sex 2.
        genders.performItemClick(null, 1, 1);
        waitFor(() -> ShopServer.state().userById(1).sex == 2 && shows(a, "女"));
    }

    /** The avatar picked and cropped is uploaded and becomes the user's avatar. */
    @Test
    public void userInfoUploadsTheCroppedAvatar() throws Exception {
        signIn("1");
        ContainerActivity a = container(ContainerActivity.FRAGMENT_TYPE_USER_INFO);
        waitFor(() -> shows(a, "13800000001"));
        click(a, R.id.view_avatar);
        Intent pick = nextStarted(a);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(a.getCacheDir(), "picked.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        // The bytes written here are compared with what the server received, so the upload is
        // checked byte for byte.
        Files.write(picture.toPath(), bytes);
        // Answers the GET_CONTENT pick with a file Uri, as a picker app would.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> "修改成功".equals(lastToast()));
        String avatar = ShopServer.state().userById(1).avatar;
        assertTrue(avatar, avatar.startsWith(ShopServer.BASE + "img/avatar_"));
        // The uploads map is keyed by the avatar's path, starting from BASE's last character, so
        // the substring turns the full avatar address into that key.
        assertArrayEquals(bytes, ShopServer.state().uploads.get(avatar.substring(ShopServer.BASE.length() - 1)));
    }

    /** Logout clears the sign-in, logs out of customer service and opens the account login. */
    @Test
    public void logoutClearsTheSignInAndOpensAccountLogin() {
        signIn("1");
        // Clears the calls recorded so far, so the logout check sees only calls made by this test.
        Unicorn.CALLS.clear();
        ContainerActivity a = container(ContainerActivity.FRAGMENT_TYPE_USER_INFO);
        waitFor(() -> shows(a, "13800000001"));
        click(a, R.id.bt_logout);
        // Logout needs no server answer: the screen finishes, and the preferences are cleared,
        // within the click.
        assertTrue(a.isFinishing());
        assertEquals("", storedId());
        assertFalse(loginFlag());
        assertTrue(Unicorn.CALLS.contains("logout"));
        Intent login = nextStarted(a);
        assertEquals(ContainerActivity.FRAGMENT_TYPE_ACCOUNT_LOGIN, login.getIntExtra(ContainerActivity.FRAGMENT_TYPE, -1));
        ContainerActivity next = Robolectric.buildActivity(ContainerActivity.class, login).setup().get();
        assertTrue(shows(next, "账号登录"));
    }

    /** The login and register buttons follow their fields and the rules box. */
    @Test
    public void buttonsFollowTheFields() {
        ContainerActivity login = container(ContainerActivity.FRAGMENT_TYPE_ACCOUNT_LOGIN);
        View button = login.findViewById(R.id.bt_login);
        type(login, R.id.et_input_account, "13800000001");
        // A one-character password is enough: the button only needs both fields non-empty.
        type(login, R.id.et_input_password, "1");
        assertTrue(button.isEnabled());
        type(login, R.id.et_input_password, "");
        assertFalse(button.isEnabled());
        type(login, R.id.et_input_password, "123456");
        assertTrue(button.isEnabled());

        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View register = reg.findViewById(R.id.bt_register);
        type(reg, R.id.et_input_phone_number, "13900000009");
        type(reg, R.id.et_input_password, "secret66");
        type(reg, R.id.et_input_check_code, "123456");
        // Every field is filled but the rules box is unchecked, so the register button stays
        // disabled.
        assertFalse(register.isEnabled());
        click(reg, R.id.cb_rule);
        assertTrue(register.isEnabled());
        type(reg, R.id.et_input_check_code, "");
        assertFalse(register.isEnabled());
    }

    /** A wrong password or code is refused with the server's message and nothing is stored. */
    @Test
    public void wrongPasswordOrCodeIsRefusedWithTheServersMessage() {
        ContainerActivity login = container(ContainerActivity.FRAGMENT_TYPE_ACCOUNT_LOGIN);
        type(login, R.id.et_input_account, "13800000001");
        type(login, R.id.et_input_password, "wrong1");
        click(login, R.id.bt_login);
        waitFor(() -> "密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());

        ContainerActivity phone = container(ContainerActivity.FRAGMENT_TYPE_PHONE_LOGIN);
        String code = requestCode(phone, "13800000001");
        // Chooses a code sure to differ from the one issued: 111111 if the server issued 000000,
        // else 000000.
        type(phone, R.id.et_input_check_code, code.equals("000000") ? "111111" : "000000");
        click(phone, R.id.bt_login);
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(phone.isFinishing());
        assertEquals("", storedId());
        // A refused login stores neither the id nor the login flag.
        assertFalse(loginFlag());
    }

    /** The code button refuses an empty phone, then counts down 60 seconds disabled and comes back. */
    @Test
    public void codeButtonCountsDown() {
        TestScheduler clock = new TestScheduler();
        // From here on every computation-scheduler timer runs on this clock, which only moves when
        // the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        ContainerActivity a = container(ContainerActivity.FRAGMENT_TYPE_PHONE_LOGIN);
        TextView button = a.findViewById(R.id.tv_get_check_code);
        button.performClick();
        // An empty phone is refused at once with a toast, before any request, so no waiting is
        // needed.
        assertEquals("请输入手机号", lastToast());

        type(a, R.id.et_input_phone_number, "13800000002");
        button.performClick();
        waitFor(() -> {
            // Runs the tasks due at time zero each round, since the countdown may only be
            // scheduled once the server has answered.
            clock.triggerActions();
            return "60s后重新获取".contentEquals(button.getText());
        });
        assertEquals("验证码已发送", lastToast());
        assertFalse(button.isEnabled());
        assertNotNull(ShopServer.smsCode("13800000002"));
        // One second later the label counts down from 60 to 59.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        waitFor(() -> "59s后重新获取".contentEquals(button.getText()));
        // 59 more seconds make 60 in all, the end of the countdown, so the button shows its first
        // label again and is enabled.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        waitFor(() -> "获取验证码".contentEquals(button.getText()));
        assertTrue(button.isEnabled());
    }
}
