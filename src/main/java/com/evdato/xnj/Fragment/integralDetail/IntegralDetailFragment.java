/*
 * Shows a titled screen with two swipe tabs over a pager, each page a SubIntegralDetailFragment
 * whose INTEGRAL_TYPE argument is 1 or 2 by its position. The inflated root is cached in mView and
 * handed back on later onCreateView calls. onViewCreated builds a new adapter and new child pages
 * each time it runs. The back image finishes the screen through FragmentFinishUtil.
 */
package com.evdato.xnj.Fragment.integralDetail;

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

public class IntegralDetailFragment extends BaseFragment {

    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.tab_integral_detail)
    SlidingTabLayout mIntegralDetailTab;
    @BindView(R.id.vp_integral_detail)
    NoScrollViewPager mIntegralDetailVP;
    private View mView;

    /**
     * Tab labels in pager order: the first sits over the type 1 page and the second over type 2.
     * Its length must match the two pages built in initViewPager.
     */
    private String[] titles = new String[]{"收入","支出"};
    private CommonViewPagerAdapter viewPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once, so a recreated view hierarchy reuses the same tree.
        if(mView==null){
            mView=inflater.inflate(R.layout.fragment_integral_detail,container,false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeadTitle.setText("积分明细");
        initViewPager();
    }

    private void initViewPager(){
        // Using the child fragment manager keeps the pages tied to this fragment's lifecycle.
        viewPagerAdapter=new CommonViewPagerAdapter(getChildFragmentManager());
        for (int i=0;i<2;i++){
            SubIntegralDetailFragment fragment=new SubIntegralDetailFragment();
            Bundle integralType=new Bundle();
            // Index 0 becomes type 1 and index 1 becomes type 2; the child reads this value in its
            // onCreate.
            integralType.putInt(SubIntegralDetailFragment.INTEGRAL_TYPE,i+1);
            fragment.setArguments(integralType);
            viewPagerAdapter.addFragment(fragment);
        }
        mIntegralDetailVP.setAdapter(viewPagerAdapter);
        mIntegralDetailTab.setViewPager(mIntegralDetailVP,titles);
    }

    @OnClick({R.id.img_back})
    public void onViewClicked() {
        FragmentFinishUtil.finishFragment(getActivity());
    }
}
