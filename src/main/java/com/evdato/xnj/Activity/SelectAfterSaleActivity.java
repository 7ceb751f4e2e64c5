/*
 * Lets the user choose an after-sale service for one order and opens the matching form in
 * ContainerActivity. The order id arrives under ORDER_ID. Each of the three option views starts
 * the container with a fragment type, the same id, and integer extras named order_type and, for
 * the two refund-form options, order_status, using the codes in the class comment. The header view
 * and click routing come from the ButterKnife binding.
 */
package com.evdato.xnj.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdato.xnj.R;

public class SelectAfterSaleActivity extends BaseActivity {

//    type: 1 : 仅退款
//            2 : 换货
//            3 : 退货
//    status: 1 : 提交信息
//            2 : 填写物流
//    operate: 1 : 添加
//            2 : 修改
    public static final String ORDER_ID = "order_id";
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    /**
     * Replaced in onCreate by the intent extra.
     */
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderId = getIntent().getStringExtra(ORDER_ID);
        // A missing or empty id asks the activity to finish.
        if(TextUtils.isEmpty(orderId)){
            finish();
        }

        setContentView(R.layout.activity_select_after_sale);
        // Set after setContentView so the bound header view belongs to this layout.
        tvHeadTitle.setText("选择服务类型");
    }

    @OnClick({R.id.img_back, R.id.view_select_apply_1, R.id.view_select_apply_2, R.id.view_select_apply_3})
    public void onViewClicked(View view) {
        // One intent is built up front and filled per case; the back case finishes without
        // starting it.
        Intent intent = new Intent(this, ContainerActivity.class);
        switch (view.getId()) {
            // Return: the APPLY_REFUND form, status 1 (submit info), type 3.
            case R.id.view_select_apply_1://申请退货
                //选择退货申请（填写申请信息）
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_APPLY_REFUND);
                // The same order id key is passed on so the form can read it with ORDER_ID.
                intent.putExtra(ORDER_ID, String.valueOf(orderId));
                intent.putExtra("order_status", 1);
                intent.putExtra("order_type", 3);
                startActivity(intent);

                break;
            // This option sends type 1 (refund only) to the same APPLY_REFUND form.
            case R.id.view_select_apply_2://申请退款
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_APPLY_REFUND);
                intent.putExtra(ORDER_ID, String.valueOf(orderId));
                intent.putExtra("order_status", 1);
                intent.putExtra("order_type", 1);
                startActivity(intent);
                break;
            // Back closes this chooser without opening any form.
            case R.id.img_back:
                finish();
                break;
            // Exchange uses CHANGE_COMMODITY, sends type 2 and no order_status.
            case R.id.view_select_apply_3:
                //仅换货
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_CHANGE_COMMODITY);
                intent.putExtra(ORDER_ID,String.valueOf(orderId));
                intent.putExtra("order_type", 2);
                startActivity(intent);
                break;
        }
    }
}
