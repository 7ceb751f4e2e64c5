/*
 * Covers the user-asset screens (invite posters, coupon centre and my coupons, goods and shop
 * collections, about us and the address book) by driving them in Robolectric and checking both the
 * views and the test shop server's state. Screens are mostly opened through `AppTest.container`
 * with a fragment type. Each action goes through `click`, which asserts the click was handled and
 * then lets queued work run. Confirmation dialogs are read back with `alert` and `message`.
 * Started intents are turned into real activities with `follow`. Address tests add fixtures to
 * `ShopServer.state()` and read it afterwards to prove what the app sent.
 */
package com.evdato.xnj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import com.evdato.xnj.Activity.CommodityDetailActivity;
import com.evdato.xnj.Activity.ContainerActivity;
import com.evdato.xnj.Activity.MainActivity;
import com.evdato.xnj.Fragment.address.EditAddressManagerActivity;
import com.evdato.xnj.Utils.UpdateHelper;
import com.evdato.xnj.View.address.BottomDialog;
import com.evdato.xnj.stub.ShopModel;
import com.evdato.xnj.stub.ShopServer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

/** Issue 13: invite, coupons, collections, about us and addresses. */
public class UserAssetsTest extends AppTest {

    /**
     * Asserts a listener took the click (`performClick` returns false otherwise), then gives the
     * queued work one settle pass.
     */
    private static void click(View view) {
        assertTrue(view.performClick());
        waitFor(() -> true);
    }

    /**
     * Null when the latest dialog is not an `AlertDialog` or is no longer showing, so a closed
     * confirmation never gets clicked again.
     */
    private static android.app.AlertDialog alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof android.app.AlertDialog && d.isShowing() ? (android.app.AlertDialog) d : null;
    }

    /**
     * Reads the message through Robolectric's shadow.
     */
    private static String message(android.app.AlertDialog dialog) {
        return Shadows.shadowOf(dialog).getMessage().toString();
    }

    /**
     * Checks that the intent targets `cls` before building and setting up that activity from it.
     */
    private static <T extends Activity> T follow(Class<T> cls, Intent started) {
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /**
     * A second, non-default address for user 1, so list tests have two rows. Id 50 is what the
     * order test later expects as `addr_id`.
     */
    private static ShopModel.Address secondAddressOfUser1() {
        ShopModel.Address a = new ShopModel.Address();
        a.id = 50;
        a.uid = 1;
        a.uname = "李四";
        a.tel = "13900000000";
        a.province = "河南省郑州市金水区";
        a.address = "花园路1号";
        ShopServer.state().addresses.add(a);
        return a;
    }

    /**
     * Reads the server's addresses for one user. A delete or save is checked here, not only on
     * screen.
     */
    private static List<ShopModel.Address> addressesOf(long uid) {
        return ShopServer.state().addresses.stream().filter(a -> a.uid == uid).collect(Collectors.toList());
    }

    /** Invite: posters load, sharing needs a chosen poster, the code is copied, the chosen poster is shared as an image with the spread url's QR code. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void invitePicksAPosterCopiesTheCodeAndSharesThePoster() throws Exception {
        signIn("1");
        // Static on the share stub, so it is cleared before the first share attempt can be
        // checked.
        OnekeyShare.lastShareParams = null;
        ContainerActivity activity = container(9);
        RecyclerView posters = activity.findViewById(R.id.rv_invite_people);
        waitFor(() -> posters.getChildCount() == 2);
        click(activity.findViewById(R.id.img_click_share));
        assertEquals("请先选择要分享的海报", lastToast());
        // With no poster chosen, sharing shows a toast and never reaches the share call.
        assertNull(OnekeyShare.lastShareParams);

        click(activity.findViewById(R.id.img_copy_link));
        assertEquals("已保存至剪切板", lastToast());
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XNJ0001", clip.getPrimaryClip().getItemAt(0).getText().toString());

        click(posters.getChildAt(1));
        assertEquals(View.VISIBLE, posters.getChildAt(1).findViewById(R.id.img_choose_status).getVisibility());
        // Choosing one poster shows its mark and hides the other's, so only one poster is chosen
        // at a time.
        assertEquals(View.GONE, posters.getChildAt(0).findViewById(R.id.img_choose_status).getVisibility());
        click(activity.findViewById(R.id.img_click_share));
        waitFor(() -> OnekeyShare.lastShareParams != null);
        assertEquals(Platform.SHARE_IMAGE, OnekeyShare.lastShareParams.getShareType());
        File shared = new File(OnekeyShare.lastShareParams.getImagePath());
        assertTrue(shared.getName().startsWith("share_picture_") && shared.length() > 0);
        // Sharing leaves the invite screen open.
        assertFalse(activity.isFinishing());

        Bitmap poster = BitmapFactory.decodeFile(shared.getPath());
        // Takes the bottom-right quarter of the poster, where the QR code is expected. For
        // example, a 750x1334 poster gives w 375 and h 667, read from x 375 and y 667 with stride
        // w. PURE_BARCODE makes the reader expect a lone, unrotated code in that region.
        int w = poster.getWidth() / 2, h = poster.getHeight() / 2;
        int[] pixels = new int[w * h];
        poster.getPixels(pixels, 0, w, w, h, w, h);
        Result qr = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
        assertEquals(ShopServer.BASE + "page/invite.html?code=XNJ0001", qr.getText());
    }

    /** Coupon centre: taking a coupon gives it to the user, its row turns to 去使用, a refresh drops it, my coupons lists it. */
    @Test
    public void takenCouponShowsAsHeldAndUnderMyCoupons() {
        signIn("2");
        ContainerActivity center = container(ContainerActivity.FRAGMENT_TYPE_TICKET);
        RecyclerView list = center.findViewById(R.id.xrv_ticket);
        waitFor(() -> row(list, "满199可用") != null);
        // User 2 starts with three coupons in the centre, none of them held.
        assertEquals(3, list.getChildCount());
        View coupon = row(list, "满199可用");
        TextView button = coupon.findViewById(R.id.bt_get_ticket);
        assertEquals("领取", button.getText().toString());
        click(button);
        waitFor(() -> "领取成功".equals(lastToast()));
        // The server records the coupon as held by user 2 with status 1.
        assertTrue(ShopServer.state().userCoupons.stream().anyMatch(c -> c.uid == 2 && c.coupon_id == 2 && c.status == 1));
        waitFor(() -> "去使用".contentEquals(((TextView) row(list, "满199可用").findViewById(R.id.bt_get_ticket)).getText()));
        // Only the taken coupon's button changes. The other row still offers 领取.
        assertEquals("领取", ((TextView) row(list, "满99可用").findViewById(R.id.bt_get_ticket)).getText().toString());
        click(row(list, "满199可用").findViewById(R.id.bt_get_ticket));
        // 去使用 on a held coupon closes the centre.
        assertTrue(center.isFinishing());
        ((XRecyclerView) list).refresh();
        waitFor(() -> list.getChildCount() == 2);
        // After a refresh the held coupon is no longer offered, leaving two rows.
        assertNull(row(list, "满199可用"));

        ContainerActivity mine = container(ContainerActivity.FRAGMENT_TYPE_MY_TICKET);
        RecyclerView my = mine.findViewById(R.id.xrv_my_ticket);
        waitFor(() -> row(my, "满199可用") != null);
        assertEquals(1, my.getChildCount());
        assertTrue(shows(mine, "￥30"));

        // More coupons than the screen holds: scrolling to the end appends no second copy of them.
        for (int i = 0; i < 4; i++) {
            ShopModel.Coupon c = new ShopModel.Coupon();
            // Four extra coupons shown in the centre, ids 60 to 63, each worth a different amount.
            c.id = 60 + i;
            c.mz_money = 300 + i;
            c.center = true;
            ShopServer.state().coupons.add(c);
        }
        RecyclerView all = container(ContainerActivity.FRAGMENT_TYPE_TICKET).findViewById(R.id.xrv_ticket);
        // Six in all: the two coupons user 2 still lacks plus the four new ones.
        waitFor(() -> all.getAdapter().getItemCount() == 6);
        all.scrollBy(0, 100000);
        // Waits for the loading dialog of the load-more triggered by the scroll to close. The
        // count must still be six afterwards, so the end of the data appends nothing twice.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(6, all.getAdapter().getItemCount());
    }

    /** My coupons: each tab lists the coupons of its state only, the used and expired ones with their status instead of 去使用. */
    @Test
    public void myCouponTabsListUnusedUsedAndExpiredCoupons() {
        signIn("1");
        ContainerActivity activity = container(ContainerActivity.FRAGMENT_TYPE_MY_TICKET);
        RecyclerView list = activity.findViewById(R.id.xrv_my_ticket);
        waitFor(() -> row(list, "满99可用") != null);
        // User 1 has one unused coupon.
        assertEquals(1, list.getChildCount());
        // The tab layout's first child is the strip of tab views: index 0 unused, 1 used, 2
        // expired.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_my_ticket)).getChildAt(0);
        assertTrue(texts(row(list, "满99可用")).contains("去使用"));
        click(tabs.getChildAt(1));
        waitFor(() -> row(list, "满199可用") != null && list.getChildCount() == 1);
        assertTrue(texts(row(list, "满199可用")).contains("已使用"));
        assertFalse(texts(row(list, "满199可用")).contains("去使用"));
        click(tabs.getChildAt(2));
        waitFor(() -> row(list, "满50可用") != null && list.getChildCount() == 1);
        assertTrue(shows(activity, "有效期至2020-01-01"));
        assertTrue(texts(row(list, "满50可用")).contains("已失效"));
        assertFalse(texts(row(list, "满50可用")).contains("去使用"));
        click(tabs.getChildAt(0));
        waitFor(() -> row(list, "满99可用") != null && list.getChildCount() == 1);
        // Going back to the first tab lists only the unused coupon again, so switching tabs
        // replaces the list.
        assertTrue(texts(row(list, "满99可用")).contains("去使用"));
    }

    /** Goods collection: a row opens its goods; in edit mode the checked goods are deleted after the confirmation. */
    @Test
    public void goodsCollectionDeletesTheCheckedGoodsAndOpensOne() {
        signIn("1");
        ContainerActivity activity = container(ContainerActivity.FRAGMENT_TYPE_COMMODITY_COLLECT);
        RecyclerView list = activity.findViewById(R.id.xrv_commodity_collect);
        waitFor(() -> list.getChildCount() == 2);
        click(row(list, "每日坚果"));
        Intent detail = nextStarted(activity);
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The goods id is passed as a string extra.
        assertEquals("302", detail.getStringExtra(CommodityDetailActivity.COMMODITY_ID));

        TextView manage = activity.findViewById(R.id.tv_function);
        click(manage);
        assertEquals("完成", manage.getText().toString());
        // Edit mode renames the button to 完成 and shows the select-all bar.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_commodity_collect).getVisibility());
        click(row(list, "赣南脐橙").findViewById(R.id.cb_all_select));
        click(activity.findViewById(R.id.bt_delete));
        // The confirmation counts the checked goods, one here.
        assertEquals("是否取消收藏1个商品", message(alert()));
        // The deletion is bound to the negative button of this dialog.
        click(alert().getButton(DialogInterface.BUTTON_NEGATIVE));
        waitFor(() -> list.getChildCount() == 1 && row(list, "每日坚果") != null);
        assertEquals(1, ShopServer.state().collects.size());
        // Only the unchecked goods, id 302, remains on the server.
        assertEquals(302, ShopServer.state().collects.get(0).goods_id);
    }

    /** Select-all follows the row boxes and sets them; an empty selection deletes nothing. */
    @Test
    public void selectAllFollowsTheRowsAndAnEmptySelectionDeletesNothing() {
        signIn("1");
        ContainerActivity activity = container(ContainerActivity.FRAGMENT_TYPE_COMMODITY_COLLECT);
        RecyclerView list = activity.findViewById(R.id.xrv_commodity_collect);
        waitFor(() -> list.getChildCount() == 2);
        click(activity.findViewById(R.id.tv_function));
        CheckBox all = activity.findViewById(R.id.view_commodity_collect).findViewById(R.id.cb_all_select);
        click(list.getChildAt(0).findViewById(R.id.cb_all_select));
        // One of two rows checked leaves select-all off. Checking the second turns it on, and
        // unchecking a row turns it off again.
        assertFalse(all.isChecked());
        click(list.getChildAt(1).findViewById(R.id.cb_all_select));
        assertTrue(all.isChecked());
        click(list.getChildAt(0).findViewById(R.id.cb_all_select));
        assertFalse(all.isChecked());
        click(all);
        // Select-all checks every row, and a second press clears them.
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_all_select)).isChecked());
        click(all);
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.cb_all_select)).isChecked());
        click(activity.findViewById(R.id.bt_delete));
        assertEquals("是否取消收藏0个商品", message(alert()));
        click(alert().getButton(DialogInterface.BUTTON_NEGATIVE));
        // With zero goods checked the confirmation still shows, but confirming deletes nothing.
        assertEquals(2, ShopServer.state().collects.size());

        click(all);
        click(activity.findViewById(R.id.bt_delete));
        click(alert().getButton(DialogInterface.BUTTON_NEGATIVE));
        waitFor(() -> list.getChildCount() == 0);
        // Select-all and confirm remove every goods collection on the server.
        assertTrue(ShopServer.state().collects.isEmpty());
    }

    /** Shop collection: a row opens the shop page; a checked shop is unfollowed after the confirmation. */
    @Test
    public void shopCollectionOpensAShopAndDeletesIt() {
        signIn("1");
        ContainerActivity activity = container(ContainerActivity.FRAGMENT_TYPE_SHOP_COLLECT);
        RecyclerView list = activity.findViewById(R.id.xrv_shop_collect);
        waitFor(() -> row(list, "鲜果优选旗舰店") != null);
        assertTrue(shows(activity, "人已关注"));
        click(row(list, "鲜果优选旗舰店"));
        Intent shop = nextStarted(activity);
        // The shop page opens in `ContainerActivity` with fragment type 12 and the shop id as a
        // string extra.
        assertEquals(12, shop.getIntExtra(ContainerActivity.FRAGMENT_TYPE, -1));
        assertEquals("1", shop.getStringExtra("shop_id"));

        click(activity.findViewById(R.id.tv_function));
        click(row(list, "鲜果优选旗舰店").findViewById(R.id.cb_all_select));
        // Checking the only row turns select-all on.
        assertTrue(((CheckBox) activity.findViewById(R.id.view_shop_collect).findViewById(R.id.cb_all_select)).isChecked());
        click(activity.findViewById(R.id.bt_delete));
        assertEquals("是否取消收藏1个店铺", message(alert()));
        click(alert().getButton(DialogInterface.BUTTON_NEGATIVE));
        waitFor(() -> list.getChildCount() == 0);
        // The unfollow empties the server's shop concerns.
        assertTrue(ShopServer.state().concerns.isEmpty());
    }

    /** About us shows the version; the version check says it is the newest, or offers a newer one. */
    @Test
    public void aboutUsShowsTheVersionAndTheCheckSaysNewestOrOffersTheUpdate() {
        signIn("1");
        // The dialog is kept in a static field, so it is cleared before the test to prove no
        // update dialog appears.
        UpdateHelper.updateDialog = null;
        ContainerActivity about = container(ContainerActivity.FRAGMENT_TYPE_ABOUT_US);
        waitFor(() -> shows(about, "版本号 1.0.0"));
        assertTrue(shows(about, "关于我们"));

        // Built directly rather than through a helper, so no controller is kept for teardown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shows(main, "限时抢购"));
        click(main.findViewById(R.id.navigation_mine));
        RecyclerView tools = main.findViewById(R.id.rv_my_tool);
        waitFor(() -> tools.getChildCount() > 10);
        // Item 10 of the tool grid is the version check. The server's version matches here, so
        // only a toast appears.
        click(tools.getChildAt(10));
        waitFor(() -> "已是最新版本".equals(lastToast()));
        assertNull(UpdateHelper.updateDialog);

        // Raising the server's version code makes the next check offer an update, with the
        // server's text as the dialog message.
        ShopServer.state().version.versionCode = "2";
        ShopServer.state().version.app_new_content = "新版说明";
        click(tools.getChildAt(10));
        waitFor(() -> UpdateHelper.updateDialog != null && UpdateHelper.updateDialog.isShowing());
        assertEquals("新版说明", ((TextView) UpdateHelper.updateDialog.findViewById(android.R.id.message)).getText().toString());
    }

    /** Address list: the default box moves the default, delete removes the address and the server picks a new default. */
    @Test
    public void managerSetsTheDefaultAndDeletesAnAddress() {
        signIn("1");
        ShopModel.Address second = secondAddressOfUser1();
        ContainerActivity activity = container(ContainerActivity.FRAGMENT_TYPE_ADDRESS_MANAGER);
        RecyclerView list = activity.findViewById(R.id.xrv_address_manager);
        waitFor(() -> list.getChildCount() == 2);
        // The seeded address of 张三 starts as the default.
        assertTrue(((CheckBox) row(list, "张三").findViewById(R.id.cb_address_default)).isChecked());
        assertTrue(shows(activity, "河南省郑州市金水区 花园路1号"));

        click(row(list, "李四").findViewById(R.id.cb_address_default));
        waitFor(() -> second.is_default == 1);
        waitFor(() -> !((CheckBox) row(list, "张三").findViewById(R.id.cb_address_default)).isChecked());
        // The server clears the old default when the new one is set, so exactly one stays default.
        assertEquals(0, ShopServer.state().address(1).is_default);

        click(row(list, "李四").findViewById(R.id.tv_address_delete));
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(1, addressesOf(1).size());
        // Deleting the current default leaves the server to make the remaining address default
        // again.
        assertEquals(1, ShopServer.state().address(1).is_default);
        // Deleting from the list keeps the manager screen open.
        assertFalse(activity.isFinishing());
    }

    /** Chooses 北京市 / 市辖区 / 朝阳区 in the area picker the form opens; a county without streets ends the choice. */
    private static void pickArea(EditAddressManagerActivity form) {
        click(form.findViewById(R.id.view_area));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof BottomDialog && picker.isShowing());
        ListView areas = picker.findViewById(R.id.lv_selector_area);
        for (String name : new String[]{"北京市", "市辖区", "朝阳区"}) {
            // The next level's names load after the previous choice, so each round settles before
            // searching.
            waitFor(() -> true);
            int at = -1;
            // Finds the index by equal item text. If a name occurred twice, the last match would
            // be taken.
            for (int i = 0; i < areas.getAdapter().getCount(); i++) if (name.equals(areas.getAdapter().getItem(i))) at = i;
            assertTrue(name, at >= 0);
            // The item view is built through the adapter so the click goes through the same path
            // as a tap.
            areas.performItemClick(areas.getAdapter().getView(at, null, areas), at, at);
        }
        // 朝阳区 has no street level, so choosing it closes the picker.
        assertFalse(picker.isShowing());
    }

    /** New address: form with the area picker, saved on the server as the only (default) address and listed. */
    @Test
    public void addAnAddressWithTheAreaPicker() {
        signIn("2");
        ContainerActivity manager = container(ContainerActivity.FRAGMENT_TYPE_ADDRESS_MANAGER);
        waitFor(() -> manager.findViewById(R.id.tv_address_empty).getVisibility() == View.VISIBLE);
        click(manager.findViewById(R.id.tv_function));
        Intent started = nextStarted(manager);
        // Edit type 0 opens the form for a new address; the edit test expects 1.
        assertEquals(0, started.getIntExtra(EditAddressManagerActivity.ADDRESS_EDIT_TYPE, -1));
        EditAddressManagerActivity form = follow(EditAddressManagerActivity.class, started);
        assertTrue(shows(form, "新增收货地址"));
        ((EditText) form.findViewById(R.id.et_input_name)).setText("赵六");
        ((EditText) form.findViewById(R.id.et_input_phone)).setText("13700000000");
        pickArea(form);
        assertEquals("北京市市辖区朝阳区", ((TextView) form.findViewById(R.id.tv_area_name)).getText().toString());
        ((EditText) form.findViewById(R.id.et_input_detail_address)).setText("经三路15号");
        click(form.findViewById(R.id.bt_edit_address));
        waitFor(form::isFinishing);

        List<ShopModel.Address> saved = addressesOf(2);
        assertEquals(1, saved.size());
        ShopModel.Address a = saved.get(0);
        assertEquals("赵六", a.uname);
        // The picker's choice is saved as area codes, not names.
        assertEquals("110000", a.sheng);
        assertEquals("110100", a.shi);
        assertEquals("110105", a.qu);
        // The first address of a user is saved as the default.
        assertEquals(1, a.is_default);
        RecyclerView list = manager.findViewById(R.id.xrv_address_manager);
        waitFor(() -> row(list, "赵六") != null);
        assertTrue(shows(manager, "北京市市辖区朝阳区 经三路15号"));
    }

    /** Editing an address keeps its area codes and saves the change; the editor's delete removes it. */
    @Test
    public void editorChangesAnAddressAndDeletesIt() {
        signIn("1");
        ContainerActivity manager = container(ContainerActivity.FRAGMENT_TYPE_ADDRESS_MANAGER);
        RecyclerView list = manager.findViewById(R.id.xrv_address_manager);
        waitFor(() -> row(list, "张三") != null);
        click(row(list, "张三").findViewById(R.id.tv_address_edit));
        Intent started = nextStarted(manager);
        assertEquals(1, started.getIntExtra(EditAddressManagerActivity.ADDRESS_EDIT_TYPE, -1));
        EditAddressManagerActivity form = follow(EditAddressManagerActivity.class, started);
        assertTrue(shows(form, "修改收货地址"));
        // The editor shows the saved area names with spaces, while the picker fills them in
        // without spaces.
        assertEquals("北京市 北京市 朝阳区", ((TextView) form.findViewById(R.id.tv_area_name)).getText().toString());
        EditText detail = form.findViewById(R.id.et_input_detail_address);
        assertEquals("建国路88号SOHO现代城1号楼1001室", detail.getText().toString());
        detail.setText("建国路99号");
        click(form.findViewById(R.id.bt_edit_address));
        waitFor(form::isFinishing);
        ShopModel.Address a = ShopServer.state().address(1);
        assertEquals("建国路99号", a.address);
        // Changing only the detail keeps the area code the address already had.
        assertEquals("110105", a.qu);
        assertEquals(1, a.is_default);
        waitFor(() -> shows(manager, "北京市 北京市 朝阳区 建国路99号"));

        click(row(list, "张三").findViewById(R.id.tv_address_edit));
        // A fresh editor for the same address. Its delete removes the address on the server and
        // closes the form.
        EditAddressManagerActivity again = follow(EditAddressManagerActivity.class, nextStarted(manager));
        click(again.findViewById(R.id.tv_delete_address));
        waitFor(again::isFinishing);
        assertTrue(addressesOf(1).isEmpty());
        // With no address left, the manager shows its empty view.
        waitFor(() -> manager.findViewById(R.id.tv_address_empty).getVisibility() == View.VISIBLE);
    }

    /** The form refuses missing fields itself and shows the server's refusal of a bad phone. */
    @Test
    public void addressFormRefusesMissingFieldsAndTheServerABadPhone() {
        signIn("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAddressManagerActivity.class)
                .putExtra(EditAddressManagerActivity.ADDRESS_EDIT_TYPE, 0);
        EditAddressManagerActivity form = follow(EditAddressManagerActivity.class, intent);
        ((EditText) form.findViewById(R.id.et_input_name)).setText("赵六");
        ((EditText) form.findViewById(R.id.et_input_phone)).setText("12345");
        ((EditText) form.findViewById(R.id.et_input_detail_address)).setText("经三路15号");
        click(form.findViewById(R.id.bt_edit_address));
        // No area has been chosen yet, so the form refuses before contacting the server.
        assertEquals("请填写全部信息", lastToast());
        pickArea(form);
        ((EditText) form.findViewById(R.id.et_input_detail_address)).setText("");
        click(form.findViewById(R.id.bt_edit_address));
        // An empty detail field is refused in the same way.
        assertEquals("请填写全部信息", lastToast());
        ((EditText) form.findViewById(R.id.et_input_detail_address)).setText("经三路15号");
        click(form.findViewById(R.id.bt_edit_address));
        // Every field is filled now, so the request goes out and the server's refusal of the short
        // phone comes back as a toast.
        waitFor(() -> "请输入正确的手机号".equals(lastToast()));
        assertFalse(form.isFinishing());
        // The refused form stays open and nothing is stored.
        assertTrue(addressesOf(2).isEmpty());
    }

    /** A non-default address chosen from the order screen: the list closes, the order screen shows it and the order goes to it. */
    @Test
    public void chosenAddressGoesBackToTheOrderScreen() {
        signIn("1");
        ShopModel.Address second = secondAddressOfUser1();
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_PUSH_ORDER)
                .putExtra("push_type_order", "1").putExtra("push_order_commodity_id", "20101").putExtra("push_order_direct_num", "1");
        ContainerActivity order = Robolectric.buildActivity(ContainerActivity.class, buy).setup().get();
        waitFor(() -> shows(order, "张三"));
        click(order.findViewById(R.id.view_address));
        Intent started = nextStarted(order);
        // The manager is opened in result mode, so choosing a row returns it instead of editing.
        assertTrue(started.getBooleanExtra("address_is_result", false));
        ContainerActivity manager = follow(ContainerActivity.class, started);
        RecyclerView list = manager.findViewById(R.id.xrv_address_manager);
        waitFor(() -> list.getChildCount() == 2);
        click(row(list, "李四"));
        // Clicking a row in result mode closes the manager.
        assertTrue(manager.isFinishing());
        waitFor(() -> shows(order, "李四") && shows(order, "花园路1号"));
        assertFalse(shows(order, "张三"));
        // Choosing an address for the order does not make it the default.
        assertEquals(0, second.is_default);

        click(order.findViewById(R.id.bt_calculate_money));
        click(order.findViewById(R.id.bt_rush_pay));
        // The placed order uses the chosen address id, 50, not the default one.
        waitFor(() -> ShopServer.state().orders.stream().anyMatch(o -> o.uid == 1 && o.addr_id == second.id));
    }
}
