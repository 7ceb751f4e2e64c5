package com.evdato.xnj.Fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.evdato.xnj.Adapter.CommonViewPagerAdapter;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.View.NoScrollViewPager;

/**
 * 我的订单 (ContainerActivity type 24): one SubOrderFragment page per order status, opened at the
 * "order_status_index" argument.
 */
public class MineOrderFragment extends BaseFragment {

    public static final String ORDER_STATUS_INDEX = "order_status_index";

    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.tab_mine_order)
    SlidingTabLayout mMineOrderTab;
    @BindView(R.id.vp_mine_order)
    NoScrollViewPager mMineOrderVP;
    private View mView;

    /**
     * Page i asks SubOrderFragment for order_status i: 0 all orders, then the statuses 1 to 4 that
     * OrderAdapter labels 待付款, 待发货, 待收货 and 待评价.
     */
    private String[] titles = new String[]{"全部", "待付款", "待发货", "待收货", "待评价"};
    private CommonViewPagerAdapter viewPagerAdapter;
    private int orderStatusIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderStatusIndex = getArguments().getInt(ORDER_STATUS_INDEX, 0);
        }
        // An index outside the tabs opens the first one.
        if (orderStatusIndex < 0 || orderStatusIndex >= titles.length) {
            orderStatusIndex = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_mine_order, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeadTitle.setText("我的订单");
        initViewPager();
    }

    private void initViewPager() {
        viewPagerAdapter = new CommonViewPagerAdapter(getChildFragmentManager());
        for (int i = 0; i < titles.length; i++) {
            SubOrderFragment fragment = new SubOrderFragment();
            Bundle orderStatus = new Bundle();
            orderStatus.putInt(SubOrderFragment.ORDER_STATUS, i);
            fragment.setArguments(orderStatus);
            viewPagerAdapter.addFragment(fragment);
        }
        mMineOrderVP.setAdapter(viewPagerAdapter);
        // Selected before the tabs are bound, so the tab row highlights the same page.
        mMineOrderVP.setCurrentItem(orderStatusIndex);
        mMineOrderTab.setViewPager(mMineOrderVP, titles);
    }

    @OnClick({R.id.img_back})
    public void onViewClicked() {
        FragmentFinishUtil.finishFragment(getActivity());
    }
}
