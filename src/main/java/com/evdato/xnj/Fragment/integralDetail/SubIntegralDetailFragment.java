/*
 * Lists one type of detail records in a pull-to-refresh, load-more list. Records are fetched page
 * by page from postIntegralDetail, sending the user id from shared preferences, the type from the
 * fragment arguments and a page number. onViewCreated sets up the list and asks for page 1. A pull
 * calls onRefresh and reaching the end calls onLoadMore, both through the loadingListener field.
 * One observer per request uses requestType to decide whether the adapter's rows are replaced or
 * extended. currentPage and totalPage are shared between the listener and the observers and hold
 * the paging position.
 */
package com.evdato.xnj.Fragment.integralDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.Adapter.IntegralDetailAdapter;
import com.evdato.xnj.Bean.IntegralDetailBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyPageObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class SubIntegralDetailFragment extends BaseFragment {
    @BindView(R.id.xrv_integral_detail)
    XRecyclerView mIntegralDetailList;

    private View mView;

    private List<IntegralDetailBean> integralDetailBeanList=new ArrayList<>();
    private IntegralDetailAdapter integralDetailAdapter;

    /**
     * Stays -1 when no arguments are set; otherwise it is sent to the server as a string.
     */
    private int integralType=-1;
    /**
     * Last page asked for. totalPage is set from each successful response and starts at 0, so
     * onLoadMore sends nothing before the first response arrives.
     */
    private int currentPage=1;
    private int totalPage=0;

    public static final String INTEGRAL_TYPE="integral_type";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            // Bundle.getInt returns 0 for an absent key, so the finish below runs only when -1 was
            // stored explicitly.
            integralType=getArguments().getInt(INTEGRAL_TYPE);
            if(integralType==-1){
                FragmentFinishUtil.finishFragment(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mView==null){
            mView=inflater.inflate(R.layout.fragment_sub_integral_detail,container,false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList();
        requestIntegralDetail(0,1);
    }

    private void initList(){
        mIntegralDetailList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mIntegralDetailList.setRefreshProgressStyle(22);
        mIntegralDetailList.setLoadingMoreProgressStyle(7);
        mIntegralDetailList.setArrowImageView(R.mipmap.ic_arrow);
        mIntegralDetailList.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // Scrolling to the end loads the next page.
        mIntegralDetailList.setLoadingMoreEnabled(true);
        integralDetailAdapter=new IntegralDetailAdapter(getActivity(),integralDetailBeanList);
        // The listener field is already set here, because field initializers run before any
        // lifecycle call.
        mIntegralDetailList.setLoadingListener(loadingListener);
        mIntegralDetailList.setAdapter(integralDetailAdapter);
    }

    private void requestIntegralDetail(int requestType,int requestPage){
        //请求类型 0  数据请求  1  刷新数据  2   加载数据
        int currentRequestPage=requestPage;
        if(requestType==1){
            currentRequestPage=1;
        }
        RetrofitUtils.getApiUrl().postIntegralDetail(SharePreferenceUtil.getString(getActivity(),"id"),String.valueOf(integralType),String.valueOf(currentRequestPage))
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(new MyPageObserver<List<IntegralDetailBean>>(getActivity(),false){
                @Override
                public void onSuccess(String msg,List<IntegralDetailBean> data) {

                }

                @Override
                public void onPageSuccess(String msg, List<IntegralDetailBean> data, int allPage) {
                    // allPage replaces totalPage on every success, so a refresh also picks up a
                    // changed page count.
                    totalPage=allPage;
                    // Types 0 and 1 both replace the adapter's rows and rewind currentPage to 1.
                    // Type 2 appends the page's rows and leaves currentPage at the page just
                    // fetched.
                    switch (requestType){
                        case 0:
                            integralDetailAdapter.refreshList(data);
                            currentPage=1;
                            break;
                        case 1:
                            integralDetailAdapter.refreshList(data);
                            currentPage=1;
                            break;
                        case 2:
                            integralDetailAdapter.addExtralList(data);
                            break;
                    }
                    // Both indicators are stopped for every request type, because the observer
                    // does not track which gesture started the request.
                    mIntegralDetailList.refreshComplete();
                    mIntegralDetailList.loadMoreComplete();
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    // A failed load-more gives its page back, so the next scroll asks for it again.
                    if(requestType==2){
                        currentPage--;
                    }
                    mIntegralDetailList.refreshComplete();
                    mIntegralDetailList.loadMoreComplete();
                }
            });
    }

    XRecyclerView.LoadingListener loadingListener=new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            requestIntegralDetail(1,currentPage);
        }

        @Override
        public void onLoadMore() {
            // The page is counted up before the check. With totalPage 3 and currentPage 3 it
            // becomes 4, no request is sent and the footer is stopped. currentPage then stays past
            // the end until a successful refresh resets it to 1.
            currentPage++;
            if(currentPage<=totalPage){
                requestIntegralDetail(2,currentPage);
            }else {
                mIntegralDetailList.loadMoreComplete();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared after destroy, so a later onDestroy does not call destroy again.
        if(mIntegralDetailList!=null){
            mIntegralDetailList.destroy();
            mIntegralDetailList=null;
        }
    }
}
