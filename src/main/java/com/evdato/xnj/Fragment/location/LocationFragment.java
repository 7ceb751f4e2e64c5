/*
 * Shows a list of area names fetched from the server, with a sticky header decoration and a side
 * index bar, and lets the user pick one. onViewCreated wires the adapter, the decoration and the
 * index bar's layout manager around one shared cityBeanList. requestCityName then fills that list
 * and hands it to all three. Picking an entry saves it under the "city" preference, posts it on
 * RxBus with code 177 and closes the fragment through FragmentFinishUtil. The root view is cached
 * in mView, so a later onCreateView returns the same inflated layout.
 */
package com.evdato.xnj.Fragment.location;

import android.os.Bundle;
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

import com.evdato.xnj.Adapter.CityAdapter;
import com.evdato.xnj.Bean.CityBean;
import com.evdato.xnj.Bean.CityInfoBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxBus;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.ToastUtils;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

public class LocationFragment extends BaseFragment {

    private View mView;

    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;

    @BindView(R.id.rv_location)
    RecyclerView mLocationList;

    @BindView(R.id.index_bar)
    IndexBar mIndexBar;

    private CityAdapter cityAdapter;

    private SuspensionDecoration decoration;

    private LinearLayoutManager manager;

    /**
     * The same list object is given to the adapter and the decoration here, and to the index bar
     * once loaded. It is cleared on each onViewCreated so a recreated view does not keep entries
     * from an earlier request, which the new one would otherwise add to.
     */
    private List<CityBean> cityBeanList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_location,container,false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cityBeanList.clear();
        cityAdapter = new CityAdapter(getActivity(),cityBeanList);
        cityAdapter.setListener(new CityAdapter.changeCityListener() {
            @Override
            public void changeCity(String city) {
                // The "全国" entry is saved and posted as an empty string rather than as its label;
                // every other name is passed on unchanged.
                if (city.equals("全国")) {
                    city = "";
                }
                SharePreferenceUtil.saveString(getActivity(),"city",city);
                RxBus.getDefault().post(177,city);
                FragmentFinishUtil.finishFragment(getActivity());
            }
        });
        manager = new LinearLayoutManager(getActivity());
        mLocationList.setLayoutManager(manager);
        /*
          自定义悬浮栏的相关代码
         */
        // A recreated view reuses the same list, so the previous view's decoration is taken off.
        if (decoration != null) {
            mLocationList.removeItemDecoration(decoration);
        }
        decoration = new SuspensionDecoration(getActivity(),cityBeanList);
        mLocationList.addItemDecoration(decoration);
        /*
          自定义索引的相关代码
         */
        mIndexBar.setNeedRealIndex(true)
                .setmLayoutManager(manager);

        // The adapter is set last, after the layout manager and decoration are in place; the index
        // bar is given the same manager as the list.
        mLocationList.setAdapter(cityAdapter);

        mHeadTitle.setText("选择地区");
        requestCityName();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        FragmentFinishUtil.finishFragment(getActivity());
    }

    private void requestCityName() {
        // observableIO2Main runs the request off the main thread and delivers results on it, tied
        // to this fragment; the true flag is passed to MyObserver unchanged.
        RetrofitUtils.getApiUrl().getCity().compose(RxHelper.<List<CityInfoBean>>observableIO2Main(this)).subscribe(new MyObserver<List<CityInfoBean>>(getActivity(),true) {

            @Override
            public void onSuccess(String msg, List<CityInfoBean> data) {
                // Each CityInfoBean becomes one CityBean built from its area name and is appended
                // in server order. For example, two results A and B add two entries, A then B; no
                // sorting happens here.
                for (CityInfoBean bean : data) {
                    CityBean cityBean = new CityBean(bean.getAreaname());
                    cityBeanList.add(cityBean);
                }

                // The one list is handed to the adapter, the index bar (then redrawn) and the
                // decoration, so all three read identical data.
                cityAdapter.setDatas(cityBeanList);
                mIndexBar.setmSourceDatas(cityBeanList)//设置数据
                        .invalidate();
                decoration.setmDatas(cityBeanList);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // On failure the list stays as it was and the error text is shown as a toast.
                ToastUtils.showCenterSingleLongToast(getActivity(),errorMsg);
            }
        });
    }
}
