/*
 * Lists the shops the user has collected, with pull-to-refresh and an edit mode that lets entries
 * be ticked and removed. After onViewCreated sets up the list and adapter, it loads the data
 * through requestShopCollect. A later refresh or a successful delete comes back through that same
 * method, with requestType choosing between replacing and appending rows. shopCollectAdapter and
 * the removal and select-all code share shopCollectBeanList, so ticks are read from the beans in
 * that list. The function text flips isEdit, which reveals the action bar and the adapter's
 * checkboxes.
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
import com.evdato.xnj.Adapter.ShopCollectAdapter;
import com.evdato.xnj.Bean.ShopCollectBean;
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

public class ShopCollectFragment extends BaseFragment implements ShopCollectAdapter.onCommoditySelectListener {
    @BindView(R.id.xrv_shop_collect)
    XRecyclerView mShopCollectList;
    @BindView(R.id.bt_delete)
    Button mDeleteButton;
    @BindView(R.id.cb_all_select)
    CheckBox mAllSelect;
    @BindView(R.id.view_shop_collect)
    ConstraintLayout mShopCollectView;
    @BindView(R.id.tv_function)
    TextView mFunction;
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;

    private View mView;
    private ShopCollectAdapter shopCollectAdapter;

    /**
     * Passed to the adapter in initList. removeShop and checkAllSelectBox read each bean's check
     * flag from here, so they rely on the adapter updating these same beans.
     */
    private List<ShopCollectBean> shopCollectBeanList = new ArrayList<>();

    /**
     * currentPage grows on load-more and returns to 1 after a refresh. totalPage mirrors the last
     * response's pageCount and caps load-more.
     */
    private int currentPage = 1;
    private int totalPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated on the first call only; later calls return the cached view.
        if (mView == null){
            mView = inflater.inflate(R.layout.fragment_shop_collect, container,  false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeadTitle.setText("店铺收藏");

        mFunction.setText("管理");
        mFunction.setVisibility(View.VISIBLE);

        // initList creates shopCollectAdapter, so it must run before the select-all listener below
        // and before the first request use it.
        initList();

        mAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the box's state after the tap to the adapter, so a single tap applies the
                // same state to all rows.
                shopCollectAdapter.setAllSelect(mAllSelect.isChecked());
            }
        });

        // Initial load (type 0): replaces the rows and leaves currentPage untouched.
        requestShopCollect(0, currentPage);
    }

    private void initList(){
        mShopCollectList.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置头部加载样式
        mShopCollectList.setRefreshProgressStyle(22);

        //设置尾部加载样式
        mShopCollectList.setLoadingMoreProgressStyle(7);

        //设置头部箭头的图片
        mShopCollectList.setArrowImageView(R.mipmap.ic_arrow);

        mShopCollectList.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // Load-more is switched off, so the list itself triggers reloads only through onRefresh.
        mShopCollectList.setLoadingMoreEnabled(false);

        shopCollectAdapter = new ShopCollectAdapter(getActivity(), shopCollectBeanList);
        // Lets row ticks call back into onCommditySelect so the select-all box can be recomputed.
        shopCollectAdapter.setCommditySelectListener(this);

        mShopCollectList.setLoadingListener(loadingListener);
        mShopCollectList.setAdapter(shopCollectAdapter);
    }

    /**
     * requestType 0 or 1 replaces the adapter rows, and 1 also resets currentPage to 1; type 2
     * appends. The only request parameter is the user id read from shared preferences under "id".
     */
    private void requestShopCollect(int requestType, int queryPage) {
        RetrofitUtils.getApiUrl()
                .postShopCollect(SharePreferenceUtil.getString(getActivity(), "id"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyPageObserver<List<ShopCollectBean>>(getActivity(),false) {
                    @Override
                    public void onSuccess(String successMsg, List<ShopCollectBean> pageRows) {
                    }

                    @Override
                    public void onPageSuccess(String successMsg, List<ShopCollectBean> pageRows, int pageCount) {
                        // Stores the server's page count as the limit onLoadMore checks against.
                        totalPage=pageCount;
                        switch (requestType){
                            case 0:
                                shopCollectAdapter.refreshList(pageRows);
                                break;
                            case 1:
                                shopCollectAdapter.refreshList(pageRows);
                                currentPage = 1;
                                break;
                            case 2:
                                shopCollectAdapter.addExtralList(pageRows);
                                break;
                        }
                        // Both indicators are completed regardless of type, so neither the header
                        // nor the footer is left spinning.
                        mShopCollectList.refreshComplete();
                        mShopCollectList.loadMoreComplete();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // A failed request leaves the shown shops unchanged and just ends the
                        // loading animations.
                        mShopCollectList.refreshComplete();
                        mShopCollectList.loadMoreComplete();
                    }
                });
    }
    XRecyclerView.LoadingListener loadingListener=new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            requestShopCollect(1, currentPage);
        }

        @Override
        public void onLoadMore() {
            // Increments first, then compares. For example, with totalPage 2 and currentPage 2, it
            // becomes 3, 3 > 2, so the footer closes and no request is made.
            currentPage++;
            if(currentPage>totalPage){
                mShopCollectList.loadMoreComplete();
                return;
            }
            requestShopCollect(2, currentPage);
        }
    };

    /**
     * Tracks edit mode; false is the plain viewing state with checkboxes off.
     */
    private boolean isEdit = false;
    @OnClick({R.id.img_back, R.id.tv_function, R.id.bt_delete})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.bt_delete:
                removeShop();
                break;
            case R.id.img_back:
                FragmentFinishUtil.finishFragment(getActivity());
                break;
            case R.id.tv_function:
                // Each tap flips the mode: entering shows the select-all and delete bar and labels
                // the button "完成"; leaving hides the bar and shows "管理" again. The adapter's
                // checkboxes are switched to match.
                isEdit = !isEdit;
                if (isEdit)  {
                    mShopCollectView.setVisibility(View.VISIBLE);
                    mFunction.setText("完成");

                } else {
                    mShopCollectView.setVisibility(View.GONE);
                    mFunction.setText("管理");
                }
                shopCollectAdapter.setShowCB(isEdit);
                break;
        }
    }

    private void removeShop(){
        // Gathers the checked beans' ids as strings, in list order. If none are checked the dialog
        // still appears with a count of 0, and confirming it then sends nothing.
        List<String> selectedIds = new ArrayList<>();
        for (ShopCollectBean shopCollectBean : shopCollectBeanList) {
            if (shopCollectBean.isCheck()){
                selectedIds.add(String.valueOf(shopCollectBean.getId()));
            }
        }
        showShopDeleteDialog(selectedIds);
    }

    private void showShopDeleteDialog(List<String> selectedIds){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("取消收藏");
        builder.setMessage("是否取消收藏"+selectedIds.size()+"个店铺");
        // The confirm label sits on the negative button and starts the removal; "取消" on the
        // positive button only closes the dialog.
        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestDeleteShop(selectedIds);
            }
        });

        builder.setPositiveButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final Dialog dialog = builder.create();
        // Touching outside the dialog does not close it, so a tap elsewhere does not silently drop
        // the choice.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void requestDeleteShop(List<String> selectedIds){
        // Builds a comma list from the non-empty ids. For example, ids 5 and 9 give "5,9," before
        // the substring below trims it to "5,9".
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
                .postDeleteShopCollect(resultstring)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), false) {
                    @Override
                    public void onSuccess(String successMsg, Object o) {
                        // A successful removal triggers a refresh-type reload, which also resets
                        // currentPage to 1.
                        requestShopCollect(1, currentPage);
                    }
                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips teardown if the list reference is already null; otherwise the list's destroy() is
        // called before the field is cleared.
        if (mShopCollectList != null) {
            mShopCollectList.destroy();
            mShopCollectList = null;
        }
    }

    @Override
    public void onCommditySelect() {
        checkAllSelectBox();
    }

    /**
     * Ticks select-all only when the list is non-empty and every bean is checked. For example,
     * beans checked, unchecked, checked clear the box at the second bean and return early. An
     * empty list skips the loop, leaves isAllSelect false, and clears the box.
     */
    private void checkAllSelectBox(){
        boolean isAllSelect = false;
        for (ShopCollectBean shopCollectBean : shopCollectBeanList) {
            if (!shopCollectBean.isCheck()){
                mAllSelect.setChecked(false);
                return;
            }
            isAllSelect = true;
        }

        mAllSelect.setChecked(isAllSelect);

    }
}
