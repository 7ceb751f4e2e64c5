/*
 * Shows the user's invite posters in a horizontal list, shares a chosen one to WeChat, and copies
 * the invite code. requestInviteInfo asks postInvitePeople for the user's data and loads each
 * poster image as a bitmap. Each bitmap is stamped by ImageUtils.merageBitmap with the invite code
 * and spread URL, then appended to bitmapList, which the adapter shows. The adapter reports taps
 * through selectPicture, which stores the index in pictureSelection. Sharing writes that bitmap to
 * a file and passes its path to OnekeyShare.
 */
package com.evdato.xnj.Fragment.invite;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evdato.xnj.Activity.BaseActivity;
import com.evdato.xnj.Adapter.InvitePictureAdapter;
import com.evdato.xnj.Bean.InvitePeopleBean;
import com.evdato.xnj.Bean.InvitePicture;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InvitePeopleFragment extends BaseFragment implements InvitePictureAdapter.selectPictureListener{
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.rv_invite_people)
    RecyclerView mInvitePeopleList;

    private View mView;
    private DialogPlus dialogPlus;

    private InvitePictureAdapter invitePictureAdapter;
    /**
     * Backing list of the adapter. Rows are only appended, so an adapter position and a bitmapList
     * index name the same poster.
     */
    private List<InvitePicture> bitmapList=new ArrayList<>();
    private String inviteCode="";
    /**
     * -1 means no poster is chosen; sharePictureLink refuses to share until selectPicture sets an
     * index.
     */
    private int pictureSelection=-1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mView==null){
            mView=inflater.inflate(R.layout.fragment_invite_people,container,false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvHeadTitle.setText("邀请好友");

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mInvitePeopleList.setLayoutManager(linearLayoutManager);
        // The posters are requested again below for a new adapter with no selection, so both start empty.
        bitmapList.clear();
        pictureSelection=-1;
        invitePictureAdapter=new InvitePictureAdapter(getActivity(),bitmapList);
        invitePictureAdapter.setListener(InvitePeopleFragment.this);
        mInvitePeopleList.setAdapter(invitePictureAdapter);
        requestInviteInfo();
    }

    private void requestInviteInfo() {
        RetrofitUtils.getApiUrl().postInvitePeople(SharePreferenceUtil.getString(getActivity(),"id"))
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(new MyObserver<InvitePeopleBean>(getActivity(),true) {
                @Override
                public void onSuccess(String msg, InvitePeopleBean data) {
                    List<InvitePeopleBean.ADPictureBean> picture=data.getImg();
                    if(picture!=null){
                        for (InvitePeopleBean.ADPictureBean ad:picture){
                            // Glide.with on this fragment ties each load to the fragment's
                            // lifecycle. The loads finish independently, so posters are appended
                            // in the order they complete, which may differ from the response
                            // order.
                            Glide.with(InvitePeopleFragment.this).asBitmap().load(ad.getImg_url()).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    //给图片添加二维码
                                    Bitmap newBitmap=ImageUtils.merageBitmap(getActivity(),resource,data.getInvite_code(),data.getSpread_url());
                                    // The position is read when the bitmap is ready, so
                                    // notifyItemInserted names the slot just filled at the end of
                                    // the list.
                                    int position=bitmapList.size();
                                    bitmapList.add(new InvitePicture(ad.getId(),newBitmap));
                                    invitePictureAdapter.notifyItemInserted(position);
                                }
                            });
                        }
                        // The copy button copies the invite code, not the spread URL. It is set
                        // only when the response has an image list.
                        inviteCode=data.getInvite_code();
                    }
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    // Only shows the error; the list stays empty and inviteCode keeps its earlier
                    // value.
                    ToastUtils.showCenterSingleLongToast(getActivity(),errorMsg);
                }
            });
    }

    @OnClick({R.id.img_back, R.id.img_click_share,R.id.img_copy_link})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.img_back:
                FragmentFinishUtil.finishFragment(getActivity());
                break;
            case R.id.img_copy_link:
                // The host must be a BaseActivity, or the cast throws. If no response has set
                // inviteCode, its empty starting value is what gets copied.
                if(((BaseActivity)getActivity()).saveClipboardString(inviteCode)) {
                    ToastUtils.showCenterSingleLongToast(getActivity(), "已保存至剪切板");
                }else{
                    ToastUtils.showCenterSingleLongToast(getActivity(),"保存失败");
                }
                break;
            case R.id.img_click_share:
                //分享
                sharePictureLink();
                break;
        }
    }

    /**
     * 选择了哪张海报
     */
    @Override
    public void selectPicture(int position) {
        // Only records the index; nothing is shared until the share image is tapped.
        pictureSelection=position;
    }

    /**
     * 分享海报
     */
    private void sharePictureLink(){
        if(pictureSelection==-1){
            ToastUtils.showCenterSingleLongToast(getActivity(),"请先选择要分享的海报");
        }else{
            savePicture();
        }
    }

    /**
     * 保存需要分享的图片
     */
    private void savePicture(){
        showSaveDialog();
        // pictureSelection must index an existing entry of bitmapList.
        Bitmap bitmap=bitmapList.get(pictureSelection).getBitmap();
        // The file name carries the poster id, so sharing the same poster again reuses the same
        // name.
        Uri imgUri=Uri.fromFile(ImageUtils.saveIdBitmap(bitmap,"share_picture_"+bitmapList.get(pictureSelection).getId()));
        closeSaveDialog();
        // OnekeyShare takes a file path, so ImageUtils.getPath turns the Uri back into one.
        showShare(ImageUtils.getPath(getActivity(),imgUri));
    }

    /**
     * 图片分享
     */
    public void showShare(String url) {
        OnekeyShare oks = new OnekeyShare();
        //指定分享的平台
        oks.setPlatform(Wechat.NAME);
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                //微信好友分享
                if(Wechat.NAME.equals(platform.getName())){
                    // The saved picture is shared as an image with a fixed title and empty text;
                    // other platforms get no changes here.
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    paramsToShare.setTitle("图片链接");
                    paramsToShare.setText("");
                    paramsToShare.setImagePath(url);
                }
            }
        });

        oks.setCallback(new PlatformActionListener() {
            // Results are only logged; the user sees nothing on success, error or cancel.
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("ShareLogin","onComplete ---->  分享成功");
                platform.getName();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("ShareLogin","onError ---->  失败"+throwable.getStackTrace());
                Log.d("ShareLogin","onError ---->  失败"+throwable.getMessage());
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("ShareLogin","onCancel ---->  分享取消");
            }
        });

        // 启动分享
        oks.show(getActivity());
    }

    private void showSaveDialog(){
        View dialogView= LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading,null);
        AVLoadingIndicatorView avLoadingIndicatorView=dialogView.findViewById(R.id.avi);
        avLoadingIndicatorView.show();
        // The dialog is not cancelable, so only closeSaveDialog ends it; its dismiss listener then
        // stops the spinner.
        dialogPlus = DialogPlus.newDialog(getActivity())
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(dialogView))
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
        dialogPlus.show();
    }

    private void closeSaveDialog(){
        // showSaveDialog must have run first, because dialogPlus is dereferenced here. The field
        // is cleared only when a showing dialog was dismissed.
        if(dialogPlus.isShowing()){
            dialogPlus.dismiss();
            dialogPlus=null;
        }
    }
}
