/*
 * Shows the comments of one commodity filtered by type, with a count per type on each filter
 * button. Choosing a filter or pulling to refresh calls refreshComment: it empties the list,
 * raises loadGeneration and starts a run at page 1. requestComment then chains page after page,
 * each adding one comment, until the list reaches loadTarget or pages run out. Load-more raises
 * loadTarget by COMMENTS_PER_LOAD and continues from currentPage + 1. Example with page_count 25:
 * refresh fetches pages 1-10, and the first load-more fetches 11-20. The next stops at page 25
 * with 25 comments, and any later load-more returns at once.
 */
package com.evdato.xnj.Fragment.comment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdato.xnj.Activity.ImageLookActivity;
import com.evdato.xnj.Adapter.CommentAdapter;
import com.evdato.xnj.Bean.CommodityCommentBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyPageObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 商品评价 (ContainerActivity type 10): the comments of argument "comment_commodity_id", by type.
 * postCommodityComment answers one comment (CommodityCommentBean.getContent()) per page p, with the
 * counts of every type and page_count = the number of comments of the asked type.
 */
public class CommodityCommentFragment extends BaseFragment implements CommentAdapter.showPictureListener {

    /**
     * Argument key for the commodity id. Without arguments, commodityId stays "" and that is what
     * is sent.
     */
    public static final String COMMENT_COMMODITY_ID = "comment_commodity_id";
    /** Comments fetched per load (initial, refresh or load-more), one page each. */
    private static final int COMMENTS_PER_LOAD = 10;

    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.rg_comment_type)
    RadioGroup mCommentTypeGroup;
    @BindView(R.id.rb_comment_all)
    RadioButton mAllButton;
    @BindView(R.id.rb_comment_picture)
    RadioButton mPictureButton;
    @BindView(R.id.rb_comment_good)
    RadioButton mGoodButton;
    @BindView(R.id.rb_comment_middle)
    RadioButton mMiddleButton;
    @BindView(R.id.rb_comment_bad)
    RadioButton mBadButton;
    @BindView(R.id.xrv_comment)
    XRecyclerView mCommentList;
    @BindView(R.id.tv_comment_empty)
    TextView mCommentEmptyView;

    /**
     * Inflated once and returned on later onCreateView calls, so onViewCreated then sets up the
     * same views again.
     */
    private View mView;
    private String commodityId = "";
    private CommentAdapter commentAdapter;
    /**
     * Passed to CommentAdapter; the load loop measures its progress by this list's size after each
     * addExtralList.
     */
    private List<CommodityCommentBean.Comment> commentList = new ArrayList<>();
    /**
     * Rebuilt from scratch on every showPicture call.
     */
    private ArrayList<ThumbViewInfo> mThumViewInfoList = new ArrayList<>();
    /**
     * Type sent to the server, in the order of the comment header: "1" all, "2" with pictures,
     * "3" good, "4" middle, "5" bad.
     */
    private String commentType = "1";
    /** Last page fetched for commentType, and the page count the server gave for it. */
    private int currentPage = 0;
    private int totalPage = 0;
    /** Pages are fetched one after another until the list holds this many comments. */
    private int loadTarget = 0;
    /** True while such a run of pages is under way. */
    private boolean isLoading = false;
    /**
     * Raised by every refresh; answers to requests of an earlier run (another type, or before a
     * refresh) are dropped.
     */
    private int loadGeneration = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was created without a bundle.
        if (getArguments() != null) {
            commodityId = getArguments().getString(COMMENT_COMMODITY_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_commodity_comment, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeadTitle.setText("商品评价");
        initList();
        // Any checked id other than the four listed, including rb_comment_all, maps to type "1".
        mCommentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_comment_picture) {
                    commentType = "2";
                } else if (checkedId == R.id.rb_comment_good) {
                    commentType = "3";
                } else if (checkedId == R.id.rb_comment_middle) {
                    commentType = "4";
                } else if (checkedId == R.id.rb_comment_bad) {
                    commentType = "5";
                } else {
                    commentType = "1";
                }
                // Recolors first, then reloads, so the highlight follows the tap even while the
                // request is in flight.
                showCheckedType();
                refreshComment();
            }
        });
        // First load, using whichever button the layout checks by default for the highlight;
        // commentType starts at "1".
        showCheckedType();
        refreshComment();
    }

    private void initList() {
        mCommentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommentList.setRefreshProgressStyle(22);
        mCommentList.setLoadingMoreProgressStyle(7);
        mCommentList.setArrowImageView(R.mipmap.ic_arrow);
        mCommentList.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mCommentList.setEmptyView(mCommentEmptyView);
        mCommentList.setLoadingListener(loadingListener);

        commentAdapter = new CommentAdapter(getActivity(), commentList);
        commentAdapter.setShowPictureListener(this);
        mCommentList.setAdapter(commentAdapter);
    }

    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            refreshComment();
        }

        @Override
        public void onLoadMore() {
            // While a run is under way, or once every page is fetched, only the footer spinner is
            // stopped. Without loadMoreComplete it would keep spinning.
            if (isLoading || currentPage >= totalPage) {
                mCommentList.loadMoreComplete();
                return;
            }
            // Asks for 10 more than the list now holds: with 10 comments the target becomes 20.
            loadTarget = commentList.size() + COMMENTS_PER_LOAD;
            isLoading = true;
            // Passes the current generation, so a refresh started meanwhile makes this run's
            // replies stale.
            requestComment(loadGeneration, currentPage + 1);
        }
    };

    /**
     * Empties the list and loads the first comments of commentType.
     */
    private void refreshComment() {
        // Clearing and notifying before the request removes the old type's comments at once, not
        // when page 1 arrives.
        commentList.clear();
        commentAdapter.notifyDataSetChanged();
        currentPage = 0;
        totalPage = 0;
        loadTarget = COMMENTS_PER_LOAD;
        // Raising the generation invalidates every request of the earlier run still in flight.
        loadGeneration++;
        isLoading = true;
        requestComment(loadGeneration, 1);
    }

    /**
     * 评论列表: fetches page `page` of commentType, appends its comment and goes on with the next
     * page until loadTarget is reached or the pages run out.
     */
    private void requestComment(final int generation, final int page) {
        RetrofitUtils.getApiUrl()
                .postCommodityComment(commodityId, String.valueOf(page), commentType)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyPageObserver<CommodityCommentBean>(getActivity(), page == 1) {
                    @Override
                    public void onSuccess(String msg, CommodityCommentBean bean) {

                    }

                    @Override
                    public void onPageSuccess(String msg, CommodityCommentBean bean, int pageCount) {
                        // A reply from an older run is dropped entirely, so it can neither append
                        // to the new list nor move currentPage.
                        if (generation != loadGeneration) {
                            return;
                        }
                        // Counts are refreshed from every page, so they follow the server's latest
                        // numbers.
                        showTypeCounts(bean);
                        currentPage = page;
                        totalPage = pageCount;
                        // A page with null content still advances currentPage and counts toward
                        // totalPage; it just adds no comment.
                        if (bean.getContent() != null) {
                            commentAdapter.addExtralList(Collections.singletonList(bean.getContent()));
                        }
                        // The run continues while both limits allow. With loadTarget 10 and
                        // totalPage 4, pages 1-4 are fetched and the run ends at 4 comments.
                        if (commentList.size() < loadTarget && currentPage < totalPage) {
                            requestComment(generation, currentPage + 1);
                        } else {
                            // Both completions are called because the run may have begun from
                            // either a refresh or a load-more.
                            isLoading = false;
                            mCommentList.refreshComplete();
                            mCommentList.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // currentPage still holds the last page that succeeded, so the next
                        // load-more retries from the page after it.
                        isLoading = false;
                        mCommentList.refreshComplete();
                        mCommentList.loadMoreComplete();
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }

    /**
     * Labels as in the commodity detail's comment header, e.g. "好评(3)".
     */
    private void showTypeCounts(CommodityCommentBean bean) {
        mAllButton.setText("全部(" + bean.getQb() + ")");
        mPictureButton.setText("有图(" + bean.getYt() + ")");
        mGoodButton.setText("好评(" + bean.getHp() + ")");
        mMiddleButton.setText("中评(" + bean.getZp() + ")");
        mBadButton.setText("差评(" + bean.getCp() + ")");
    }

    private void showCheckedType() {
        // Every child is cast to RadioButton, so the group may hold only RadioButtons.
        for (int i = 0; i < mCommentTypeGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) mCommentTypeGroup.getChildAt(i);
            button.setTextColor(ContextCompat.getColor(getActivity(),
                    button.isChecked() ? R.color.colorPrimary : R.color.colorTextPrimary));
        }
    }

    @Override
    public void showPicture(int position, List<CommodityCommentBean.Img> list) {
        // position indexes into list and is the image the preview opens on.
        mThumViewInfoList.clear();
        for (CommodityCommentBean.Img img : list) {
            ThumbViewInfo info = new ThumbViewInfo(img.getImg());
            info.setBounds(new Rect());
            mThumViewInfoList.add(info);
        }
        GPreviewBuilder.from(this)
                .to(ImageLookActivity.class)
                .setData(mThumViewInfoList)
                .setCurrentIndex(position)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCommentList != null) {
            mCommentList.destroy();
            mCommentList = null;
        }
    }

    @OnClick({R.id.img_back})
    public void onViewClicked() {
        // Closes this fragment through FragmentFinishUtil, using the hosting activity.
        FragmentFinishUtil.finishFragment(getActivity());
    }
}
