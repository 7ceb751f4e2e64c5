/*
 * Shows search results for a commodity name passed in the arguments, in a paged pull-to-refresh
 * list with a sort bar of three radio buttons. The search box only displays the name, and tapping
 * it opens SearchActivity. Choosing a sort option, flipping the price direction or pulling to
 * refresh all reload page 1 with the current sortType and stored city. Load-more advances
 * currentPage and requests that page. The paged response either replaces or appends the adapter
 * rows and records totalPage. A failure shows a toast, gives back a load-more page and stops the
 * indicators.
 */
package com.evdato.xnj.Fragment.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.Activity.SearchActivity;
import com.evdato.xnj.Adapter.SearchCommodityAdapter;
import com.evdato.xnj.Bean.CommodityBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyPageObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment {
    /**
     * Argument key for the search term; a missing or empty value finishes the screen in onCreate.
     */
    public static final String      COMMODITY_NAME      = "commodity_name";
    @BindView(R.id.tv_search_button)
    TextView                        tvSearchButton;
    @BindView(R.id.et_search_commodity)
    EditText                        etSearchCommodity;
    @BindView(R.id.rb_all)
    RadioButton                     mAllButton;
    @BindView(R.id.rb_sale_num)
    RadioButton                     mSaleNumButton;
    @BindView(R.id.rb_price)
    RadioButton                     mPriceButton;
    @BindView(R.id.rg_search)
    RadioGroup                      mSearchGroup;
    @BindView(R.id.xrv_search_commodity)
    XRecyclerView                   mSearchCommodityList;

    private SearchCommodityAdapter  adapter;
    private View                    mView;
    private List<CommodityBean>     commodityBeanList   = new ArrayList<>();
    /**
     * Set when the price button becomes checked, so the click delivered right after that check
     * does not flip the direction. CompoundButton.performClick toggles the check, which fires the
     * group's listener, before it calls the click listener.
     */
    private boolean                 isPriceClicked      = false;
    /**
     * true pairs with the ic_sort_high icon and sortType "3"; false pairs with ic_sort_low and
     * sortType "4".
     */
    private boolean                 isPriceHigh         = true;
    private int                     currentPage         = 1;
    private int                     totalPage           = 0;
    /**
     * Sort codes sent to the server: "1" for rb_all, "2" for rb_sale_num, and "3" or "4" for the
     * price direction.
     */
    private String                  sortType            = "1";
    private String                  commodityName       = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            commodityName = getArguments().getString(COMMODITY_NAME);
            // TextUtils.isEmpty is true for both null and "", so either case closes the screen.
            if (TextUtils.isEmpty(commodityName)) {
                FragmentFinishUtil.finishFragment(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates once and reuses the cached view on later calls.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_search, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //商品搜索
        etSearchCommodity.setCursorVisible(false);
        // TYPE_NULL and the hidden cursor keep the field from acting as a text input, so a tap
        // only reaches onViewClicked.
        etSearchCommodity.setInputType(InputType.TYPE_NULL);
        // Hidden; onViewClicked has no branch for this button in any case.
        tvSearchButton.setVisibility(View.GONE);
        mSearchGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_all:
                        Drawable drawable=getActivity().getResources().getDrawable(R.mipmap.ic_sort_default);
                        // Pixel bounds are required because setCompoundDrawablesRelative draws
                        // with the drawable's own bounds. The default icon uses 20x26 and the
                        // direction icons use 20x15.
                        drawable.setBounds(0,0,20,26);
                        mPriceButton.setCompoundDrawablesRelative(null,null,drawable,null);
                        isPriceClicked        = false;
                        sortType              = "1";
                        break;
                    case R.id.rb_sale_num:
                        Drawable drawable1=getActivity().getResources().getDrawable(R.mipmap.ic_sort_default);
                        drawable1.setBounds(0,0,20,26);
                        mPriceButton.setCompoundDrawablesRelative(null,null,drawable1,null);
                        isPriceClicked      = false;
                        sortType            = "2";
                        break;
                    case R.id.rb_price:
                        Drawable drawable2=getActivity().getResources().getDrawable(R.mipmap.ic_sort_high);
                        drawable2.setBounds(0,0,20,15);
                        mPriceButton.setCompoundDrawables(null,null,drawable2,null);
                        // Checking price always restarts at the high direction.
                        isPriceHigh         = true;
                        isPriceClicked      = true;
                        sortType            = "3";
                        break;
                }
                // Every checked change reloads as type 1, which forces page 1. currentPage goes
                // back to 1 only when that response succeeds.
                requestCommodity(1, currentPage);
            }
        });
        mPriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trace: tapping price while unchecked first checks it (isPriceClicked becomes
                // true), so this branch is skipped and the flag is reset. A second tap on the
                // already-checked button fires no check change, so the direction flips from "3" to
                // "4".
                if (!isPriceClicked) {
                    isPriceHigh         = !isPriceHigh;
                    Drawable drawable;
                    if (isPriceHigh) {
                        drawable=getActivity().getResources().getDrawable(R.mipmap.ic_sort_high);
                        sortType            = "3";
                    } else {
                        drawable=getActivity().getResources().getDrawable(R.mipmap.ic_sort_low);
                        sortType            = "4";
                    }
                    drawable.setBounds(0,0,20,15);
                    mPriceButton.setCompoundDrawables(null, null, drawable, null);
                    requestCommodity(1, currentPage);
                }
                // The reset here makes the next tap on the checked price button toggle the
                // direction.
                isPriceClicked      = false;
            }
        });
        initList();
        // Request type 0 is the first load and replaces the adapter contents.
        requestCommodity(0, currentPage);
    }

    private void initList() {
        mSearchCommodityList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSearchCommodityList.setRefreshProgressStyle(22);
        mSearchCommodityList.setLoadingMoreProgressStyle(7);
        mSearchCommodityList.setArrowImageView(R.mipmap.ic_arrow);
        mSearchCommodityList.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // Load-more stays enabled here, so onLoadMore drives paging.
        mSearchCommodityList.setLoadingListener(loadingListener);
        adapter                     = new SearchCommodityAdapter(getActivity(), commodityBeanList);
        mSearchCommodityList.setAdapter(adapter);
    }

    // requestType: 0 = first load, 1 = refresh / sort change, 2 = load more
    private void requestCommodity(final int requestType, int page) {
        // Only load-more keeps the passed page. For example, a refresh with currentPage 3 still
        // asks for page 1.
        if (requestType != 2) {
            page = 1;
        }
        // Sends the name, sortType, the city stored under the preference key "city" and the page
        // number as text. The request runs on an IO thread and the result arrives on the main
        // thread.
        RetrofitUtils.getApiUrl().postSearchCommodityDetail(commodityName, sortType, SharePreferenceUtil.getString(getActivity(), "city"), String.valueOf(page))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyPageObserver<List<CommodityBean>>(getActivity(), true) {
                    @Override
                    public void onSuccess(String msg, List<CommodityBean> beanList) {

                    }

                    @Override
                    public void onPageSuccess(String msg, List<CommodityBean> beanList, int totalPage) {
                        // The field is qualified because the callback parameter of the same name
                        // shadows it.
                        SearchFragment.this.totalPage = totalPage;
                        switch (requestType) {
                            case 1:
                                adapter.refreshList(beanList);
                                // The reset makes the next load-more request page 2 after a
                                // refresh or sort change.
                                currentPage = 1;
                                break;
                            case 2:
                                adapter.addExtralList(beanList);
                                break;
                            // A first load replaces the rows without touching currentPage, which
                            // is still 1.
                            case 0:
                                adapter.refreshList(beanList);
                                break;
                        }
                        mSearchCommodityList.refreshComplete();
                        mSearchCommodityList.loadMoreComplete();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // A failure is shown to the user as a toast, a failed load-more gives its
                        // page back for the next one, then the indicators are stopped.
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                        if (requestType == 2) {
                            // Example: currentPage goes from 2 to 3 in onLoadMore, the request
                            // fails, it drops back to 2, and the next load-more asks for page 3
                            // again.
                            currentPage--;
                        }
                        mSearchCommodityList.refreshComplete();
                        mSearchCommodityList.loadMoreComplete();
                    }
                });
    }

    @OnClick({R.id.et_search_commodity, R.id.img_back, R.id.tv_search_button})
    public void onViewClicked(View view) {
        // tv_search_button is bound to this method but has no case, so its clicks do nothing.
        switch (view.getId()) {
            case R.id.img_back:
                FragmentFinishUtil.finishFragment(getActivity());
                break;
            case R.id.et_search_commodity:
                // Opens SearchActivity on top; this fragment stays in place.
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }


    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            requestCommodity(1, currentPage);
        }

        @Override
        public void onLoadMore() {
            // The page is advanced before the check. For example, with totalPage 2 and currentPage
            // 2 it becomes 3, no request is sent, and it stays past the end until a successful
            // refresh sets it back to 1.
            currentPage++;
            if (currentPage > totalPage) {
                mSearchCommodityList.loadMoreComplete();
            } else {
                requestCommodity(2, currentPage);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check lets onDestroy run safely after the field has been cleared by an earlier
        // call.
        if (mSearchCommodityList != null) {
            mSearchCommodityList.destroy();
            mSearchCommodityList = null;
        }
    }
}
