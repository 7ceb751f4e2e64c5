/*
 * Displays one gift package. onCreate reads the id, wires an empty list into
 * GiftCommodityDetailAdapter and only then starts the request, so the response has an adapter to
 * refresh. onSuccess refills that same list object, which the adapter holds, and the buy click
 * forwards the id unchanged to the order screen.
 */
package com.evdato.xnj.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdato.xnj.Adapter.GiftCommodityDetailAdapter;
import com.evdato.xnj.Bean.GiftPackageDetailBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包详情: the gift package of extra "commodity_id" from postGiftCommodityDetails. The buy button
 * opens the gift order (ContainerActivity type 26).
 */
public class GiftCommodityDetailActivity extends BaseActivity {

    /**
     * Intent key for the id. It is read with getStringExtra, so a caller must put a String; a
     * value of any other type reads back as null.
     */
    public static final String COMMODITY_ID = "commodity_id";

    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.rv_gift_commodity)
    RecyclerView mGiftCommodityList;

    private String commodityId = "";
    private GiftCommodityDetailAdapter giftCommodityDetailAdapter;
    /**
     * Shared with the adapter by reference, so it must be changed in place and never replaced, or
     * the adapter keeps showing the old list.
     */
    private List<GiftPackageDetailBean> giftPackageDetailBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is absent, which replaces the empty default. The value goes to the
        // request and to the order screen as is.
        commodityId = getIntent().getStringExtra(COMMODITY_ID);
        setContentView(R.layout.activity_gift_commodity_detail);
        mHeadTitle.setText("礼包详情");

        mGiftCommodityList.setLayoutManager(new LinearLayoutManager(this));
        giftCommodityDetailAdapter = new GiftCommodityDetailAdapter(this, giftPackageDetailBeanList);
        mGiftCommodityList.setAdapter(giftCommodityDetailAdapter);

        requestGiftCommodityDetail();
    }

    private void requestGiftCommodityDetail() {
        RetrofitUtils.getApiUrl().postGiftCommodityDetails(commodityId)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<GiftPackageDetailBean>(this, true) {
                    @Override
                    public void onSuccess(String msg, GiftPackageDetailBean bean) {
                        // The adapter shows position 0 as the header card and position 1 as the
                        // HTML description, both from the same bean.
                        giftPackageDetailBeanList.clear();
                        giftPackageDetailBeanList.add(bean);
                        giftPackageDetailBeanList.add(bean);
                        // A full refresh, as both rows are replaced at once.
                        giftCommodityDetailAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // The list is left as it was, so a first load that fails leaves the page
                        // empty.
                        ToastUtils.showCenterSingleLongToast(GiftCommodityDetailActivity.this, errorMsg);
                    }
                });
    }

    @OnClick({R.id.img_back, R.id.bt_rush_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.bt_rush_buy:
                Intent intent = new Intent(this, ContainerActivity.class);
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_PUSH_GIFT_ORDER);
                // The receiving screen must read this literal key; it is not a shared constant.
                intent.putExtra("push_order_commodity_id", commodityId);
                startActivity(intent);
                break;
        }
    }
}
