/*
 * Drives MainActivity under Robolectric against the in-process ShopServer stub. Each test signs in
 * a user, first adjusts stub state, a system property or permissions, then launches the activity
 * and waits until the UI or the stub records show the expected result. The tests cover four flows:
 * tab switching through the bottom navigation and the BOTTOM_INDEX extra, the new-user gift
 * dialog, the update path from dialog through MyIntentService to the install intent, and a
 * location fix that renames the home label. The city property is cleared after every test so one
 * test's location never reaches the next.
 */
package com.evdato.xnj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.evdato.xnj.Activity.MainActivity;
import com.evdato.xnj.Fragment.home.HomeOneFragment;
import com.evdato.xnj.Fragment.me.MineFragment;
import com.evdato.xnj.Fragment.share.ShareCircleFragment;
import com.evdato.xnj.Fragment.shopcar.ShopCarFragment;
import com.evdato.xnj.Service.MyIntentService;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.UpdateHelper;
import com.evdato.xnj.stub.ShopServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Issue 6: the start, the bottom navigation, the new-user gift, the update check and the location fix. */
public class MainActivityTest extends AppTest {

    /**
     * System properties are JVM-wide, so without this the city set by the location test would stay
     * in place for later tests.
     */
    @After
    public void clearLocation() {
        System.clearProperty("xnj.location.city");
    }

    /**
     * setup() runs create, start and resume, so the activity is visible before the test touches
     * it.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Only the navigation test uses this, because it needs the controller to deliver a new intent
     * to the activity that is already running.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Returns the first visible fragment in the manager's list, or null if none is visible; the
     * checks rely on exactly one tab fragment being visible at a time.
     */
    private Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    @Test
    public void bottomNavigationShowsEachTabAndTheExtraSelectsOne() {
        signIn("1");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Waiting for home content makes sure the first fragment is attached before its type is
        // checked.
        waitFor(() -> shows(activity, "限时抢购"));
        assertTrue(shown(activity) instanceof HomeOneFragment);
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        // The two arrays are paired by index; home comes last, so the loop also checks switching
        // back to home from another tab.
        int[] items = {R.id.navigation_share, R.id.navigation_shop, R.id.navigation_mine, R.id.navigation_home};
        Class<?>[] tabs = {ShareCircleFragment.class, ShopCarFragment.class, MineFragment.class, HomeOneFragment.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(nav.findViewById(items[i]).performClick());
            waitFor(() -> true);
            assertTrue(tabs[i].getSimpleName(), tabs[i].isInstance(shown(activity)));
        }
        // Index 2 must select the cart both as the shown fragment and as the navigation's selected
        // item; newIntent hands the extra to the running activity instead of starting a fresh one.
        Intent toCart = new Intent(activity, MainActivity.class).putExtra(MainActivity.BOTTOM_INDEX, 2);
        controller.newIntent(toCart);
        waitFor(() -> true);
        assertTrue(shown(activity) instanceof ShopCarFragment);
        assertEquals(R.id.navigation_shop, nav.getSelectedItemId());
    }

    /**
     * Skips dialogs that were shown earlier but are now closed, and matches only one that contains
     * the gift image.
     */
    private static Dialog giftDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.img_get_gift) != null) return d;
        }
        return null;
    }

    @Test
    public void newUserTakesTheGift() {
        signIn("2");
        // User 2 is the one the stub offers the gift to; user 1 in the next test gets none.
        MainActivity activity = launch();
        waitFor(() -> giftDialog() != null);
        Dialog dialog = giftDialog();
        dialog.findViewById(R.id.img_get_gift).performClick();
        // The dialog must close on the click itself, before the server's answer and its toast
        // arrive.
        assertFalse(dialog.isShowing());
        waitFor(() -> "领取成功，新人优惠券已放入您的账户".equals(lastToast()));
        assertEquals("0", ShopServer.state().userById(2).sprog);
    }

    @Test
    public void memberWithoutSprogSeesNoGift() {
        signIn("1");
        MainActivity activity = launch();
        // Waiting until the vip level is stored shows that the user request has answered, so a
        // missing dialog means it was not offered rather than not yet shown.
        waitFor(() -> SharePreferenceUtil.getVip(activity) == 1);
        assertTrue(giftDialog() == null);
    }

    @Test
    public void newerServerVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        signIn("1");
        // updateDialog is static and outlives a test, so it is reset; a dialog left from an
        // earlier test would otherwise end the wait at once.
        UpdateHelper.updateDialog = null;
        ShopServer.state().version.versionCode = "2";
        MainActivity activity = launch();
        waitFor(() -> UpdateHelper.updateDialog != null && UpdateHelper.updateDialog.isShowing());
        AlertDialog dialog = (AlertDialog) UpdateHelper.updateDialog;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyIntentService.class.getName(), service.getComponent().getClassName());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // Robolectric does not run started services by itself, so the captured intent is handled
        // here directly.
        Robolectric.buildIntentService(MyIntentService.class, service).create().handleIntent();
        File apk = new File(service.getStringExtra("download_path"));
        assertTrue(apk.length() > 0);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // The installer needs read permission on the content URI, and the bytes read through the
        // resolver must equal the downloaded file.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(Files.readAllBytes(apk.toPath()), in.readAllBytes());
        }

        // The same intent is rerun with a URL on port 1 of localhost, where the download is
        // expected to fail; the file at the same path must then be deleted and no installer
        // started.
        service.putExtra("download_url", "http://127.0.0.1:1/xnj.apk");
        Robolectric.buildIntentService(MyIntentService.class, service).create().handleIntent();
        assertFalse(apk.exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void locationFixWithANewCityChangesTheHomeLabel() {
        System.setProperty("xnj.location.city", "上海市");
        // Location permissions are granted up front so the activity can go ahead with the location
        // fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.permissions);
        signIn("1");
        MainActivity activity = launch();
        TextView city = activity.findViewById(R.id.tv_location);
        // Both the home label and the stored "city" preference must take the new city.
        waitFor(() -> "上海市".contentEquals(city.getText()));
        assertEquals("上海市", SharePreferenceUtil.getString(activity, "city"));
    }
}
