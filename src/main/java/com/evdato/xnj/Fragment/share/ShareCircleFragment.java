/*
 * Shows a paged feed of share posts in a pull-to-refresh list, fetched from a remote API by the
 * city saved in preferences. It also handles the adapter's two callbacks: one copies a post's text
 * to the clipboard and then offers to open another app, and the other opens a full-screen image
 * preview. onViewCreated builds the list and adapter first and then asks for the first page. After
 * that, the list's loading listener sends refreshes and load-more requests through
 * requestShareMsg. The listener and the response callbacks share the currentPage and totalPage
 * fields, and these keep the paging in step.
 */
package com.evdato.xnj.Fragment.share;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.Activity.BaseActivity;
import com.evdato.xnj.Activity.ImageLookActivity;
import com.evdato.xnj.Adapter.ShareAdapter;
import com.evdato.xnj.Bean.ShareMsgBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyPageObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.ImageLoader;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.ToastUtils;
import com.evdato.xnj.Utils.share.PlatformUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareCircleFragment extends BaseFragment implements ShareAdapter.shareToWechatListener, ShareAdapter.showPictureListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.xrv_share_circle)
    XRecyclerView mShareCircleList;

    private ShareAdapter shareAdapter;
    /**
     * This is the backing list handed to the adapter when it is created. New pages reach the
     * adapter through refreshList and addExtralList, not through direct edits to this list.
     */
    private List<ShareMsgBean> shareMsgBeanList = new ArrayList<>();
    /**
     * This list is reused for every preview, because showPicture clears it and refills it with the
     * tapped post's images.
     */
    private ArrayList<ThumbViewInfo> mThumViewInfoList = new ArrayList<>();
    private View mView;
    /**
     * Holds the page last shown or now being requested. onLoadMore advances it before sending a
     * request, and a failed load-more steps it back.
     */
    private int currentPage = 1;
    /**
     * Holds the page count from the last successful response. While it is 0, onLoadMore never
     * sends a request, because any advanced page is already past it.
     */
    private int totalPage = 0;
    DialogPlus dialogPlus;
    DialogPlus showOpenShareDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again if the fragment's view is rebuilt, so the
        // layout is inflated only once for each fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_share_circle, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imgBack.setVisibility(View.GONE);
        mHeadTitle.setText("发圈");
        // The adapter must exist before the first request, because the response callback passes
        // its data to shareAdapter.
        initList();
        requestShareMsg(0, 1);
        // Sets up the image loader that the preview library uses, which must be done before
        // showPicture can start a preview.
        ZoomMediaLoader.getInstance().init(new ImageLoader());
    }

    /**
     * requestType picks the mode. 0 is the first load and replaces the list. 1 is pull-to-refresh:
     * it requests page 1 and replaces the list. 2 is load-more and appends. Any other value only
     * updates totalPage.
     */
    private void requestShareMsg(final int requestType, int page) {

        // This changes only the requested page. The currentPage field is reset to 1 only after a
        // first load or a refresh succeeds.
        if (requestType == 1) {
            page = 1;
        }
        RetrofitUtils.getApiUrl().postShareMsg(SharePreferenceUtil.getString(getActivity(), "city"), String.valueOf(page))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyPageObserver<List<ShareMsgBean>>(getActivity(), true) {
                    @Override
                    public void onSuccess(String msg, List<ShareMsgBean> data) {

                    }

                    @Override
                    public void onPageSuccess(String msg, List<ShareMsgBean> data, int pageTotal) {
                        // This is stored before the switch, so every mode, even one that changes
                        // nothing else, updates the limit that onLoadMore checks.
                        totalPage = pageTotal;
                        switch (requestType) {
                            case 0:
                                shareAdapter.refreshList(data);
                                currentPage = 1;
                                break;
                            case 1:
                                shareAdapter.refreshList(data);
                                currentPage = 1;
                                break;
                            case 2:
                                shareAdapter.addExtralList(data);
                                break;
                            default:
                                break;
                        }
                        // One observer serves both refresh and load-more, so both indicators are
                        // stopped here, which ends whichever one started this request.
                        mShareCircleList.refreshComplete();
                        mShareCircleList.loadMoreComplete();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(ShareCircleFragment.this.getContext(), errorMsg);
                        // A failed load-more gives its page back, so the next scroll asks for it again.
                        if (requestType == 2) {
                            currentPage--;
                        }
                        mShareCircleList.refreshComplete();
                        mShareCircleList.loadMoreComplete();
                    }
                });
    }

    private void initList() {
        mShareCircleList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mShareCircleList.setRefreshProgressStyle(22);
        mShareCircleList.setLoadingMoreProgressStyle(7);
        mShareCircleList.setArrowImageView(R.mipmap.ic_arrow);
        mShareCircleList.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // The adapter shares shareMsgBeanList and reports back to this fragment through both
        // listener interfaces.
        shareAdapter = new ShareAdapter(getActivity(), shareMsgBeanList);
        shareAdapter.setShareToWechatListener(this);
        shareAdapter.setShowPictureListener(this);
        mShareCircleList.setAdapter(shareAdapter);
        // Pull-down and scroll-to-end gestures both reach requestShareMsg through loadingListener.
        mShareCircleList.setLoadingListener(loadingListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mShareCircleList != null) {
            // The list view is released and the field cleared when the fragment is destroyed.
            mShareCircleList.destroy();
            mShareCircleList = null;
        }
    }

    @Override
    public void shareToWechat(List<String> imagePaths, String shareContent) {

        // Files are added inside Glide's callbacks, which can run after this method returns, so
        // this list may still be filling when the dialog below opens.
        final List<File> picFiles = new ArrayList<>();
        for (String imgUrl : imagePaths) {

            Glide.with(this).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Each downloaded bitmap is saved under a name made from the current time in
                    // milliseconds plus ".jpg".
                    File picFile = ImageUtils.saveLocalBitmap(getActivity(), resource, System.currentTimeMillis() + ".jpg");
                    picFiles.add(picFile);
                }
            });
        }

        // The open-app dialog appears only when copying the post text to the clipboard reports
        // success. The image downloads above do not affect whether it is shown.
        if (((BaseActivity) getActivity()).saveClipboardString(shareContent)) {
            showOpenShareDialog();
        }
    }

    private void showWaitDialog() {
        // Shows a centred loading spinner in a dialog and keeps that dialog in the dialogPlus
        // field.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, null);
        final AVLoadingIndicatorView avLoadingIndicatorView = dialogView.findViewById(R.id.avi);
        avLoadingIndicatorView.show();
        // The dialog cannot be cancelled, and the spinner is hidden when it is dismissed.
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

    private void showOpenShareDialog() {

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share_we_chat, null);
        showOpenShareDialog = DialogPlus.newDialog(getActivity())
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(dialogView))
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(false) // 为true时点击外部可取消dialog
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Clicks are told apart by view ID. The close button dismisses the dialog.
                        // The open button launches the app with the given package name if it is
                        // installed, or shows a toast if not, and in both cases the dialog stays
                        // open.
                        if (view.getId() == R.id.tv_close_dialog) {
                            dialog.dismiss();
                        } else if (view.getId() == R.id.tv_open_we_chat) {
                            if (PlatformUtil.isInstallApp(getActivity(), "com.tencent.mm")) {
                                PlatformUtil.openApp(getActivity(), "com.tencent.mm");
                            } else {
                                ToastUtils.showCenterSingleLongToast(getActivity(), "尚未安装微信");
                            }
                        }
                    }
                })
                .create();
        showOpenShareDialog.show();
    }

    private void addThumViewInfo(String imgUrl) {
        Rect bounds = new Rect();
        // Each entry gets a new empty Rect instead of the thumbnail's on-screen position.
        ThumbViewInfo shareMsgImageForCircleInfo = new ThumbViewInfo(imgUrl);
        shareMsgImageForCircleInfo.setBounds(bounds);
        mThumViewInfoList.add(shareMsgImageForCircleInfo);
    }

    @Override
    public void showPicture(int position, List<String> imgUrls) {

        // The list is cleared first so that the preview holds only this post's images. Their order
        // is kept, so position points to the same image: position 2 opens the third URL.
        mThumViewInfoList.clear();
        for (String imgUrl : imgUrls) {
            addThumViewInfo(imgUrl);
        }
        GPreviewBuilder.from(this)
                .to(ImageLookActivity.class)
                .setData(mThumViewInfoList)
                .setCurrentIndex(position)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();
    }

    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // currentPage is passed here, but requestType 1 makes the request use page 1 anyway.
            requestShareMsg(1, currentPage);
        }

        @Override
        public void onLoadMore() {
            // The page is advanced before the check. For example, with currentPage 2 and totalPage
            // 3, page 3 is requested. The next scroll makes it 4, which is more than 3, so no
            // request is sent.
            currentPage++;
            if (currentPage > totalPage) {
                // currentPage stays past totalPage, so later scrolls keep stopping here until a
                // successful refresh resets it to 1.
                mShareCircleList.loadMoreComplete();
                return;
            }
            requestShareMsg(2, currentPage);
        }
    };
}
