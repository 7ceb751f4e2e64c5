/*
 * Screen for adding, editing or deleting one shipping address. onCreate reads the edit type and
 * the serialized AddressManagerBean from the launching Intent, then initUi fills the form. Type 0
 * gives a blank add form with the delete button hidden. Any other type shows edit labels and
 * copies the bean into the fields and region codes. The region picker dialog writes the province,
 * city and county codes, the display text and the list positions into fields that the later add or
 * edit request reads. On success each request finishes the screen and posts event 180 on RxBus; on
 * failure it toasts the server's message.
 */
package com.evdato.xnj.Fragment.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdato.xnj.Activity.BaseActivity;
import com.evdato.xnj.Bean.AddressManagerBean;
import com.evdato.xnj.Bean.address.City;
import com.evdato.xnj.Bean.address.County;
import com.evdato.xnj.Bean.address.Province;
import com.evdato.xnj.Bean.address.Street;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxBus;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.ToastUtils;
import com.evdato.xnj.View.address.AddressSelector;
import com.evdato.xnj.View.address.BottomDialog;
import com.evdato.xnj.View.address.OnAddressSelectedListener;

import java.util.HashMap;
import java.util.Map;

public class EditAddressManagerActivity extends BaseActivity {
    /**
     * Intent extra key for the AddressManagerBean to edit or delete; it is read back with
     * getSerializableExtra.
     */
    public static final String ADDRESS_EDIT_DATA = "address_edit_data";
    /**
     * Intent extra key for the mode: 0 adds a new address and 1 edits the one passed under
     * ADDRESS_EDIT_DATA.
     */
    public static final String ADDRESS_EDIT_TYPE = "address_edit_type";
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.et_input_name)
    EditText mInputName;
    @BindView(R.id.tv_area_name)
    TextView mAreaName;
    @BindView(R.id.et_input_detail_address)
    EditText mInputDetailAddress;
    @BindView(R.id.switch_default)
    Switch mDefaultSwitch;
    @BindView(R.id.tv_delete_address)
    TextView mDeleteAddressButton;
    @BindView(R.id.bt_edit_address)
    Button mEditAddressButton;
    @BindView(R.id.et_input_phone)
    EditText mInputPhone;
    /**
     * Defaults to 0 (add) when the launching Intent has no ADDRESS_EDIT_TYPE extra.
     */
    private int addressEditType = 0;
    /**
     * Region codes sent as sheng, shi and qu. They stay empty until loaded from the edited bean or
     * chosen in the picker.
     */
    private String provinceCode = "";
    private String cityCode = "";
    private String countryCode = "";
    /**
     * Null in add mode or when the extra is absent; edit and delete then send nothing.
     */
    private AddressManagerBean editedAddress;//地址管理修改的地址
    private View mView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addressEditType = getIntent().getIntExtra(ADDRESS_EDIT_TYPE, 0);
        editedAddress = (AddressManagerBean) getIntent().getSerializableExtra(ADDRESS_EDIT_DATA);
        // initUi writes into the bound views, so it runs only after the layout is set.
        setContentView(R.layout.activity_edit_address_manager);
        initUi();
    }

    /**
     * Picker list indexes from the last selection, sent only with the add request. They start at 0
     * and are not restored from the edited bean.
     */
    private int pPosition = 0;
    private int cPosition = 0;
    private int ctPosition = 0;

    private void initUi() {
        if (addressEditType == 0) {
            mHeadTitle.setText("新增收货地址");
            mDeleteAddressButton.setVisibility(View.GONE);
            mEditAddressButton.setText("确认添加");
        } else {
            mHeadTitle.setText("修改收货地址");
            mEditAddressButton.setText("确认修改");
            if (editedAddress != null) {
                mInputName.setText(editedAddress.getUname());
                mInputPhone.setText(editedAddress.getTel());
                // The area text comes from the bean's province field, which the requests fill with
                // the whole area string the picker builds.
                mAreaName.setText(editedAddress.getProvince());
                mInputDetailAddress.setText(editedAddress.getAddress());
                // Only an is_default of 1 turns the switch on; any other value leaves it off.
                mDefaultSwitch.setChecked(editedAddress.getIs_default() == 1);
                provinceCode = editedAddress.getSheng();
                cityCode = editedAddress.getShi();
                countryCode = editedAddress.getQu();
            }
        }
    }

    @OnClick({R.id.img_back, R.id.tv_delete_address, R.id.bt_edit_address})
    public void onViewClicked(View view) {
        // Dispatches by view id. The area row uses the separate no-argument onViewClicked instead.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_delete_address:
                requestDeleteAddress();
                break;
            case R.id.bt_edit_address:
                // All four text fields must be non-empty; whitespace-only input still passes,
                // since TextUtils.isEmpty only checks length. The area text is empty until a
                // region is chosen or loaded.
                if (!TextUtils.isEmpty(mInputName.getText().toString())
                        && !TextUtils.isEmpty(mAreaName.getText().toString())
                        && !TextUtils.isEmpty(mInputPhone.getText().toString())
                        && !TextUtils.isEmpty(mInputDetailAddress.getText().toString())) {
                    // Only types 0 and 1 send a request; any other type passes validation and
                    // sends nothing.
                    if (addressEditType == 0)
                        requestAddAddress();
                    else if (addressEditType == 1)
                        requestEditAddress();
                } else {
                    ToastUtils.showCenterSingleLongToast(this, "请填写全部信息");
                }
                break;
        }
    }

    private void requestEditAddress() {
        if (editedAddress != null) {
            // uid is the user id stored in preferences under key "id"; id identifies which saved
            // address the server updates.
            Map<String, String> map = new HashMap<>();
            map.put("uid", SharePreferenceUtil.getString(this, "id"));
            map.put("id", String.valueOf(editedAddress.getId()));
            map.put("uname", mInputName.getText().toString());
            map.put("tel", mInputPhone.getText().toString());
            map.put("province", mAreaName.getText().toString());
            map.put("address", mInputDetailAddress.getText().toString());
            map.put("is_default", mDefaultSwitch.isChecked() ? "1" : "0");
            map.put("sheng", String.valueOf(provinceCode));
            map.put("shi", String.valueOf(cityCode));
            map.put("qu", String.valueOf(countryCode));
            RetrofitUtils.getApiUrl().postEditAddress(map).
                    compose(RxHelper.observableIO2Main(this))
                    .subscribe(new MyObserver(this, true) {

                        @Override
                        public void onSuccess(String message, Object data) {
                            // finish() does not stop this method, so RxBus event 180 is still
                            // posted after the screen is closed.
                            EditAddressManagerActivity.this.finish();
                            RxBus.getDefault().post(180, 0);
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg) {
                            ToastUtils.showCenterSingleLongToast(EditAddressManagerActivity.this, errorMsg);
                        }
                    });
        }
    }

    private void requestAddAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", SharePreferenceUtil.getString(this, "id"));
        map.put("uname", mInputName.getText().toString());
        map.put("tel", mInputPhone.getText().toString());
        map.put("province", mAreaName.getText().toString());
        map.put("address", mInputDetailAddress.getText().toString());
        map.put("is_default", mDefaultSwitch.isChecked() ? "1" : "0");
        map.put("sheng", String.valueOf(provinceCode));
        map.put("shi", String.valueOf(cityCode));
        map.put("qu", String.valueOf(countryCode));
        // Positions from the picker, e.g. choosing the third province, first city and second
        // county sends 2, 0 and 1.
        map.put("p_position", String.valueOf(pPosition));
        map.put("c_position", String.valueOf(cPosition));
        map.put("ct_position", String.valueOf(ctPosition));
        RetrofitUtils.getApiUrl().postAddAddress(map).
                compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(this, true) {

                    @Override
                    public void onSuccess(String message, Object data) {
                        EditAddressManagerActivity.this.finish();
                        RxBus.getDefault().post(180, 0);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(EditAddressManagerActivity.this, errorMsg);
                    }
                });
    }

    private void requestDeleteAddress() {
        if (editedAddress != null) {
            // Deletes by the stored user id and the bean's id. The delete button is hidden in add
            // mode, and without a bean nothing is sent.
            RetrofitUtils.getApiUrl().postDeleteAddress(SharePreferenceUtil.getString(this, "id"), String.valueOf(editedAddress.getId()))
                    .compose(RxHelper.observableIO2Main(this))
                    .subscribe(new MyObserver(this, true) {

                        @Override
                        public void onSuccess(String message, Object data) {
                            EditAddressManagerActivity.this.finish();
                            RxBus.getDefault().post(180, 0);
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg) {
                            ToastUtils.showCenterSingleLongToast(EditAddressManagerActivity.this, errorMsg);
                        }
                    });
        }
    }

    /**
     * Separate no-argument overload bound to the area row; it opens the region picker.
     */
    @OnClick(R.id.view_area)
    public void onViewClicked() {
        showAreaSelectDialog();
    }

    BottomDialog dialog;

    private void showAreaSelectDialog() {
        dialog = new BottomDialog(this);
        // Presets the picker to the current codes; every position is passed as 0 and the street
        // code as empty.
        dialog.setDisplaySelectorArea(provinceCode, 0, cityCode, 0, countryCode, 0, "", 0);
        dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county, Street street) {
                // A missing level yields an empty code and name. For province "A", city "B" and no
                // county or street, the codes become A's and B's codes, countryCode becomes "" and
                // the text "AB".
                provinceCode = province == null ? "" : province.code;
                cityCode = city == null ? "" : city.code;
                countryCode = county == null ? "" : county.code;
                // The street name is shown in the text, but no street code is kept or sent.
                String address = (province == null ? "" : province.name) + (city == null ? "" : city.name) + (county == null ? "" : county.name) + (street == null ? "" : street.name);
                mAreaName.setText(address);
                dialog.dismiss();
            }
        });

        dialog.setDialogDismisListener(new AddressSelector.OnDialogCloseListener() {
            @Override
            public void dialogclose() {
                dialog.dismiss();
            }
        });

        dialog.setSelectorAreaPositionListener(new AddressSelector.onSelectorAreaPositionListener() {
            @Override
            public void selectorAreaPosition(int provincePosition, int cityPosition, int countryPosition, int streetPosition) {
                pPosition = provincePosition;
                cPosition = cityPosition;
                ctPosition = countryPosition;
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses an open picker so it does not outlive the activity; the reference is cleared
        // only in that case.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
