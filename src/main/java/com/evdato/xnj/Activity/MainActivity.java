/*
 * Hosts the app's four bottom-navigation tabs and picks the starting tab from the launching intent
 * or a later one. Each tab fragment is added once and then switched by hide and show. On creation
 * it fetches member data, which may open a new-member gift dialog, and checks permissions: a pass
 * starts location and a refusal closes the screen. It also opens account login when no login flag
 * is stored. Location fixes update the stored city and broadcast it over RxBus, and an intent
 * carrying the chat-notification extra opens the customer chat.
 */
package com.evdato.xnj.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.evdato.xnj.Bean.MemberBean;
import com.evdato.xnj.Constants;
import com.evdato.xnj.Fragment.home.HomeOneFragment;
import com.evdato.xnj.Fragment.me.MineFragment;
import com.evdato.xnj.Fragment.share.ShareCircleFragment;
import com.evdato.xnj.Fragment.shopcar.ShopCarFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxBus;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.BottomNavigationViewHelper;
import com.evdato.xnj.Utils.FinishActivityManager;
import com.evdato.xnj.Utils.PermissionsUtils;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.ToastUtils;
import com.evdato.xnj.Utils.UnicornManager;
import com.evdato.xnj.Utils.UpdateHelper;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements PermissionsUtils.IPermissionsResult {

    /**
     * Bottom bar whose menu positions 0 to 3 match the fragment list order, so one index selects
     * both the checked item and the fragment.
     */
    BottomNavigationView navView;
    private PermissionsUtils permissionsUtils = null;
    /**
     * Created only when the GPS provider is on when permissions pass; otherwise it stays null,
     * which onDestroy checks before stopping it.
     */
    private LocationClient mLocationClient = null;
    private MyLocationListener myLocationListener = new MyLocationListener();
    /**
     * Fragment shown now, hidden by the next changeTab call; null before the first switch.
     */
    private Fragment mCurrentFragment;
    // 存放四个Fragment
    private ArrayList<Fragment> fragmentArrayList;
    // 当前Fragment的下标
    private int currentIndex = 0;
    //底部导航栏的下标
    public static final String BOTTOM_INDEX = "bottom_index";
    /**
     * Holds the BOTTOM_INDEX extra from the launching intent; it picks the first tab shown.
     */
    private int bottom_index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The index must be 0 to 3, since both changeTab and getItem below use it as a position.
        bottom_index = getIntent().getIntExtra(BOTTOM_INDEX, 0);
        setContentView(R.layout.activity_main);
        requestMemberInfo();
        permissionsUtils = PermissionsUtils.getInstance();
        // PermissionsUtils takes this activity as its result callback, and requestLocation runs
        // only from passPermissons, after the check passes.
        permissionsUtils.checkPermissions(this, Constants.permissions, this);
        navView = findViewById(R.id.nav_view);
        BottomNavigationViewHelper.disavleShiftMode(navView);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Must run before changeTab, which indexes this list.
        initFragmentList();
        // The launching intent's tab, the first one without the extra.
        changeTab(bottom_index);
        navView.getMenu().getItem(bottom_index).setChecked(true);
        // Registers this screen with the shared finish manager.
        FinishActivityManager.getManager().addActivity(this);
        UpdateHelper.checkUpdate(this, false);
        // Signed out: account login opens over the main screen; a sign-in comes back through onNewIntent.
        if (!SharePreferenceUtil.getBoolean(this, "is_login")) {
            Intent login = new Intent(this, ContainerActivity.class);
            login.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_ACCOUNT_LOGIN);
            startActivity(login);
        }
        // A chat notification may start this activity fresh as well as through onNewIntent.
        parseIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets getIntent and parseIntent read this new intent instead
        // of the one that first launched the activity.
        setIntent(intent);
        // A missing extra resets to the home tab, index 0, even if another tab was showing.
        currentIndex = getIntent().getIntExtra(BOTTOM_INDEX, 0);
        changeTab(currentIndex);
        navView.getMenu().getItem(currentIndex).setChecked(true);
        parseIntent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant result to PermissionsUtils, which was given this activity as its
        // callback.
        permissionsUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 初始化Fragment列表,并添加
     */
    private void initFragmentList() {
        // The order fixes each tab's index: 0 home, 1 share circle, 2 shopping cart, 3 mine,
        // matching the navigation listener's cases.
        fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new HomeOneFragment());
        fragmentArrayList.add(new ShareCircleFragment());
        fragmentArrayList.add(new ShopCarFragment());
        fragmentArrayList.add(new MineFragment());
    }

    /**
     * 用replace方式切换Fragment
     *
     * @param index 位置
     */
    private void replaceTab(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 开启事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Unlike changeTab, replace removes whatever the container holds, so the previous fragment
        // is torn down rather than hidden.
        transaction.replace(R.id.view_main_container, fragmentArrayList.get(index));
        // 提交事务
        transaction.commitAllowingStateLoss();
    }

    /*
     * GPS开启时才启动定位
     */
    private void requestLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without the GPS provider enabled, no client is created and this path yields no fixes.
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGpsProvider) {
            mLocationClient = new LocationClient(getApplicationContext());
            // The listener is registered before start so the first fix reaches MyLocationListener.
            mLocationClient.registerLocationListener(myLocationListener);
            LocationClientOption locationClientOption = new LocationClientOption();
            locationClientOption.setOpenGps(true);
            // Address data is requested because the listener reads the city from each fix.
            locationClientOption.setIsNeedAddress(true);
            mLocationClient.setLocOption(locationClientOption);
            mLocationClient.start();
        }
    }

    @Override
    public void passPermissons() {
        requestLocation();
    }

    @Override
    public void forbitPermissons() {
        // Refusing the permissions closes the main screen.
        MainActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            // Stops location updates only if requestLocation created the client.
            mLocationClient.stop();
        }
    }

    /**
     * 点击按钮点击事件
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each menu id maps to the list index set in initFragmentList. Returning true lets the
            // bar mark the item checked; an unknown id returns false and changes nothing.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    changeTab(0);
                    return true;
                case R.id.navigation_share:
                    changeTab(1);
                    return true;
                case R.id.navigation_shop:
                    changeTab(2);
                    return true;
                case R.id.navigation_mine:
                    changeTab(3);
                    return true;
            }
            return false;
        }
    };

    /**
     * 有下标加载Fragment
     *
     * @param tabIndex Fragment列表中的下标
     */
    private void changeTab(int tabIndex) {
        currentIndex = tabIndex;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }

        // Looks up by class-name tag first, so a fragment the FragmentManager already holds under
        // that tag is reused instead of the fresh list instance.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(fragmentArrayList.get(currentIndex).getClass().getName());
        if (currentFragment == null) {
            currentFragment = fragmentArrayList.get(tabIndex);
        }
        mCurrentFragment = currentFragment;
        // Example: home, then cart, then home again. Home is added with its tag, then hidden while
        // cart is added; then cart is hidden and home, found by tag and already added, is shown.
        if (!currentFragment.isAdded()) {
            transaction.add(R.id.view_main_container, currentFragment,
                    currentFragment.getClass().getName());
        } else {
            transaction.show(currentFragment);
        }
        // commitAllowingStateLoss lets a tab change commit even after the activity state was
        // saved, for example from onNewIntent, at the cost of that change being absent from saved
        // state.
        transaction.commitAllowingStateLoss();
    }

    private void requestMemberInfo() {
        // Uses the member id stored in preferences under the key id.
        RetrofitUtils.getApiUrl().postMemberInfo(SharePreferenceUtil.getString(this, "id"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<MemberBean>(this, false) {
                    @Override
                    public void onSuccess(String msg, MemberBean response) {
                        // Caches the VIP value in preferences; only a sprog value of "1" opens the
                        // gift dialog.
                        SharePreferenceUtil.saveVip(MainActivity.this, response.getVip());
                        if (response.getSprog().equals("1")) {
                            showGetGiftDialog();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(MainActivity.this, errorMsg);
                    }
                });
    }

    /**
     * Set while the gift dialog is shown. Either button dismisses the dialog and clears this
     * field; the null and isShowing check skips a second dismiss.
     */
    Dialog getGiftDialog = null;

    private void showGetGiftDialog() {
        View getGiftView = LayoutInflater.from(this).inflate(R.layout.dialog_get_new_gift, null);
        ImageView closeDialog = getGiftView.findViewById(R.id.img_close_dialog);
        ImageView getGift = getGiftView.findViewById(R.id.img_get_gift);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != getGiftDialog && getGiftDialog.isShowing()) {
                    getGiftDialog.dismiss();
                    getGiftDialog = null;
                }
            }
        });
        getGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The claim request runs asynchronously and reports through a toast, so the dialog
                // closes without waiting for it.
                requestGetGift();
                if (null != getGiftDialog && getGiftDialog.isShowing()) {
                    getGiftDialog.dismiss();
                    getGiftDialog = null;
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NewGiftDialogStyle);
        builder.setView(getGiftView);
        getGiftDialog = builder.create();
        getGiftDialog.show();
    }

    private void requestGetGift() {
        RetrofitUtils.getApiUrl().postGetNewOneGift(SharePreferenceUtil.getString(this, "id"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(this, false) {
                    @Override
                    public void onSuccess(String msg, Object response) {
                        ToastUtils.showCenterSingleLongToast(MainActivity.this, msg);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(MainActivity.this, errorMsg);
                    }
                });
    }

    /**
     * Receives each fix from the location client started in requestLocation.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only network and GPS fixes carry a city; criteria and network exceptions open
            // ContainerActivity on its location page.
            int errorCode = location.getLocType();
            switch (errorCode) {
                case BDLocation.TypeNetWorkLocation:
                case BDLocation.TypeGpsLocation:
                    String city = location.getCity();
                    String lastCity = SharePreferenceUtil.getString(MainActivity.this, "city");
                    // Example: with city A stored, a fix in A does nothing, while a fix in B saves
                    // B and posts it under event code 177 to RxBus subscribers; an empty city is
                    // ignored.
                    if (!TextUtils.isEmpty(city) && !city.equals(lastCity)) {
                        SharePreferenceUtil.saveString(MainActivity.this, "city", city);
                        RxBus.getDefault().post(177, city);
                    }
                    break;
                // Every such failing fix opens a new location page; all other location types fall
                // through the switch with no action.
                case BDLocation.TypeCriteriaException:
                case BDLocation.TypeNetWorkException:
                    Intent intent = new Intent(MainActivity.this, ContainerActivity.class);
                    intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_LOCATION);
                    startActivity(intent);
            }
        }
    }

    private void parseIntent() {
        // The presence of the chat-notification extra, not its value, decides whether the customer
        // chat opens.
        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            UnicornManager.inToUnicorn(this);
            Log.d("test", "open chat dialog");
            // Swapping in an empty intent drops the extra, so later getIntent reads no longer see
            // it and the same intent does not reopen the chat.
            setIntent(new Intent());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super finishes this screen, finishAllActivity is also called on the activity
        // manager.
        getActivityManager().finishAllActivity();
    }
}
