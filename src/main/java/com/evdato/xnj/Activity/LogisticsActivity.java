/*
 * Shows shipment tracking for one order. The order id arrives as an intent extra, and one network
 * request fetches the carrier name, tracking number and trace list. The result fills two header
 * texts and a list with no paging, whose empty view shows until traces arrive.
 * LogisticsActivity_ViewBinding fills the view fields from the layout, and the back image only
 * closes the screen.
 */
package com.evdato.xnj.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.Adapter.LogisticsMessageAdapter;
import com.evdato.xnj.Bean.LogisticsMessageBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LogisticsActivity extends BaseActivity {

    /**
     * Extra key under which the launching intent passes the order id to query.
     */
    public static final String LOGISTICS_ORDER_ID = "logistics_order_id";
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_logistics_name)
    TextView mLogisticsName;
    @BindView(R.id.tv_logistics_num)
    TextView mLogisticsNum;
    @BindView(R.id.rv_logistics)
    XRecyclerView mLogisticsList;
    @BindView(R.id.tv_logistics_empty_view)
    TextView mEmptyTitle;

    private String logisticsOrderId = "";
    private LogisticsMessageAdapter logisticsMessageAdapter;
    /**
     * Backing list handed to the adapter at construction; it starts empty, so the empty view shows
     * until the response's traces reach the adapter through refreshList.
     */
    private List<LogisticsMessageBean.LogisticsSubMessage> subMessageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is absent, replacing the empty-string
        // default; the id is passed unchanged into the request.
        logisticsOrderId = getIntent().getStringExtra(LOGISTICS_ORDER_ID);
        setContentView(R.layout.activity_logistics);
        mHeadTitle.setText("订单跟踪");
        mLogisticsList.setLayoutManager(new LinearLayoutManager(this));
        // Paging and pull-to-refresh are off: the traces come from one request made on creation,
        // with no reload.
        mLogisticsList.setLoadingMoreEnabled(false);
        mLogisticsList.setPullRefreshEnabled(false);
        mLogisticsList.setEmptyView(mEmptyTitle);
        logisticsMessageAdapter = new LogisticsMessageAdapter(this, subMessageList);
        mLogisticsList.setAdapter(logisticsMessageAdapter);
        // Runs last, after the adapter is set, so the response finds the adapter in place.
        requestLogisticsMessage();
    }

    private void requestLogisticsMessage() {
        RetrofitUtils.getApiUrl().postLogisticsMessage(logisticsOrderId)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<LogisticsMessageBean>(this, true) {
                    @Override
                    public void onSuccess(String msg, LogisticsMessageBean response) {
                        // Header text comes from getDatas, while the trace rows come from
                        // getContent.
                        mLogisticsName.setText("物流公司: " + response.getDatas().getName());
                        mLogisticsNum.setText("物流单号: " + response.getDatas().getKd_num());
                        logisticsMessageAdapter.refreshList(response.getContent().getTraces());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // On failure only a toast appears; nothing is set, so the list keeps its
                        // empty view.
                        ToastUtils.showCenterSingleLongToast(LogisticsActivity.this, errorMsg);
                    }
                });
    }

    /**
     * The back image closes only this screen.
     */
    @OnClick(R.id.img_back)
    public void onViewClicked() {
        this.finish();
    }
}
