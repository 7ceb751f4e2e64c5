/*
 * Builds the account screen: it fetches the user's profile and a service phone number, fills the
 * header views, and lays out three grids of shortcut entries. Taps on the entries are routed by
 * onMineClick to ContainerActivity screens, web pages, dialogs or cache clearing. requestMyInfo
 * writes the profile into the views and into the inviteCode and isCanWirteInvitePeople fields,
 * which click handlers read later. requestServicePhone fills servicePhone, which the phone and
 * call dialogs read. The profile reloads on pull-to-refresh, after a referrer is saved, and when
 * the bus delivers the profile event. The view is inflated once and reused, and the unread
 * listener added in onViewCreated is removed in onDestroy.
 */
package com.evdato.xnj.Fragment.me;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evdato.xnj.Activity.BaseActivity;
import com.evdato.xnj.Activity.ContainerActivity;
import com.evdato.xnj.Activity.WebActivity;
import com.evdato.xnj.Adapter.MineAdapter;
import com.evdato.xnj.Bean.MineBean;
import com.evdato.xnj.Bean.MineInfoBean;
import com.evdato.xnj.Constants;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.Fragment.order.MineOrderFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxBus;
import com.evdato.xnj.Retrofit.RxEvent;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.GridSpacingItemDecoration;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.PermissionsUtils;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.ToastUtils;
import com.evdato.xnj.Utils.UnicornManager;
import com.evdato.xnj.Utils.UpdateHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description:我的
 */

public class MineFragment extends BaseFragment implements MineAdapter.onMineItemClickListener {

    @BindView(R.id.tv_user_name)
    TextView mUserName;

    @BindView(R.id.img_level)
    ImageView mLevelImg;
    @BindView(R.id.img_message)
    ImageView mMessageImg;

    @BindView(R.id.tv_invite_code)
    TextView mInviteCode;

    @BindView(R.id.tv_invite_people)
    TextView mInvitePeopleNum;

    @BindView(R.id.swipe_mine)
    SwipeRefreshLayout mSwipeMine;

    @BindView(R.id.rv_my_order)
    RecyclerView mMyOrderList;

    @BindView(R.id.rv_my_wallet)
    RecyclerView mMyWalletList;
    @BindView(R.id.rv_my_tool)
    RecyclerView mMyToolList;

    @BindView(R.id.tv_integral)
    TextView mIntegralTitle;
    @BindView(R.id.img_avatar)
    CircleImageView mAvatarImg;

    /**
     * Root view kept across onCreateView calls so the same inflated layout, with its bound views
     * and configured grids, is returned when the fragment's view is recreated.
     */
    private View mView;
    /**
     * Kept so onDestroy can pass the same listener instance back to UnicornManager with false to
     * remove it.
     */
    private UnreadCountChangeListener unreadCountChangeListener;

    private MineAdapter orderAdapter;
    private MineAdapter walletAdapter;
    private MineAdapter toolAdapter;

    /**
     * Backing lists for the three grids; filled once by initList and never cleared, which is what
     * initList's isEmpty check relies on.
     */
    private List<MineBean> orderList = new ArrayList<>();
    private List<MineBean> walletList = new ArrayList<>();
    private List<MineBean> toolList = new ArrayList<>();

    /**
     * Last invite code received from requestMyInfo; stays empty until the first successful profile
     * response, so copying before that copies an empty string.
     */
    private String inviteCode = "";
    /**
     * Filled only by a successful requestServicePhone that contains "tel_phone"; until then the
     * phone dialog shows, and the call intent dials, an empty number.
     */
    private String servicePhone = "";

    /**
     * True only when the last profile response had no referrer phone; gates whether tapping
     * tv_invite_people opens the referrer dialog.
     */
    boolean isCanWirteInvitePeople = false;
    private PermissionsUtils permissionsUtils = null;
    /**
     * Most recent loading dialog from showWaitDialog; onPause dismisses it when the started web
     * page covers this screen.
     */
    DialogPlus showWaitDialog;

    /**
     * Set by showProgressDialog so the delayed runnable in the cache-clearing branch of
     * onMineClick can dismiss the same dialog.
     */
    SweetAlertDialog progressDialog = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and helper lookup happen only on the first call; later calls return the cached
        // view unchanged.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_mine, container, false);
            permissionsUtils = PermissionsUtils.getInstance();
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The refresh spinner is not tied to the request: requestMyInfo runs, and a separate
        // thread clears the spinner after a fixed 2000 ms whether the request finished, failed or
        // is still pending.
        mSwipeMine.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark, R.color.colorPrimary);
        mSwipeMine.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestMyInfo();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                            // The fragment may have been detached while sleeping
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Both the activity lookup and the destroyed/finishing checks
                                    // run on the UI thread right before touching mSwipeMine, since
                                    // the fragment can detach between the post and its execution.
                                    if (null != getActivity() && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                        mSwipeMine.setRefreshing(false);
                                    }

                                }
                            });

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });

        // Registers with true here and removes with false in onDestroy; a count of 0 shows one
        // message icon and any other count shows the other.
        UnicornManager.addUnreadCountChangeListener(unreadCountChangeListener = new UnreadCountChangeListener() {
            @Override
            public void onUnreadCountChange(int count) {
                if (count == 0) {
                    mMessageImg.setBackgroundResource(R.mipmap.ic_message_2);
                } else {
                    mMessageImg.setBackgroundResource(R.mipmap.ic_message_3);
                }
            }
        }, true);

        // initList must run before the first requestMyInfo so the grids exist regardless of how
        // the network call ends.
        initList();
        requestMyInfo();
        requestServicePhone();

        mIntegralTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                // Opens the points detail when the points total is tapped.
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_INTEGRAL_DETAIL);
                startActivity(intent);
            }
        });

        // The subscription is composed with this fragment through observableIO2Main, so events are
        // delivered on the main thread where requestMyInfo can touch views.
        RxBus.getDefault().toObservable(RxEvent.class)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new Consumer<RxEvent>() {
                    @Override
                    public void accept(RxEvent rxEvent) throws Exception {
                        // Only events with code RX_CODE_MINE_INFO trigger a profile reload; every
                        // other RxEvent is ignored.
                        if (rxEvent.getCode() == UserInfoFragment.RX_CODE_MINE_INFO) {
                            requestMyInfo();
                        }
                    }
                });
    }


    private void requestServicePhone() {
        // The raw observer treats the payload as a Map; a response without "tel_phone" leaves
        // servicePhone untouched rather than clearing it.
        RetrofitUtils.getApiUrl()
                .getPhone()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), false) {
                    @Override
                    public void onSuccess(String message, Object o) {
                        Map map = (Map) o;
                        if (map.containsKey("tel_phone")) {
                            servicePhone = (String) map.get("tel_phone");
                        }
                    }

                    // On failure the message is shown and the phone number stays unset.
                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }

                });
    }

    private void requestMyInfo() {
        // The user id comes from shared preferences under "id"; every profile load, including
        // refreshes and bus-triggered reloads, goes through this one method.
        RetrofitUtils.getApiUrl()
                .postMineInfo(SharePreferenceUtil.getString(getActivity(), "id"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<MineInfoBean>(getActivity(), false) {
                    @Override
                    public void onSuccess(String message, MineInfoBean mineInfoBean) {

                        if (!TextUtils.isEmpty(mineInfoBean.getAvatar())) {
                            ImageUtils.loadImage(getActivity(), mineInfoBean.getAvatar(), mAvatarImg);
                        } else {
                            ImageUtils.loadLocalImg(getActivity(), R.mipmap.ic_avatar_default, mAvatarImg);
                        }

                        // The vip value is used directly as an index into Constants.memberLevel,
                        // so it must lie within that array's bounds.
                        mLevelImg.setImageResource(Constants.memberLevel[mineInfoBean.getVip()]);
                        mUserName.setText(mineInfoBean.getPhone());
                        mIntegralTitle.setText(String.valueOf(mineInfoBean.getIntegral()));

                        // The invite code goes to the view through String.valueOf, so a null code
                        // displays as "null" while the inviteCode field itself stores the null.
                        mInviteCode.setText(String.valueOf(mineInfoBean.getInvite_code()));
                        inviteCode = mineInfoBean.getInvite_code();

                        // A non-empty referrer phone is shown and locks the field; an empty or
                        // null one shows a fixed prompt and allows the referrer dialog to open.
                        if (!TextUtils.isEmpty(mineInfoBean.getInvite_phone())) {
                            mInvitePeopleNum.setText(mineInfoBean.getInvite_phone());

                            isCanWirteInvitePeople = false;
                        } else {
                            mInvitePeopleNum.setText("填写推荐人");

                            isCanWirteInvitePeople = true;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }

                });
    }

    private void initList() {
        // The view is cached: a recreated view already has its entries, adapters and spacing.
        if (!orderList.isEmpty()) {
            return;
        }
        // Entries are split by their index in Constants.minePicture: indices 0 to 4 go to orders,
        // 5 to 8 to wallet, and 9 onward to tools. Index 11, for example, falls into toolList, the
        // third tool entry. minePictureTitle must be at least as long as minePicture.
        for (int i = 0; i < Constants.minePicture.length; i++) {
            if (i < 5) {
                orderList.add(new MineBean(Constants.minePicture[i], Constants.minePictureTitle[i], i));
            } else if (i < 9) {
                walletList.add(new MineBean(Constants.minePicture[i], Constants.minePictureTitle[i], i));
            } else {
                toolList.add(new MineBean(Constants.minePicture[i], Constants.minePictureTitle[i], i));
            }
        }

        // The third constructor argument tags each grid with 0, 1 or 2; onMineClick switches on
        // these same values, so they must stay in step with its outer switch.
        orderAdapter = new MineAdapter(getActivity(), orderList, 0);
        walletAdapter = new MineAdapter(getActivity(), walletList, 1);
        toolAdapter = new MineAdapter(getActivity(), toolList, 2);

        orderAdapter.setMineItemClickListener(this);
        walletAdapter.setMineItemClickListener(this);
        toolAdapter.setMineItemClickListener(this);

        // Span counts match the fixed group sizes: five order entries fill one row of 5, four
        // wallet entries one row of 4. Tools wrap into several rows of 4.
        mMyOrderList.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        // Item decorations are added on every call, so this code depends on initList returning
        // early after the first setup; otherwise spacing would stack up on each view recreation.
        mMyOrderList.addItemDecoration(new GridSpacingItemDecoration(5, 12, true));
        mMyOrderList.setAdapter(orderAdapter);

        mMyWalletList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mMyWalletList.addItemDecoration(new GridSpacingItemDecoration(4, 12, true));
        mMyWalletList.setAdapter(walletAdapter);

        mMyToolList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mMyToolList.addItemDecoration(new GridSpacingItemDecoration(4, 12, true));
        mMyToolList.setAdapter(toolAdapter);
    }

    @OnClick({R.id.img_message, R.id.img_user_info, R.id.tv_invite_people, R.id.tv_watch_all_order})
    public void onViewClicked(View view) {
        Intent intent;
        // The referrer entry is handled before the intent is built because it never navigates;
        // when a referrer already exists the tap does nothing.
        if (view.getId() == R.id.tv_invite_people) {
            if (isCanWirteInvitePeople) {
                showWriteInvitePeopleDialog();
            }
            return;
        }

        intent = new Intent(getActivity(), ContainerActivity.class);
        switch (view.getId()) {

            case R.id.img_message:
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_MESSAGE);
                startActivity(intent);
                break;

            case R.id.img_user_info:
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_USER_INFO);
                startActivity(intent);
                break;

            case R.id.tv_watch_all_order:
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_MINE_ORDER);
                // Index 0 is reserved for the full order list; the individual order shortcuts in
                // onMineClick use 1 to 4.
                intent.putExtra(MineOrderFragment.ORDER_STATUS_INDEX, 0);
                startActivity(intent);
                break;
        }
    }

    private void showWriteInvitePeopleDialog() {
        // The dialog is not cancelable, so the close button is its only way out without
        // submitting.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_wirte_invite_code, null);

        EditText inputInviteCode = view.findViewById(R.id.et_input_invite_code);
        DialogPlus newDialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_close_dialog:
                                dialog.dismiss();
                                break;

                            case R.id.tv_sure:
                                // An empty input does nothing and keeps the dialog open; a
                                // non-empty one starts the request and closes the dialog before
                                // the result is known.
                                if (!TextUtils.isEmpty(inputInviteCode.getText().toString())) {
                                    requestWriteInviteNum(inputInviteCode.getText().toString());
                                    dialog.dismiss();
                                }
                                break;
                        }
                    }
                })
                .create();
        newDialog.show();
    }

    private void requestWriteInviteNum(String inviteNum) {
        RetrofitUtils.getApiUrl()
                .postEditInvitePeople(SharePreferenceUtil.getString(getActivity(), "id"), inviteNum)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), true) {
                    @Override
                    public void onSuccess(String message, Object o) {
                        // Reloading the profile after saving lets the returned referrer phone
                        // replace the prompt and clear isCanWirteInvitePeople, so the dialog
                        // cannot be opened again.
                        requestMyInfo();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }

                });
    }


    @Override
    public void onMineClick(int position, int type) {
        Intent intent = new Intent(getActivity(), ContainerActivity.class);
        // type is the grid tag set in initList (0 orders, 1 wallet, 2 tools) and position is the
        // entry's place within that grid; positions with no case fall through without any action.
        switch (type) {
            case 0:
                // Order positions 0–3 open the order list with ORDER_STATUS_INDEX one higher
                // (position 2 gives index 3). Index 0 is used by the "watch all" entry in
                // onViewClicked.
                switch (position) {
                    case 0:
                        intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_MINE_ORDER);
                        intent.putExtra(MineOrderFragment.ORDER_STATUS_INDEX, 1);
                        startActivity(intent);
                        break;
                    case 1:
                        intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_MINE_ORDER);
                        intent.putExtra(MineOrderFragment.ORDER_STATUS_INDEX, 2);
                        startActivity(intent);
                        break;
                    case 2:
                        intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_MINE_ORDER);
                        intent.putExtra(MineOrderFragment.ORDER_STATUS_INDEX, 3);
                        startActivity(intent);
                        break;
                    case 3:
                        intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_MINE_ORDER);
                        intent.putExtra(MineOrderFragment.ORDER_STATUS_INDEX, 4);
                        startActivity(intent);
                        break;
                    case 4:
                        // The fifth order entry opens the after-sale screen, which takes no status
                        // index.
                        intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_AFTER_SALE_ORDER);
                        startActivity(intent);
                        break;
                }
                break;

            case 1:
                switch (position) {
                    case 0:
                        intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_MINE_WALLET);
                        startActivity(intent);
                        break;

                    case 1:
                        intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_REWARD_DETAIL);
                        startActivity(intent);
                        break;

                    case 2:
                        // Wallet position 2 only shows a toast; no screen is opened.
                        ToastUtils.showCenterSingleLongToast(getActivity(), "敬请期待");
                        break;

                    case 3:
                        intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_MINE_TEAM);
                        startActivity(intent);
                        break;
                }
                break;

            case 2:
                switch (position) {
                    case 0:
                        intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_ADDRESS_MANAGER);
                        startActivity(intent);
                        break;

                    case 1:
                        intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_MY_TICKET);
                        startActivity(intent);
                        break;

                    case 2:
                        intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_COMMODITY_COLLECT);
                        startActivity(intent);
                        break;

                    case 3:
                        intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_SHOP_COLLECT);
                        startActivity(intent);
                        break;

                    case 4:
                        intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_INVITE_PEOPLE);
                        startActivity(intent);
                        break;
                    //商务合作
                    case 5:
                        // Uses whatever servicePhone holds at tap time, so it shows an empty
                        // message if the phone request has not succeeded.
                        showPhoneDialog("商务合作电话", servicePhone);
                        break;

                    //联系客服
                    case 6:
                        showContactDialog();
                        break;

                    case 7:
                        // The loading dialog is shown before leaving for the web page; onPause
                        // dismisses it once WebActivity takes over. The ContainerActivity intent
                        // built above is replaced and not used.
                        showWaitDialog();
                        intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("web_url", "http://www.app-host.example/index/Index/treaty?id=5");
                        startActivity(intent);
                        break;

                    case 8:
                        showWaitDialog();
                        intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("web_url", "http://www.app-host.example/index/Index/treaty?id=6");
                        startActivity(intent);
                        break;

                    case 9:
                        intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_ABOUT_US);
                        startActivity(intent);
                        break;
                    case 10:
                        // Passes true as the second argument, the manual-check path of
                        // UpdateHelper as this screen uses it.
                        UpdateHelper.checkUpdate(getContext(), true);
                        break;
                    case 11:
                        // Cache clearing shows a non-cancelable progress dialog, waits 2000 ms on
                        // a worker thread, then on the UI thread dismisses the dialog, clears the
                        // Unicorn cache and shows a success toast.
                        showProgressDialog();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(2000);
                                    // The fragment may have been detached while sleeping
                                    Activity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }

                                            // The cache is cleared only after the delay, so the
                                            // progress dialog is visible for the full 2000 ms
                                            // before the work runs.
                                            UnicornManager.clearCache();

                                            // If the activity was gone when the thread woke, the
                                            // early return above skips the dialog dismissal, the
                                            // cache clear and this toast altogether.
                                            Toast.makeText(getActivity(), "缓存清理成功", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                }
                break;
        }
    }

    private void showProgressDialog() {
        // Each call creates a new dialog and overwrites the field, so only the most recent one is
        // reachable for dismissal.
        progressDialog = new SweetAlertDialog(getActivity(),
                SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("清理中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void showContactDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_contact_customer, null);
        DialogPlus newDialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(view))
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_tel_customer:
                                // CALL_PHONE is checked because ACTION_CALL dials directly; the
                                // callbacks dial servicePhone when permitted or show a toast when
                                // refused.
                                permissionsUtils.checkPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},
                                        new PermissionsUtils.IPermissionsResult() {
                                            @Override
                                            public void passPermissons() {
                                                Intent intent = new Intent(Intent.ACTION_CALL);
                                                Uri data = Uri.parse("tel:" + servicePhone);
                                                intent.setData(data);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void forbitPermissons() {
                                                ToastUtils.showCenterSingleLongToast(getActivity(), "未开启通话权限");
                                            }
                                        });
                                // The contact dialog is dismissed right after the permission check
                                // is started, without waiting for the grant or denial callback.
                                dialog.dismiss();
                                break;

                            case R.id.tv_at_line_customer:
                                // Opens the Unicorn service screen with a ConsultSource built from
                                // three nulls.
                                ConsultSource source = new ConsultSource(null, null, null);
                                Unicorn.openServiceActivity(getActivity(), "在线客服", source);
                                dialog.dismiss();
                                break;

                            default:
                                break;
                        }

                    }
                })
                .create();
        newDialog.show();
    }

    /**
     * Shows the number as plain message text only; the single button just closes the dialog and
     * nothing is dialed.
     */
    private void showPhoneDialog(String title, String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(phone);
        builder.setPositiveButton("确认", new MyRefuseClickListener());
        builder.create().show();
    }

    /**
     * Inner, non-static listener whose only action is to dismiss the dialog it belongs to.
     */
    class MyRefuseClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, which covers the moment WebActivity is started from the web-page
        // entries in onMineClick.
        if (showWaitDialog != null && showWaitDialog.isShowing()) {
            showWaitDialog.dismiss();
        }
    }

    private void showWaitDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, null);
        AVLoadingIndicatorView avLoadingIndicatorView
                = view.findViewById(R.id.avi);
        avLoadingIndicatorView.show();

        // Overwrites the field with a fresh non-cancelable dialog each time; the dismiss listener
        // stops the loading animation so it does not keep running after the dialog closes.
        showWaitDialog = DialogPlus.newDialog(getActivity())
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(view))
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentBackgroundResource(R.color.colorDialog)
                .setCancelable(false)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        avLoadingIndicatorView.hide();
                    }
                })
                .create();
        showWaitDialog.show();
    }

    @OnClick(R.id.tv_invite_code)
    public void onViewClicked() {
        // Casts the host to BaseActivity, so this handler requires the fragment to live in a
        // BaseActivity subclass; the toast reflects the boolean saveClipboardString returns.
        if (((BaseActivity) getActivity()).saveClipboardString(inviteCode)) {
            ToastUtils.showCenterSingleLongToast(getActivity(), "已保存到剪切板");
        } else {
            ToastUtils.showCenterSingleLongToast(getActivity(), "保存失败");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every permission result to the shared PermissionsUtils instance, the same
        // object that started the CALL_PHONE check in showContactDialog.
        permissionsUtils.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing false with the listener stored in onViewCreated removes the registration; if
        // onViewCreated never ran, the field is still null here.
        UnicornManager.addUnreadCountChangeListener(unreadCountChangeListener, false);
    }
}
