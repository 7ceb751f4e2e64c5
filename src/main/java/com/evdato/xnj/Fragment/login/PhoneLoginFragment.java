/*
 * Logs a user in with a phone number and a verification code. The layout is inflated once and
 * reused. Once the view exists, the login button is tied to both inputs being non-empty and the
 * code countdown is started on the code view. Pressing login sends both values. A reply with a uid
 * saves the id and a logged-in flag, starts the main activity and finishes this fragment, while a
 * failure shows the server message.
 */
package com.evdato.xnj.Fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.evdato.xnj.Activity.MainActivity;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.GetCheckCodeUtil;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.StringUtils;
import com.evdato.xnj.Utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class PhoneLoginFragment extends BaseFragment {
    /**
     * Cached root view, so repeated onCreateView calls return the same view.
     */
    private View mView;

    @BindView(R.id.et_input_phone_number)
    EditText mInputPhoneNumber;
    @BindView(R.id.et_input_check_code)
    EditText mInputCheckCode;
    @BindView(R.id.bt_login)
    Button mLoginButton;
    @BindView(R.id.tv_get_check_code)
    TextView mGetCheckCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_phone_loign, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enableLoginButton();
        GetCheckCodeUtil.startCountTime(getActivity(), mGetCheckCode, mInputPhoneNumber);
    }

    /**
     * 处理登录按钮
     */
    private void enableLoginButton() {
        // skip(1) drops the text each field reports on subscribe, so with combineLatest the button
        // is first updated only after both fields have been edited.
        Observable.combineLatest(RxTextView.textChanges(mInputPhoneNumber).skip(1),
                RxTextView.textChanges(mInputCheckCode).skip(1),
                new BiFunction<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence phoneNumber, CharSequence checkCode) throws Exception {
                        boolean isPhoneNumberEmpty = TextUtils.isEmpty(phoneNumber);
                        boolean isCheckCodeEmpty = TextUtils.isEmpty(checkCode);
                        // For example, a phone number with an empty code gives false and disables
                        // the button.
                        return !isPhoneNumberEmpty && !isCheckCodeEmpty;
                    }
                }).compose(this.<Boolean>bindToLifecycle()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                RxView.enabled(mLoginButton).accept(aBoolean);
            }
        });
    }


    @OnClick({R.id.tv_back, R.id.bt_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                FragmentFinishUtil.finishFragment(getActivity());
                break;
            case R.id.bt_login:
                //登录
                requestLogin();
                break;
        }
    }

    /**
     * 进行登录操作
     */
    private void requestLogin() {
        RetrofitUtils.getApiUrl().postPhoneLogin(mInputPhoneNumber.getText().toString(), mInputCheckCode.getText().toString())
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), true) {
                    @Override
                    public void onSuccess(String msg, Object obj) {
                        // Here the payload is treated as a map of strings, so the uid goes through
                        // exchangeStr rather than a Double conversion.
                        Map<String, String> map = (Map<String, String>) obj;
                        // Without a uid nothing is saved and the screen stays open.
                        if (map.containsKey("uid")) {
                            SharePreferenceUtil.saveString(getActivity(), "id", StringUtils.exchangeStr(map.get("uid")));
                            SharePreferenceUtil.saveBoolean(getActivity(), "is_login", true);
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                            FragmentFinishUtil.finishFragment(getActivity());

                        }
                    }


                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // Shows the error message passed to the observer in a centred toast.
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }

}
