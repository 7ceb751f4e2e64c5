/*
 * Builds the home screen: a search box that only opens SearchActivity, a city label, a message
 * icon, and a tab strip over a pager whose pages come from the server's category list.
 * onViewCreated registers an unread-count listener with UnicornManager, resets the tabs, requests
 * the categories, sets the city from preferences and listens on RxBus for city changes. Pages are
 * created only in the success callback of requestTabIndex, so the pager and tabs stay empty until
 * that call returns. onDestroy passes the listener held in the field back to UnicornManager with
 * false.
 */
package com.evdato.xnj.Fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.Activity.ContainerActivity;
import com.evdato.xnj.Activity.SearchActivity;
import com.evdato.xnj.Adapter.CommonViewPagerAdapter;
import com.evdato.xnj.Bean.HomeTabCateBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxBus;
import com.evdato.xnj.Retrofit.RxEvent;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.ToastUtils;
import com.evdato.xnj.Utils.UnicornManager;
import com.evdato.xnj.View.NoScrollViewPager;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HomeOneFragment extends BaseFragment {

    @BindView(R.id.vp_home)
    NoScrollViewPager mHomeVP;

    private View mView;
    private UnreadCountChangeListener unreadCountChangeListener;

    private String cateId = "";

    @BindView(R.id.tab_home)
    SlidingTabLayout mHomeTab;
    @BindView(R.id.img_order)
    ImageView mMessage;
    private RecyclerView mLimitTime;
    private XRecyclerView mHomeList;
    private CommonViewPagerAdapter commonViewPagerAdapter;
    @BindView(R.id.et_search_commodity)
    EditText mSearchCommodity;
    @BindView(R.id.tv_location)
    TextView mLocation;

    /**
     * Titles are kept in category order, the same order in which fragments are added to the pager
     * adapter, so tab i labels page i.
     */
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Cleared in onViewCreated and replaced by the server list on success.
     */
    private List<HomeTabCateBean> homeTabCateBeans = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_home_one, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The icon shows ic_message_2 when nothing is unread and ic_message_3 for any other count.
        // The same listener is passed with true here and with false in onDestroy.
        UnicornManager.addUnreadCountChangeListener(unreadCountChangeListener = new UnreadCountChangeListener() {
            @Override
            public void onUnreadCountChange(int count) {
                if (count == 0) {
                    mMessage.setBackgroundResource(R.mipmap.ic_message_2);
                } else {
                    mMessage.setBackgroundResource(R.mipmap.ic_message_3);
                }
            }
        }, true);

        // With the cursor hidden and TYPE_NULL input, the field takes no typing and acts as a
        // button; a tap goes to onViewClicked, which opens SearchActivity.
        mSearchCommodity.setCursorVisible(false);
        mSearchCommodity.setInputType(InputType.TYPE_NULL);
        // Cleared, and the pager adapter made anew, so a recreated view does not append titles
        // and pages to the previous ones. The adapter is on the child fragment manager, so the tab
        // pages belong to this fragment.
        homeTabCateBeans.clear();
        tabTitles.clear();
        //bind fragment for vp
        commonViewPagerAdapter = new CommonViewPagerAdapter(getChildFragmentManager());

        //first step
        requestTabIndex();

        //获取设置当前城市
        String cityName = SharePreferenceUtil.getString(getActivity(), "city");
        // A missing or empty saved city shows 全国.
        if (!TextUtils.isEmpty(cityName)) {
            mLocation.setText(cityName);
        } else {
            mLocation.setText("全国");
        }

        //选择切换城市，相应更改城市
        RxBus.getDefault().toObservable(RxEvent.class)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new Consumer<RxEvent>() {
                    @Override
                    public void accept(RxEvent rxEvent) throws Exception {
                        // Only events with code 177 are handled. Their object is read as a String
                        // city name, and an empty one shows 全国, as at startup.
                        if (rxEvent.getCode() == 177) {
                            if (TextUtils.isEmpty((String) rxEvent.getObject())) {
                                mLocation.setText("全国");
                            } else {
                                mLocation.setText((String) rxEvent.getObject());
                            }
                        }
                    }
                });

    }


    /**
     * 获取home tab cate
     * 先获取分类，再获取分类数据
     */
    private void requestTabIndex() {
        // The categories decide the pages: id 1 gets a RushBuyFragment, and every other id gets a
        // MoreSelectFragment whose cate_index argument carries that id. Example: ids 1, 5 and 8
        // give a rush page, then two select pages with cate_index 5 and 8, each titled by its
        // category name.
        RetrofitUtils.getApiUrl().postIndexCate()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<List<HomeTabCateBean>>(getActivity(), true) {
                    @Override
                    public void onSuccess(String msg, List<HomeTabCateBean> result) {
                        // A null result leaves the pager without an adapter and the tab strip
                        // unset.
                        if (result != null) {
                            homeTabCateBeans = result;
                            for (HomeTabCateBean homeTabCateBean : result) {
                                tabTitles.add(homeTabCateBean.getName());
                                if (homeTabCateBean.getId() == 1) {
                                    // 限时抢购tabRush，抢购fragment
                                    commonViewPagerAdapter.addFragment(new RushBuyFragment());
                                } else {
                                    MoreSelectFragment moreSelectFragment = new MoreSelectFragment();
                                    Bundle args = new Bundle();
                                    args.putInt("cate_index", homeTabCateBean.getId());
                                    moreSelectFragment.setArguments(args);
                                    commonViewPagerAdapter.addFragment(moreSelectFragment);
                                }
                            }
                            // The adapter and titles are set only after every fragment is added,
                            // because setViewPager takes the titles array with one entry per page.
                            mHomeVP.setAdapter(commonViewPagerAdapter);
                            String[] titles = tabTitles.toArray(new String[tabTitles.size()]);
                            mHomeTab.setViewPager(mHomeVP, titles);
                        }

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // There is no retry; the tabs stay empty until the view is created again
                        // and onViewCreated requests the categories once more.
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }

    @OnClick({R.id.tv_location, R.id.img_order, R.id.et_search_commodity})
    public void onViewClicked(View view) {
        // One handler serves three views. The location label and the message icon open
        // ContainerActivity with different FRAGMENT_TYPE extras, and the search box opens
        // SearchActivity.
        switch (view.getId()) {
            case R.id.tv_location:
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_LOCATION);
                startActivity(intent);
                break;
            case R.id.img_order:
                Intent intent1 = new Intent(getActivity(), ContainerActivity.class);
                intent1.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_MESSAGE);
                startActivity(intent1);
                break;
            case R.id.et_search_commodity:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UnicornManager.addUnreadCountChangeListener(unreadCountChangeListener, false);
    }
}
