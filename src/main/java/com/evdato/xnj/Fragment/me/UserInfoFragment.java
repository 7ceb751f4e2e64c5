/*
 * Shows and edits the signed-in user's profile. onViewCreated loads it with postGetUserInfomation.
 * Taps open a nickname dialog, a gender list or the gallery, and each leads to an edit request.
 * Avatars go through two results: the gallery pick returns under REQUEST_PICK_PICTURE and starts a
 * UCrop crop, whose result returns under UCrop.REQUEST_CROP and triggers the upload. Every
 * successful edit goes through onUserInfoChanged. The user id comes each time from
 * SharePreferenceUtil key "id", which logout empties.
 */
package com.evdato.xnj.Fragment.me;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdato.xnj.Activity.ContainerActivity;
import com.evdato.xnj.Bean.MineInfoBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxBus;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FinishActivityManager;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.ToastUtils;
import com.evdato.xnj.Utils.UnicornManager;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人信息 (ContainerActivity type 13): avatar, phone, nickname and gender from
 * postGetUserInfomation (未设置 where the nickname is empty or the sex is neither 1 nor 2); avatar,
 * nickname and gender editable; the logout button. After every change MineFragment is told to
 * reload its profile through RxBus code 185.
 */
public class UserInfoFragment extends BaseFragment {

    /** RxBus code MineFragment reloads its profile on. */
    static final int RX_CODE_MINE_INFO = 185;
    /** Request code of the gallery pick; the crop result comes back under UCrop.REQUEST_CROP. */
    private static final int REQUEST_PICK_PICTURE = 160;
    /** Sex values sent to postEditGender: 1 male, 2 female. */
    private static final String[] GENDER_NAMES = new String[]{"男", "女"};

    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.img_avatar)
    CircleImageView mAvatarImg;
    @BindView(R.id.tv_nickname)
    TextView mNickname;
    @BindView(R.id.tv_gender)
    TextView mGender;
    @BindView(R.id.tv_phone)
    TextView mPhone;

    /**
     * Inflated once and returned again on later onCreateView calls, so onViewCreated then rebinds
     * and reloads on the same views.
     */
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_user_info, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeadTitle.setText("个人信息");
        requestUserInfo();
    }

    /**
     * 用户信息
     */
    private void requestUserInfo() {
        RetrofitUtils.getApiUrl()
                .postGetUserInfomation(SharePreferenceUtil.getString(getActivity(), "id"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<MineInfoBean>(getActivity(), true) {
                    @Override
                    public void onSuccess(String msg, MineInfoBean mineInfoBean) {
                        // An empty avatar URL falls back to the bundled default picture.
                        if (!TextUtils.isEmpty(mineInfoBean.getAvatar())) {
                            ImageUtils.loadImage(getActivity(), mineInfoBean.getAvatar(), mAvatarImg);
                        } else {
                            ImageUtils.loadLocalImg(getActivity(), R.mipmap.ic_avatar_default, mAvatarImg);
                        }
                        mPhone.setText(mineInfoBean.getPhone());
                        mNickname.setText(TextUtils.isEmpty(mineInfoBean.getNickname()) ? "未设置" : mineInfoBean.getNickname());
                        // sex 2 shows GENDER_NAMES[1], "女"; 0 or any other value shows "未设置" and
                        // is never used as an index.
                        mGender.setText(mineInfoBean.getSex() == 1 || mineInfoBean.getSex() == 2 ? GENDER_NAMES[mineInfoBean.getSex() - 1] : "未设置");
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }

    @OnClick({R.id.img_back, R.id.view_avatar, R.id.view_nickname, R.id.view_gender, R.id.bt_logout})
    public void onViewClicked(View view) {
        // The ids here match the @OnClick list; any other id does nothing.
        switch (view.getId()) {
            case R.id.img_back:
                FragmentFinishUtil.finishFragment(getActivity());
                break;
            case R.id.view_avatar:
                choseHeadImageFromGallery();
                break;
            case R.id.view_nickname:
                showEditNicknameDialog();
                break;
            case R.id.view_gender:
                showSelectGenderDialog();
                break;
            case R.id.bt_logout:
                logout();
                break;
        }
    }

    private void showEditNicknameDialog() {
        final EditText mInputNickname = new EditText(getActivity());
        mInputNickname.setSingleLine(true);
        mInputNickname.setHint("请输入昵称");
        // Prefilled with the label's current text, which is "未设置" when no nickname is set.
        mInputNickname.setText(mNickname.getText());
        new AlertDialog.Builder(getActivity())
                .setTitle("修改昵称")
                .setView(mInputNickname)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so a whitespace-only entry counts as empty. By then the dialog
                        // has already closed, so the user must reopen it to try again.
                        String nickname = mInputNickname.getText().toString().trim();
                        if (TextUtils.isEmpty(nickname)) {
                            ToastUtils.showCenterSingleLongToast(getActivity(), "昵称不能为空");
                            return;
                        }
                        requestEditNickname(nickname);
                    }
                })
                .show();
    }

    private void requestEditNickname(final String nickname) {
        RetrofitUtils.getApiUrl()
                .postEditUserName(SharePreferenceUtil.getString(getActivity(), "id"), nickname)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), true) {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        // The label is updated from the sent value at once; onUserInfoChanged then
                        // reloads from the server as well.
                        mNickname.setText(nickname);
                        onUserInfoChanged();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }

    private void showSelectGenderDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("选择性别")
                .setItems(GENDER_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is sent as sex 1, item 1 as sex 2.
                        requestEditGender(which + 1);
                    }
                })
                .show();
    }

    private void requestEditGender(final int sex) {
        RetrofitUtils.getApiUrl()
                .postEditGender(SharePreferenceUtil.getString(getActivity(), "id"), String.valueOf(sex))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), true) {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        // sex is 1 or 2 here, so sex - 1 is a valid index into GENDER_NAMES.
                        mGender.setText(GENDER_NAMES[sex - 1]);
                        onUserInfoChanged();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }

    private void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, REQUEST_PICK_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results stop here, before any picking or cropping step.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_PICK_PICTURE) {
            if (data != null && data.getData() != null) {
                cropRawPhoto(data.getData());
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                // UCrop.getOutput gives the destination Uri set in cropRawPhoto;
                // ImageUtils.getPath turns it into a file path, and upLoadAvatar stops on an empty
                // one.
                upLoadAvatar(ImageUtils.getPath(getActivity(), UCrop.getOutput(data)));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void cropRawPhoto(Uri uri) {
        // The time-based name gives each crop its own file. Output is limited to 800 by 800.
        Uri destinationUri = Uri.fromFile(new File(getActivity().getCacheDir(), System.currentTimeMillis() + ".jpeg"));
        UCrop.of(uri, destinationUri)
                .withMaxResultSize(800, 800)
                .start(getContext(), UserInfoFragment.this);
    }

    /**
     * 上传头像: form part "uid" and the cropped picture as file part "file".
     */
    private void upLoadAvatar(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        // Sent as a request header alongside the multipart parts.
        headers.put("Accept", "application/json");

        File file = new File(path);
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The multipart body is built only to take its parts list, in order "uid" then "file",
        // which postUpLoadAvatar takes as its argument.
        List<MultipartBody.Part> parts = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", SharePreferenceUtil.getString(getActivity(), "id"))
                .addFormDataPart("file", file.getName(), imageBody)
                .build().parts();

        RetrofitUtils.getApiUrl()
                .postUpLoadAvatar(headers, parts)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), true) {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        // No avatar is set locally; the reload inside onUserInfoChanged fetches
                        // and shows the new URL.
                        onUserInfoChanged();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }

    /**
     * Reloads this page and tells MineFragment to reload its profile.
     */
    private void onUserInfoChanged() {
        // Each successful edit shows "修改成功" before the reload starts.
        ToastUtils.showCenterSingleLongToast(getActivity(), "修改成功");
        requestUserInfo();
        // The event carries code 185 and no payload; MineFragment only needs the signal.
        RxBus.getDefault().post(RX_CODE_MINE_INFO, null);
    }

    /**
     * 退出登录: clears what the login screens saved, logs out of the customer service and opens
     * the account login in place of every open screen.
     */
    private void logout() {
        // An empty id and is_login false mark the user as signed out for every screen that reads
        // these keys.
        SharePreferenceUtil.saveString(getActivity(), "id", "");
        SharePreferenceUtil.saveBoolean(getActivity(), "is_login", false);
        UnicornManager.logout();

        // The login screen is started before the others are finished, so the app always has a
        // screen to show.
        Intent intent = new Intent(getActivity(), ContainerActivity.class);
        intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_ACCOUNT_LOGIN);
        startActivity(intent);
        FinishActivityManager.getManager().finishAllActivity();
        getActivity().finish();
    }
}
