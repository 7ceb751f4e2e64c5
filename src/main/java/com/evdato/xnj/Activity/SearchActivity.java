/*
 * Runs the goods search screen. Past search terms are read from the local database into a list,
 * and hot labels are fetched from the server into a wrapping flex layout. A typed term, a tapped
 * label or a tapped history row opens ContainerActivity's search-detail screen. commodityList is
 * the adapter's data source, and showHistoryCommodity, the clear button, goToCommodity and clear
 * keep it in step with the database. Only terms submitted with the search button are saved; label
 * and history taps open results without saving. setClearViewHidden shows the clear button only
 * while there is history.
 */
package com.evdato.xnj.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.evdato.xnj.Adapter.HistoryCommodityAdapter;
import com.evdato.xnj.Bean.HotLabelBean;
import com.evdato.xnj.DB.DBHelper;
import com.evdato.xnj.DB.Dao.HistoryCommodityDao;
import com.evdato.xnj.DB.bean.HistoryCommodity;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, HistoryCommodityAdapter.HistoryCommodityControlListener {
    /**
     * 搜索页面
     */

    public static final String COMMODITY_NAME = "commodity_name";
    private EditText mSearchCommodity;
    private TextView mSearch, mClearRecord;
    private ImageView mBack;
    private FlexboxLayout mHotLabel;
    private RecyclerView historySearchList, hotLabelList;
    private HistoryCommodityAdapter historyCommodityAdapter;

    /**
     * Shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<HistoryCommodity> commodityList = new ArrayList<>();
    private HistoryCommodityDao hcDao;
    /**
     * Filled by requestHotLabel's success callback and read by addHotLabel.
     */
    private List<HotLabelBean> hotLabels = new ArrayList<>();

    private DBHelper mHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // An optional term from the caller only prefills the box; no search is started for it.
        String commodityName = getIntent().getStringExtra(COMMODITY_NAME);
        mBack = findViewById(R.id.img_back);
        mSearchCommodity = findViewById(R.id.et_search_commodity);
        mSearch = findViewById(R.id.tv_search_button);
        mClearRecord = findViewById(R.id.tv_clear_commodity_record);
        historySearchList = findViewById(R.id.rv_history_search);
        mHotLabel = findViewById(R.id.flex_hot_label);

        if (commodityName != null) {
            mSearchCommodity.setText(commodityName);
        }

        historySearchList.setLayoutManager(new LinearLayoutManager(this));
        historyCommodityAdapter = new HistoryCommodityAdapter(SearchActivity.this, commodityList);
        // Row actions come back to this activity through clear and search.
        historyCommodityAdapter.setListener(this);
        historySearchList.setAdapter(historyCommodityAdapter);

        // Must be created before showHistoryCommodity below, which reads from it.
        mHelper = new DBHelper(this);

        mBack.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mClearRecord.setOnClickListener(this);
        showHistoryCommodity();
        requestHotLabel();
    }

    /**
     * 查询热点标签
     */
    private void requestHotLabel() {
        // The response passes through the RxHelper transformer bound to this activity, then
        // MyObserver routes it to onSuccess or onFailure.
        RetrofitUtils.getApiUrl()
                .getHotLabel()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<List<HotLabelBean>>(this, true) {
                    @Override
                    public void onSuccess(String desc, List<HotLabelBean> hotLabelBeans) {
                        // The stored list is replaced with the response before any views are built
                        // from it.
                        hotLabels.clear();
                        hotLabels.addAll(hotLabelBeans);
                        addHotLabel();
                    }

                    // A failed request adds no labels and does nothing further here.
                    @Override
                    public void onFailure(Throwable error, String msg) {

                    }
                });

    }

    private void addHotLabel() {
        // One TextView per label, in list order; an empty list adds none.
        for (int i = 0; i < hotLabels.size(); i++) {
            final TextView label = new TextView(this);
            label.setText(hotLabels.get(i).getName());
            label.setBackground(getResources().getDrawable(R.drawable.bg_hot_label));
            label.setTextColor(Color.parseColor("#4D4D4D"));
            label.setGravity(Gravity.CENTER);
            label.setPadding(14, 8, 14, 8);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the label's own text at click time and passes false, so hot-label
                    // searches are never written to history.
                    goToCommodity(label.getText().toString(), false);
                }
            });
            mHotLabel.addView(label);

            // Read after addView because the flex layout supplies its own params type when the
            // child is added; before that the new TextView has none.
            ViewGroup.LayoutParams layoutParams = label.getLayoutParams();
            // The instanceof check guards the cast, and the values 15, 5 and 10 here and the
            // padding above are raw pixels, not dp.
            if (layoutParams instanceof FlexboxLayout.LayoutParams) {
                FlexboxLayout.LayoutParams flexboxLp = (FlexboxLayout.LayoutParams) layoutParams;
                flexboxLp.setMinHeight(15);
                flexboxLp.setMargins(0, 0, 5, 10);
            }
        }

    }


    /**
     * 展示历史搜索
     */
    private void showHistoryCommodity() {
        // Clears and reloads so the list mirrors the stored table rather than growing on each
        // call.
        commodityList.clear();
        commodityList.addAll(mHelper.queryHistoryCommodityList());
        // The adapter is notified only in the non-empty case; the empty case just hides the clear
        // button.
        if (commodityList == null || commodityList.isEmpty()) {
            setClearViewHidden(true);
        } else {
            historyCommodityAdapter.notifyDataSetChanged();
            setClearViewHidden(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_search_button) {//根据搜索到商品
            // A typed term is the only path that passes true, which lets goToCommodity save it.
            goToCommodity(mSearchCommodity.getText().toString(), true);
        } else if (view.getId() == R.id.tv_clear_commodity_record) {
            //清除历史搜索记录
            commodityList.clear();
            // The list is emptied first, then the table, then the adapter is told; the delete's
            // outcome is not checked.
            mHelper.deleteAllHistoryCommodity();
            historyCommodityAdapter.notifyDataSetChanged();
            setClearViewHidden(true);
        } else if (view.getId() == R.id.img_back) {
            finish();
        }

    }

    /**
     * hide true means the history is empty and the clear button is hidden. False means it is
     * shown.
     */
    private void setClearViewHidden(boolean hide) {
        // Visibility changes only from VISIBLE to GONE or GONE to VISIBLE, so a button left
        // INVISIBLE stays as it is in both cases.
        if (hide) { //为true时隐藏清除按钮
            if (mClearRecord.getVisibility() == View.VISIBLE) {
                mClearRecord.setVisibility(View.GONE);
            }
        } else {
            if (mClearRecord.getVisibility() == View.GONE) {
                mClearRecord.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 搜索商品，进行搜索并记录该搜索值
     */
    private void goToCommodity(String commodityName, boolean saveSearch) {
        //跳转到商品列表（搜索）
        Intent intent = new Intent(SearchActivity.this, ContainerActivity.class);
        // The container picks its fragment from FRAGMENT_TYPE, and the term goes under this
        // activity's COMMODITY_NAME key.
        intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_SEARCH_DETAIL);
        intent.putExtra(SearchActivity.COMMODITY_NAME, commodityName);
        // Navigation happens first and regardless of saving, so an empty term still opens the
        // results screen.
        startActivity(intent);
        //将该搜索名称保存起来（如果有保存了）
        if (!TextUtils.isEmpty(commodityName) && saveSearch) {
            // An already stored term is neither inserted again nor moved; searching the same word
            // twice leaves one row in its first position.
            HistoryCommodity historyCommodity = mHelper.queryHistoryCommodity(commodityName);
            if (historyCommodity == null) { //数据库中不存在该搜索名，则插入
                HistoryCommodity hc = new HistoryCommodity();
                hc.setCommodityName(commodityName);
                mHelper.insertHistoryCommodity(hc);
                // The new entry is appended to the end of the visible list and the clear button is
                // shown.
                commodityList.add(hc);
                historyCommodityAdapter.notifyDataSetChanged();
                setClearViewHidden(false);
            }
        }
    }

    @Override
    public void clear(HistoryCommodity historyCommodity) {
        //数据库中删除该条数据，适配器中更新数据源
        boolean result = mHelper.deleteHistoryCommodity(historyCommodity.getCommodityName());
        // The list changes only when the database delete by name reports success; otherwise the
        // row stays visible and a toast is shown.
        if (result) {
            commodityList.remove(historyCommodity);
            historyCommodityAdapter.notifyDataSetChanged();
            // Hides the clear button once the last entry is gone.
            if (commodityList.size() == 0) {
                setClearViewHidden(true);
            }
        } else {
            Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * 点击搜索进行搜索操作
     */
    @Override
    public void search(String commodityName) {
        // A history row reruns its search with saving off, since the term is already stored.
        goToCommodity(commodityName, false);
    }

}
