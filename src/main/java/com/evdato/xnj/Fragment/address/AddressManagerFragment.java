/*
 * Loads the user's addresses, keyed by the stored "id" preference, into a pull-to-refresh list,
 * and reloads that list after every change that succeeds. The adapter's delete, set-default and
 * choose callbacks are routed into the request methods here. A successful delete or set-default
 * ends by calling requestAddressManager again, so the rows come from the server rather than being
 * edited locally. A bus event with code 180 also triggers a reload. The isResultBack flag is read
 * once in onCreate and decides whether choosing an address or pressing back posts 179 to the bus.
 */
package com.evdato.xnj.Fragment.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.Adapter.AddressManagerAdapter;
import com.evdato.xnj.Bean.AddressManagerBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxBus;
import com.evdato.xnj.Retrofit.RxEvent;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's address list with pull-to-refresh. When the ADDRESS_IS_RESULT argument is true,
 * choosing an address (the event carries it) or going back posts event 179 before closing.
 */
public class AddressManagerFragment extends BaseFragment {

    /**
     * Argument key read in onCreate; passing true makes the list act as an address picker.
     */
    public static final String ADDRESS_IS_RESULT = "address_is_result";
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_function)
    TextView mFunction;
    @BindView(R.id.xrv_address_manager)
    XRecyclerView mAddressManagerList;
    @BindView(R.id.tv_address_empty)
    TextView mAddressEmptyView;

    private View mView;
    private AddressManagerAdapter addressManagerAdapter;
    /**
     * Stays false when there are no arguments or the key is absent, since getBoolean defaults to
     * false.
     */
    private boolean isResultBack = false;
    /**
     * This list is handed to the adapter when it is built; onFailure clears it and notifies the
     * adapter so the old rows disappear.
     */
    private List<AddressManagerBean> addressManagerBeanList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isResultBack = getArguments().getBoolean(ADDRESS_IS_RESULT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and returned again on later calls. onViewCreated still runs
        // each time, so titles, list setup, the first request and the bus subscription are all
        // applied again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_address_manager, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeadTitle.setText("\u6536\u8d27\u5730\u5740\u7ba1\u7406");
        mFunction.setText("\u65b0\u589e\u5730\u5740");
        mFunction.setVisibility(View.VISIBLE);
        // initList must come first, because the callbacks of requestAddressManager use
        // addressManagerAdapter, which initList creates.
        initList();
        requestAddressManager();

        // Only events whose code is 180 cause a reload; every other code is ignored.
        RxBus.getDefault().toObservable(RxEvent.class).compose(RxHelper.observableIO2Main(this)).subscribe(new Consumer<RxEvent>() {
            @Override
            public void accept(RxEvent event) throws Exception {
                if (event.getCode() == 180) {
                    requestAddressManager();
                }
            }
        });
    }

    /**
     * 获取邮寄地址列表请求
     */
    private void requestAddressManager() {
        // Posts the stored user id. Both callbacks call refreshComplete, so the pull-down header
        // stops whether the load succeeds or fails.
        RetrofitUtils.getApiUrl().postAddressManager(SharePreferenceUtil.getString(getActivity(), "id"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<List<AddressManagerBean>>(getActivity(), true) {
                    @Override
                    public void onSuccess(String msg, List<AddressManagerBean> o) {
                        addressManagerAdapter.refreshList(o);
                        mAddressManagerList.refreshComplete();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // On failure the shown rows are dropped instead of being left stale, which
                        // lets the empty view set in initList appear.
                        addressManagerBeanList.clear();
                        addressManagerAdapter.notifyDataSetChanged();
                        mAddressManagerList.refreshComplete();
                    }
                });
    }

    private void initList() {
        mAddressManagerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAddressManagerList.setRefreshProgressStyle(22);
        mAddressManagerList.setLoadingMoreProgressStyle(7);
        mAddressManagerList.setArrowImageView(R.mipmap.ic_arrow);
        mAddressManagerList.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mAddressManagerList.setLoadingMoreEnabled(false);//禁用加载更多功能
        mAddressManagerList.setEmptyView(mAddressEmptyView);

        // The adapter only reports delete, set-default and choose actions; all network work for
        // them happens in this fragment.
        addressManagerAdapter = new AddressManagerAdapter(getActivity(), addressManagerBeanList);
        addressManagerAdapter.setDeleteAddressListener(new AddressManagerAdapter.deleteAddressListener() {
            @Override
            public void deleteAddress(String id) {
                requestDeleteAddress(id);
            }
        });
        addressManagerAdapter.setDefaultAddressListener(new AddressManagerAdapter.setDefaultAddressListener() {
            @Override
            public void setDefaultAddress(String id) {
                requestSetDefaultAddress(id);
            }
        });

        addressManagerAdapter.setEditOrderAddressListener(new AddressManagerAdapter.editOrderAddressListener() {
            @Override
            public void editOrderAddress(AddressManagerBean addressManagerBean) {
                // Choosing an address does something only in result mode. There it posts 179 with
                // the chosen address and closes the whole activity.
                if (isResultBack) {
                    RxBus.getDefault().post(179, addressManagerBean);
                    getActivity().finish();
                }
            }
        });

        // A pull-down calls onRefresh, which reloads the list. Load-more is disabled above, so
        // onLoadMore is left empty.
        mAddressManagerList.setLoadingListener(loadingListener);
        mAddressManagerList.setAdapter(addressManagerAdapter);
    }

    /**
     * 设置默认地址请求
     */
    private void requestSetDefaultAddress(String id) {
        // Sends the user id and the address id. On success the list is reloaded so the new default
        // shows; a failure is silently ignored.
        RetrofitUtils.getApiUrl().postSetDefaultAddress(SharePreferenceUtil.getString(getActivity(), "id"), id)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Object>(getActivity(), false) {
                    @Override
                    public void onSuccess(String msg, Object o) {
                        requestAddressManager();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }

    /**
     * 删除地址请求
     */
    private void requestDeleteAddress(String id) {
        // A null or empty id sends no request at all.
        if (!TextUtils.isEmpty(id)) {
            RetrofitUtils.getApiUrl().postDeleteAddress(SharePreferenceUtil.getString(getActivity(), "id"), String.valueOf(id))
                    .compose(RxHelper.observableIO2Main(this))
                    .subscribe(new MyObserver<Object>(getActivity(), true) {
                        @Override
                        public void onSuccess(String msg, Object o) {
                            requestAddressManager();
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg) {
                            // Unlike set-default, a failed delete shows the error message in a
                            // toast.
                            ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                        }
                    });
        }
    }

    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            requestAddressManager();
        }

        @Override
        public void onLoadMore() {

        }
    };

    @OnClick({R.id.img_back, R.id.tv_function})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // In result mode, back posts 179 with a null payload, unlike a choice, which
                // carries the bean. Both branches then close through FragmentFinishUtil rather
                // than finishing the activity directly.
                if (isResultBack) {
                    RxBus.getDefault().post(179, null);
                    FragmentFinishUtil.finishFragment(getActivity());
                } else {
                    FragmentFinishUtil.finishFragment(getActivity());
                }
                break;
            case R.id.tv_function:
                // Opens the edit screen with address_edit_type 0. Nothing here waits for a result
                // from that screen.
                Intent intent = new Intent(getActivity(), EditAddressManagerActivity.class);
                intent.putExtra("address_edit_type", 0);
                startActivity(intent);
                break;
        }
    }
}
