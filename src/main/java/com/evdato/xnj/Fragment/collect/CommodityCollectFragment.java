/*
 * Shows the user's collected commodities in a pull-to-refresh list, with an edit mode for
 * selecting entries and removing them from the collection. onViewCreated sets up the list and
 * adapter, then loads the data. Pull-to-refresh and a successful delete both reload through
 * requestCommodityCollect, whose requestType decides whether the adapter's rows are replaced or
 * extended. The adapter is built over commodityCollectBeanList, and the delete and select-all
 * logic read check flags from that same list. Tapping the function text toggles isEdit, which
 * shows the bottom action bar and the adapter's checkboxes.
 */
package com.evdato.xnj.Fragment.collect;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.Adapter.CommodityCollectAdapter;
import com.evdato.xnj.Bean.CommodityCollectBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.MyPageObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class CommodityCollectFragment extends BaseFragment implements CommodityCollectAdapter.onCommditySelectListener {
    @BindView(R.id.xrv_commodity_collect)
    XRecyclerView mCommodityCollectList;
    @BindView(R.id.bt_delete)
    Button mDeleteButton;
    @BindView(R.id.cb_all_select)
    CheckBox mAllSelect;
    @BindView(R.id.view_commodity_collect)
    ConstraintLayout mCommodityCollectView;
    @BindView(R.id.tv_function)
    TextView mFunction;
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;

    private View mView;
    private CommodityCollectAdapter commodityCollectAdapter;

    /**
     * Handed to the adapter in initList. removeCommodity and checkAllSelectBox read check state
     * from this list, not from the adapter, so they see a tick only if the adapter updates the
     * beans held here.
     */
    private List<CommodityCollectBean> commodityCollectBeanList = new ArrayList<>();

    /**
     * Page counters: onLoadMore advances currentPage and a refresh resets it to 1. totalPage is
     * taken from each response's pageCount and bounds load-more.
     */
    private int currentPage = 1;
    private int totalPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only on the first call and reused afterwards, so a recreated
        // fragment view gets the same layout instance back.
        if (mView == null){
            mView = inflater.inflate(R.layout.fragment_commodity_collect, container,  false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeadTitle.setText("商品收藏");

        mFunction.setText("管理");
        mFunction.setVisibility(View.VISIBLE);

        // initList must run before the select-all listener and the first request, because both use
        // commodityCollectAdapter, which is created there.
        initList();
        mAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the box's state after the tap to the adapter, so one tap on select-all
                // sets every row the same way.
                commodityCollectAdapter.setAllSelect(mAllSelect.isChecked());
            }
        });

        // Type 0 is the initial load: the rows replace the adapter contents and currentPage is
        // left unchanged.
        requestCommodityCollect(0, currentPage);
    }

    private void initList(){
        mCommodityCollectList.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置头部加载样式
        mCommodityCollectList.setRefreshProgressStyle(22);

        //设置尾部加载样式
        mCommodityCollectList.setLoadingMoreProgressStyle(7);

        //设置头部箭头的图片
        mCommodityCollectList.setArrowImageView(R.mipmap.ic_arrow);

        mCommodityCollectList.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // With load-more disabled, the list itself triggers reloads only through onRefresh.
        mCommodityCollectList.setLoadingMoreEnabled(false);

        commodityCollectAdapter = new CommodityCollectAdapter(getActivity(), commodityCollectBeanList);
        // Registers the fragment for onCommditySelect callbacks, which keep the select-all box in
        // step with the individual row checks.
        commodityCollectAdapter.setCommditySelectListener(this);

        mCommodityCollectList.setLoadingListener(loadingListener);
        mCommodityCollectList.setAdapter(commodityCollectAdapter);
    }

    /**
     * requestType picks how the response is applied: 0 (initial) and 1 (refresh) replace the rows,
     * and 1 also resets currentPage to 1; 2 (load more) appends them. The request carries the user
     * id stored in shared preferences under "id".
     */
    private void requestCommodityCollect(int requestType,  int queryPage){
        RetrofitUtils.getApiUrl()
                .postCommodityCollect(SharePreferenceUtil.getString(getActivity(), "id"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyPageObserver<List<CommodityCollectBean>>(getActivity(),false) {
                    @Override
                    public void onSuccess(String successMsg, List<CommodityCollectBean> pageRows) {

                    }

                    @Override
                    public void onPageSuccess(String successMsg, List<CommodityCollectBean> pageRows, int pageCount) {
                        // The server's pageCount becomes the upper bound that onLoadMore compares
                        // currentPage against.
                        totalPage=pageCount;
                        switch (requestType){
                            case 0:
                                commodityCollectAdapter.refreshList(pageRows);
                                break;
                            case 1:
                                commodityCollectAdapter.refreshList(pageRows);
                                currentPage = 1;
                                break;
                            case 2:
                                commodityCollectAdapter.addExtralList(pageRows);
                                break;
                        }
                        // Both completion calls run whatever the type was, so both the refresh
                        // header and the load-more footer stop spinning.
                        mCommodityCollectList.refreshComplete();
                        mCommodityCollectList.loadMoreComplete();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // On failure the existing rows stay as they are; only the loading
                        // indicators are stopped.
                        mCommodityCollectList.refreshComplete();
                        mCommodityCollectList.loadMoreComplete();
                    }
                });
    }

    XRecyclerView.LoadingListener loadingListener=new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            requestCommodityCollect(1, currentPage);
        }

        @Override
        public void onLoadMore() {
            // Advances before checking. For example, with totalPage 3 and currentPage 3, it
            // becomes 4, exceeds 3, and the footer is closed without a request.
            currentPage++;
            if(currentPage>totalPage){
                mCommodityCollectList.loadMoreComplete();
                return;
            }
            requestCommodityCollect(2, currentPage);
        }
    };

    /**
     * Edit-mode flag flipped by the function text; false means normal viewing, with checkboxes
     * off.
     */
    private boolean isEdit = false;
    @OnClick({R.id.img_back, R.id.tv_function, R.id.bt_delete})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.bt_delete:
                removeCommodity();
                break;
            case R.id.img_back:
                FragmentFinishUtil.finishFragment(getActivity());
                break;
            case R.id.tv_function:
                // The first tap enters edit mode, showing the bottom bar with select-all and
                // delete and relabelling the button "完成". The next tap hides the bar and restores
                // "管理". The adapter's checkboxes follow the same flag.
                isEdit = !isEdit;
                if (isEdit)  {
                    mCommodityCollectView.setVisibility(View.VISIBLE);
                    mFunction.setText("完成");

                } else {
                    mCommodityCollectView.setVisibility(View.GONE);
                    mFunction.setText("管理");
                }
                commodityCollectAdapter.setShowCB(isEdit);
                break;
        }
    }

    private void removeCommodity(){
        // Collects the ids of checked beans as strings, in list order. With nothing checked the
        // dialog still opens and reports 0 items, and confirming then sends nothing.
        List<String> selectedIds = new ArrayList<>();
        for (CommodityCollectBean commodityCollectBean : commodityCollectBeanList) {
            if (commodityCollectBean.isCheck()){
                selectedIds.add(String.valueOf(commodityCollectBean.getId()));
            }
        }
        showCommodityDeleteDialog(selectedIds);
    }

    private void showCommodityDeleteDialog(List<String> selectedIds){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("取消收藏");
        builder.setMessage("是否取消收藏"+selectedIds.size()+"个商品");
        // The negative button carries the confirm label and starts the deletion; the positive "取消"
        // button only dismisses.
        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestDeleteCommodity(selectedIds);
            }
        });

        builder.setPositiveButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final Dialog dialog = builder.create();
        // Touches outside the dialog do not dismiss it, so the user has to pick one of the two
        // buttons or leave another way.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void requestDeleteCommodity(List<String> selectedIds){
        // Joins the non-empty ids with commas. For example, ids 12 and 7 give "12,7,", and the
        // substring below trims this to "12,7".
        StringBuilder deleString = new StringBuilder();
        for (String s : selectedIds) {
            if (!TextUtils.isEmpty(s)){
                deleString.append(s).append(",");
            }
        }
        // nothing selected, nothing to delete
        if (deleString.length() == 0) {
            return;
        }
        String resultstring=deleString.substring(0,deleString.length()-1);
        RetrofitUtils.getApiUrl()
                .postDeleteCommodityCollect(resultstring)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), false) {
                    @Override
                    public void onSuccess(String successMsg, Object o) {
                        // After a successful delete the list reloads as a refresh (type 1), which
                        // also puts currentPage back to 1.
                        requestCommodityCollect(1, currentPage);
                    }
                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a list reference that is already gone. destroy() is called on the
        // list before the field is dropped.
        if (mCommodityCollectList != null) {
            mCommodityCollectList.destroy();
            mCommodityCollectList = null;
        }
    }

    @Override
    public void onCommditySelect() {
        checkAllSelectBox();
    }

    /**
     * Ticks the select-all box only if the list is non-empty and every bean is checked. For
     * example, with three beans where the second is unchecked, the loop clears the box at that
     * bean and stops. An empty list leaves isAllSelect false, so the box is cleared as well.
     */
    private void checkAllSelectBox(){
        boolean isAllSelect = false;
        for (CommodityCollectBean commodityCollectBean : commodityCollectBeanList) {
            if (!commodityCollectBean.isCheck()){
                mAllSelect.setChecked(false);
                return;
            }
            isAllSelect = true;
        }

        mAllSelect.setChecked(isAllSelect);

    }
}
