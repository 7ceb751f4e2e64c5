/*
 * Shows the signed-in user's shopping cart as a grouped list, with a second flat list below it for
 * goods whose getIs_sx() is nonzero. Each cart page fetched for the stored user id is split into
 * these two lists, and both adapters are refreshed from them. Selection, removal and quantity
 * callbacks from ShopCarAdapter all recompute the select-all box and the totals from the shared
 * shopCarList. The header button toggles edit mode, which swaps the totals and checkout button for
 * a delete button. Deletions go through a confirmation dialog, then the server, then a refetch;
 * checkout passes the checked ids as one comma-joined string to ContainerActivity.
 */
package com.evdato.xnj.Fragment.shopcar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.Activity.ContainerActivity;
import com.evdato.xnj.Adapter.SXCommodityAdapter;
import com.evdato.xnj.Adapter.SecondList.SecondaryListAdapter.DataTree;
import com.evdato.xnj.Adapter.SecondList.ShopCarAdapter;
import com.evdato.xnj.Bean.ShopCarBean;
import com.evdato.xnj.Bean.ShopCarBean.ShopCarCommodity;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.MyPageObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.StringUtils;
import com.evdato.xnj.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The four adapter listener interfaces are registered on shopCarAdapter in initList, so the
 * adapter calls back into this fragment when the user selects, removes or re-counts goods.
 */
public class ShopCarFragment extends BaseFragment implements ShopCarAdapter.onViewAllSelectedListener, ShopCarAdapter.onSubItemSelectedListener, ShopCarAdapter.onItemRemoveListener, ShopCarAdapter.onItemNumChangeListener {

    @BindView(R.id.tv_shop_car_empty)
    TextView mShopCarEmptyView;

    @BindView(R.id.tv_commodity_all_money)
    TextView mCommodityAllMoney;

    @BindView(R.id.tv_commodity_postage)
    TextView mCommodityPostage;

    @BindView(R.id.view_calculate_money)
    ConstraintLayout mCalculateMoneyView;

    @BindView(R.id.cb_all_select)
    CheckBox mAllSelectCheck;

    @BindView(R.id.bt_delete)
    Button mDeleteCommodity;

    @BindView(R.id.bt_calculate_money)
    Button mCalculateMoneyButton;

    @BindView(R.id.xrv_shop_car)
    XRecyclerView mShopCarList;

    @BindView(R.id.xrv_sx_commodity)
    XRecyclerView mSXCommodityList;

    /**
     * Not bound by ButterKnife because it lives in the header view inflated by
     * createSXCommodityHeader; it stays null until initList has run.
     */
    private TextView mSXCommodityNumTitle;

    private TextView mClearAllSXCommodity;

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.tv_head_title) TextView mHeadTitle;

    @BindView(R.id.tv_function) TextView mFunction;

    private ShopCarAdapter shopCarAdapter;

    private SXCommodityAdapter sxCommodityAdapter;

    private View mView;

    /**
     * True while the delete button is showing; the selection callbacks skip the totals recompute
     * while it is set.
     */
    private boolean isEdit = false;

    private int currentPage = 1;

    /**
     * Set from the server's page count in onPageSuccess; onLoadMore compares currentPage against
     * it.
     */
    private int totalPage = 0;

    /**
     * Both this and num are reset to zero and rebuilt on every showCommodityMoneyCalculate call.
     */
    private double price = 0;

    private int num  = 0;

    /**
     * The same list object is handed to ShopCarAdapter in initList, so the response handler clears
     * and refills it in place instead of assigning a new list.
     */
    private List<DataTree<ShopCarBean,ShopCarCommodity>> shopCarList = new ArrayList<>();

    /**
     * Handed to SXCommodityAdapter in initList and refilled in place, so notifyDataSetChanged is
     * enough to show new contents.
     */
    private List<ShopCarCommodity> xsCommodityList = new ArrayList<>();

    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // A refresh re-requests the current page with request type 1, so the totals are
            // recomputed after the data arrives.
            requestShopCarCommodity(1, currentPage);
        }

        @Override
        public void onLoadMore() {
            // The page is advanced before the bound check, so with currentPage 3 and totalPage 3
            // it becomes 4, which is greater than 3; only the spinner is stopped and no request is
            // sent.
            currentPage++;
            if (currentPage > totalPage) {
                mShopCarList.loadMoreComplete();
                return;
            }
            requestShopCarCommodity(2, currentPage);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in mView, so a later onCreateView returns the same view
        // instead of inflating a new one.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_shop_car, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imgBack.setVisibility(View.GONE);
        mFunction.setVisibility(View.VISIBLE);
        mFunction.setText("编辑");
        mHeadTitle.setText("购物车");

        initList();

        // A click listener is used instead of a checked-change listener, so the setChecked calls
        // in checkAllSelectedButton do not trigger it and cannot loop back into setAllSelect.
        mAllSelectCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shopCarAdapter.setAllSelect(mAllSelectCheck.isChecked());
                if (!isEdit) {
                    showCommodityMoneyCalculate();
                }
            }
        });

        // Request type 0 marks the first load when the view is created.
        requestShopCarCommodity(0, currentPage);
    }

    // requestType: 0 = initial load, 1 = refresh, 2 = load more
    private void requestShopCarCommodity(final int requestType, int page) {
        // The user id is read from shared preferences under the key "id" and sent with the page
        // number as strings.
        String userId = SharePreferenceUtil.getString(getActivity(), "id");
        RetrofitUtils.getApiUrl()
                .postShowShopCar(userId, String.valueOf(page))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyPageObserver<List<ShopCarBean>>(getActivity(), false) {
                    // Paged responses arrive through onPageSuccess, so this callback does nothing.
                    @Override
                    public void onSuccess(String msg, List<ShopCarBean> shopCarBeans) {

                    }

                    @Override
                    public void onPageSuccess(String msg, List<ShopCarBean> shopCarBeans, int totalPage) {
                        // Both lists are emptied on each response, so after it they hold only the
                        // goods from the page just received.
                        shopCarList.clear();
                        xsCommodityList.clear();
                        ShopCarFragment.this.totalPage = totalPage;

                        for (ShopCarBean shopCarBean : shopCarBeans) {
                            List<ShopCarCommodity> validCommodityList = new ArrayList<>();
                            for (ShopCarCommodity shopCarCommodity : shopCarBean.getGoods()) {
                                // Goods flagged 0 stay in the group for the main list; every other
                                // flag value moves them to the flat list.
                                if (shopCarCommodity.getIs_sx() == 0) {
                                    validCommodityList.add(shopCarCommodity);
                                } else {
                                    xsCommodityList.add(shopCarCommodity);
                                }
                            }

                            // A group is only added when it kept at least one good, so a group
                            // whose goods all went to the flat list has no entry in the main list.
                            if (validCommodityList.size() > 0) {
                                shopCarList.add(new DataTree<ShopCarBean, ShopCarCommodity>(shopCarBean, validCommodityList));
                            }
                        }

                        if (xsCommodityList.size() > 0) {
                            mSXCommodityList.setVisibility(View.VISIBLE);
                            // The header title shows the flat list's size, for example 3 goods
                            // gives a count of 3.
                            mSXCommodityNumTitle.setText("失效商品" + xsCommodityList.size() + "件");
                        } else {
                            mSXCommodityList.setVisibility(View.GONE);
                        }

                        // Types 0 and 1 push the rebuilt lists to both adapters; type 2 has no
                        // case and goes straight to the shared steps below.
                        switch (requestType) {
                            case 0:
                                shopCarAdapter.notifyNewData(shopCarList);
                                sxCommodityAdapter.notifyDataSetChanged();
                                break;
                            case 1:
                                shopCarAdapter.notifyNewData(shopCarList);
                                sxCommodityAdapter.notifyDataSetChanged();
                                showCommodityMoneyCalculate();
                                break;
                        }

                        // Every successful response recomputes the totals and the select-all box
                        // and stops both the load-more and refresh spinners.
                        showCommodityMoneyCalculate();
                        checkAllSelectedButton();
                        mShopCarList.loadMoreComplete();
                        mShopCarList.refreshComplete();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // On failure both lists are emptied and both adapters notified, so the
                        // main list falls back to the empty view set in initList.
                        shopCarList.clear();
                        xsCommodityList.clear();
                        shopCarAdapter.notifyDataSetChanged();
                        sxCommodityAdapter.notifyDataSetChanged();
                        mShopCarList.loadMoreComplete();
                        mShopCarList.refreshComplete();
                        showCommodityMoneyCalculate();
                        checkAllSelectedButton();
                    }
                });
    }

    private void initList() {
        mShopCarList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mShopCarList.setRefreshProgressStyle(22);
        mShopCarList.setArrowImageView(R.mipmap.ic_arrow);
        mShopCarList.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // Load more is switched off here, so only the refresh path of loadingListener is triggered
        // by the list.
        mShopCarList.setLoadingMoreEnabled(false);
        // The empty view is shown in place of the list whenever shopCarList has no groups.
        mShopCarList.setEmptyView(mShopCarEmptyView);
        mShopCarList.setLoadingListener(loadingListener);
        shopCarAdapter = new ShopCarAdapter(getActivity(), shopCarList);
        shopCarAdapter.setViewAllSelectedListener(this);
        shopCarAdapter.setSubItemSelectedListener(this);
        shopCarAdapter.setOnItemRemoveListener(this);
        shopCarAdapter.setItemNumChangeListener(this);
        mShopCarList.setAdapter(shopCarAdapter);

        mSXCommodityList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSXCommodityList.setPullRefreshEnabled(false);
        mSXCommodityList.setLoadingMoreEnabled(false);
        sxCommodityAdapter = new SXCommodityAdapter(getActivity(), xsCommodityList);
        // The adapter passes a single cart id as a long; it is turned into a string for the
        // single-delete dialog.
        sxCommodityAdapter.setListener(new SXCommodityAdapter.onDelSingleSXCommodityListener() {
            @Override
            public void delSingleSXCommodity(long cartID) {
                showSXCommodityDeleteDialog(String.valueOf(cartID));
            }
        });
        mSXCommodityList.setAdapter(sxCommodityAdapter);
        // The header holds the flat list's count title and its clear-all action, whose views are
        // looked up in createSXCommodityHeader.
        mSXCommodityList.addHeaderView(createSXCommodityHeader());
    }

    @OnClick({R.id.tv_function, R.id.bt_delete, R.id.bt_calculate_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_function:
                // Each tap flips edit mode; leaving it restores the totals, postage and checkout
                // button, and entering it shows only the delete button.
                isEdit = !isEdit;
                if (!isEdit) {
                    mFunction.setText("编辑");
                    mCommodityAllMoney.setVisibility(View.VISIBLE);
                    mCommodityPostage.setVisibility(View.VISIBLE);
                    mCalculateMoneyButton.setVisibility(View.VISIBLE);
                    mDeleteCommodity.setVisibility(View.GONE);
                } else {
                    mFunction.setText("完成");
                    mCommodityAllMoney.setVisibility(View.GONE);
                    mCommodityPostage.setVisibility(View.GONE);
                    mCalculateMoneyButton.setVisibility(View.GONE);
                    mDeleteCommodity.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.bt_delete:
                removeCommodity();
                break;
            case R.id.bt_calculate_money:
                // Checked ids are joined with a trailing comma, for example ids 12 and 15 give
                // "12,15,"; an empty buffer means nothing is checked and the method returns before
                // any activity is started.
                StringBuffer commodityIDs = new StringBuffer();
                for (DataTree<ShopCarBean,ShopCarCommodity> dataTree : shopCarList) {
                    for (ShopCarCommodity commodity : dataTree.getSubItems()) {
                        if (commodity.isChecked()) {
                            commodityIDs.append(commodity.getId());
                            commodityIDs.append(",");
                        }
                    }
                }

                if (TextUtils.isEmpty(commodityIDs.toString())) {
                    return;
                }

                // Dropping the last character removes the trailing comma, so "12,15," becomes
                // "12,15".
                String orderComdodityIDs = commodityIDs.substring(0, commodityIDs.length() - 1);
                Intent commodityOrder = new Intent(getActivity(), ContainerActivity.class);
                commodityOrder.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_PUSH_ORDER);
                // The order screen gets the type "2" and the comma-joined id string as extras,
                // next to the fragment type that selects the order fragment.
                commodityOrder.putExtra("push_type_order", "2");
                commodityOrder.putExtra("push_order_commodity_id", orderComdodityIDs);
                startActivity(commodityOrder);
                break;
        }
    }

    private void removeCommodity() {
        // Collects ids of all checked goods in the main list. The list may be empty; the dialog
        // still shows a count of 0, and the list overload of requestDeleteCommodity then returns
        // without a request.
        List<String> commodityIDs = new ArrayList<>();
        for (DataTree<ShopCarBean,ShopCarCommodity> dataTree : shopCarList) {
            for (ShopCarCommodity commodity : dataTree.getSubItems()) {
                if (commodity.isChecked()) {
                    commodityIDs.add(String.valueOf(commodity.getId()));
                }
            }
        }

        showCommodityDeleteDialog(commodityIDs);
    }

    private void showCommodityDeleteDialog(final List<String> commodityIDs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("删除商品");
        builder.setMessage("是否删除" + commodityIDs.size() + "个商品");
        // In this dialog the button labelled 确认 sends the delete request and the button labelled
        // 取消 only dismisses the dialog.
        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestDeleteCommodity(commodityIDs);
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        // Tapping outside does not close the dialog, so the user must pick one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showSXCommodityDeleteDialog(final List<String> commodityIDs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("清空失效商品");
        builder.setMessage("是否清空所有失效商品？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestDeleteCommodity(commodityIDs);
                dialog.dismiss();
            }
        });
        // setCancelable(false) also blocks the back key, so only the two buttons close this
        // dialog.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Single-id variant used by the flat list's per-item delete; it calls the String overload of
     * requestDeleteCommodity.
     */
    private void showSXCommodityDeleteDialog(final String commodityID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("删除商品");
        builder.setMessage("是否删除失效商品？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestDeleteCommodity(commodityID);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Sends one cart id. On success the cart is refetched as a refresh; on failure nothing is
     * shown or reloaded.
     */
    private void requestDeleteCommodity(String cartID) {
        RetrofitUtils.getApiUrl()
                .postDeleteShopCarCommodity(cartID)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Object>(getActivity(), false) {
                    @Override
                    public void onSuccess(String msg, Object o) {
                        requestShopCarCommodity(1, currentPage);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }

    private void requestDeleteCommodity(List<String> cartIDs) {
        // Empty ids are skipped while joining, so ["4", "", "9"] builds "4,9," and then "4,9"
        // after the last comma is dropped.
        StringBuilder joinedIDs = new StringBuilder();
        for (String cartID : cartIDs) {
            if (!TextUtils.isEmpty(cartID)) {
                joinedIDs.append(cartID);
                joinedIDs.append(",");
            }
        }
        // nothing selected: no trailing comma to strip and nothing to delete
        if (joinedIDs.length() == 0) {
            return;
        }
        String id = joinedIDs.substring(0, joinedIDs.length() - 1);

        // The joined string is sent in one request; a successful reply triggers a refresh of the
        // current page so both lists and the totals follow the server.
        RetrofitUtils.getApiUrl()
                .postDeleteShopCarCommodity(id)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Object>(getActivity(), false) {
                    @Override
                    public void onSuccess(String msg, Object o) {
                        requestShopCarCommodity(1, currentPage);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is destroyed and the field nulled only once; the null check makes a second
        // onDestroy call skip this.
        if (mShopCarList != null) {
            mShopCarList.destroy();
            mShopCarList = null;
        }
    }

    @Override
    public void onViewAllSelected(int position, boolean isSelected) {
        // A group's select state changed, so the select-all box is re-derived; totals are only
        // recomputed outside edit mode.
        checkAllSelectedButton();
        if (!isEdit) {
            showCommodityMoneyCalculate();
        }
    }

    @Override
    public void onSubItemSelected() {
        checkAllSelectedButton();
        if (!isEdit) {
            showCommodityMoneyCalculate();
        }
    }

    /**
     * The header view is kept in a field; createSXCommodityHeader replaces it each time it is
     * called.
     */
    View sxHeaderView = null;
    private View createSXCommodityHeader() {
        // The activity's content view is passed as the parent only for layout params, with
        // attachToRoot false, so the header is not added there; getActivity() must be non-null
        // here.
        sxHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.view_sx_commodity_header, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mSXCommodityNumTitle = sxHeaderView.findViewById(R.id.tv_sx_commodity_num);
        mClearAllSXCommodity = sxHeaderView.findViewById(R.id.tv_clear_all_sx_commodity);
        mClearAllSXCommodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear-all collects the id of every good in the flat list, not only checked ones.
                List<String> commodityIDs = new ArrayList<>();
                for (ShopCarCommodity sxCommodity : xsCommodityList) {
                    commodityIDs.add(String.valueOf(sxCommodity.getId()));
                }
                showSXCommodityDeleteDialog(commodityIDs);
            }
        });
        return sxHeaderView;
    }

    private void checkAllSelectedButton() {
        // The box ends checked only if there is at least one good and all are checked; the first
        // unchecked good unchecks it and returns, and an empty list or groups with no goods leave
        // it unchecked.
        boolean isAllSelected = false;
        for (DataTree<ShopCarBean,ShopCarCommodity> dataTree : shopCarList) {
            for (ShopCarCommodity commodity : dataTree.getSubItems()) {
                if (!commodity.isChecked()) {
                    mAllSelectCheck.setChecked(false);
                    return;
                } else {
                    isAllSelected = true;
                }
            }
        }
        mAllSelectCheck.setChecked(isAllSelected);
    }

    private void showCommodityMoneyCalculate() {
        // Totals are rebuilt from scratch by summing price times quantity and the quantities of
        // checked goods across all groups.
        price = 0;
        num = 0;

        for (DataTree<ShopCarBean,ShopCarCommodity> dataTree : shopCarList) {
            for (ShopCarCommodity commodity : dataTree.getSubItems()) {
                if (commodity.isChecked()) {
                    // Price is a string parsed with Double.valueOf, which throws
                    // NumberFormatException if it is not numeric; for example quantity 2 at "9.50"
                    // plus quantity 1 at "3" gives 22.0 and num 3.
                    price = price + Double.valueOf(commodity.getPrice()) * commodity.getNum();
                    num = num + commodity.getNum();
                }
            }
        }
        mCommodityAllMoney.setText("￥" + StringUtils.exchangeStrFromDouble(price));

        // With num 3 the checkout button reads 结算(3); with nothing checked it shows the bare
        // label.
        if (num > 0) {
            mCalculateMoneyButton.setText("结算(" + String.valueOf(num) + ")");
        } else {
            mCalculateMoneyButton.setText("结算");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the cart is refetched as a refresh so it reflects
        // changes made elsewhere.
        if (!hidden) {
            requestShopCarCommodity(1, currentPage);
        }
    }

    @Override
    public void onItemRemove() {
        // After the adapter removes a good, both the select-all box and the totals are recomputed,
        // regardless of edit mode.
        checkAllSelectedButton();
        showCommodityMoneyCalculate();
    }

    @Override
    public void onItemNumChange(long commodityID, int commodityNum) {
        // Totals are updated from the local quantity before the server call. When the server does
        // not take the quantity, the error is shown and the cart is fetched again, so quantities
        // and totals show what the server holds.
        checkAllSelectedButton();
        showCommodityMoneyCalculate();

        // Ids and counts are sent as strings; a successful reply needs no local change since the
        // totals were already updated above.
        RetrofitUtils.getApiUrl()
                .postChangeShopCarCommodityNum(String.valueOf(commodityID), String.valueOf(commodityNum))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Object>(getActivity(), false) {
                    @Override
                    public void onSuccess(String msg, Object o) {

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                        requestShopCarCommodity(1, currentPage);
                    }
                });
    }
}
