/*
 * Collects phone number, SMS check code, password and referrer code, and submits them as one
 * registration request. The register button is enabled only while phone, password and code are
 * non-empty and the rules box is checked. Clicks on the button are throttled before each request,
 * and a successful registration toasts the server message and closes the screen. The code-sending
 * text is handed to GetCheckCodeUtil together with the phone field, and two rule links open
 * agreement pages in WebActivity.
 */
package com.evdato.xnj.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.GetCheckCodeUtil;
import com.evdato.xnj.Utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function5;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_input_phone_number)
    EditText mInputPhoneNumber;
    @BindView(R.id.et_input_password)
    EditText mInputPassword;
    @BindView(R.id.bt_register)
    Button mRegisterButton;
    @BindView(R.id.cb_rule)
    CheckBox mRule;
    @BindView(R.id.tv_get_check_code)
    TextView mGetCheckCode;
    @BindView(R.id.et_input_check_code)
    EditText mInputCheckCode;
    @BindView(R.id.et_input_referrer)
    TextView mInputReferrer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before the Rx setup calls below, which all use the bound views.
        ButterKnife.bind(this);
        enableButton();
        registerCheck();
        GetCheckCodeUtil.startCountTime(this, mGetCheckCode, mInputPhoneNumber);
    }

    private void registerCheck() {
        RxView.clicks(mRegisterButton)
                .throttleFirst(2, TimeUnit.SECONDS)
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Object o) throws Exception {
                        // Every click maps to true, so each click that passes the throttle calls
                        // register.
                        return Observable.just(true);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            register();
                        }
                    }
                });
    }

    private void register() {
        // The referrer is sent as typed, including an empty string when left blank.
        Map<String, String> registerMap = new HashMap<>();
        registerMap.put("phone", mInputPhoneNumber.getText().toString());
        registerMap.put("code", mInputCheckCode.getText().toString());
        registerMap.put("password", mInputPassword.getText().toString());
        registerMap.put("invite_code", mInputReferrer.getText().toString());
        RetrofitUtils.getApiUrl().postRegister(registerMap)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(this, true) {
                    @Override
                    public void onSuccess(String msg, Object response) {
                        ToastUtils.showCenterSingleLongToast(RegisterActivity.this, msg);
                        // Success closes the screen through the same method the back text uses.
                        finishActivity();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(RegisterActivity.this, errorMsg);
                    }
                });
    }

    private void enableButton() {
        // combineLatest emits only after each of the five sources has emitted once, then again on
        // any later change.
        Observable.combineLatest(
                RxTextView.textChanges(mInputPhoneNumber).skip(1),
                RxTextView.textChanges(mInputPassword).skip(1),
                RxTextView.textChanges(mInputCheckCode).skip(1),
                RxTextView.textChanges(mInputReferrer),
                RxCompoundButton.checkedChanges(mRule),
                new Function5<CharSequence,
                        CharSequence,
                        CharSequence,
                        CharSequence,
                        Boolean,
                        Boolean>() {
                    @Override
                    public Boolean apply(CharSequence phoneNumber,
                                         CharSequence password,
                                         CharSequence checkCode,
                                         CharSequence referrer,
                                         Boolean agreeRules) throws Exception {
                        boolean isPhoneEmpty = TextUtils.isEmpty(phoneNumber);
                        boolean isPasswordEmpty = TextUtils.isEmpty(password);
                        boolean isCheckCodeEmpty = TextUtils.isEmpty(checkCode);
                        // The rules state is read from the checkbox itself, and the referrer only
                        // triggers recomputation without affecting the result. Example: phone,
                        // password and code filled with the box checked gives true; clearing the
                        // code gives false.
                        boolean isAgreeRules = mRule.isChecked();
                        return !isPhoneEmpty &&
                                !isPasswordEmpty &&
                                !isCheckCodeEmpty &&
                                isAgreeRules;
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Applies each combined result to the button's enabled state.
                RxView.enabled(mRegisterButton).accept(aBoolean);
            }
        });
    }

    @OnClick(R.id.tv_back)
    void finishActivity() {
        finish();
    }

    @OnClick({R.id.tv_rule_1, R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_rule_1:
                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("web_url", "http://www.app.example/index/Index/treaty?id=2");
                startActivity(intent1);
                break;
            case R.id.tv_rule:
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("web_url", "http://www.app.example/index/Index/treaty?id=3");
                startActivity(intent2);
                break;
        }
    }
}
