/*
 * Lets a user reset a password with a phone number, a verification code and a new password. The
 * layout is inflated once and reused. Once the view exists, the code countdown is started on the
 * code view, and the three inputs are watched so the complete button is enabled only when all of
 * them hold text. A click on complete is checked in reset, which then sends the request through
 * requestResetPassword. On success any returned uid is stored under "id" and the fragment is
 * finished; on failure the server message is shown.
 */
package com.evdato.xnj.Fragment.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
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
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import java.util.Map;

public class ForgetPasswordFragment extends BaseFragment {
    /**
     * Cached root view, so a later onCreateView returns the same inflated tree instead of building
     * a new one.
     */
    private View mView;
    @BindView(R.id.et_input_phone_number)
    EditText mInputPhoneNumber;
    @BindView(R.id.et_input_new_password)
    EditText mInputNewPassword;
    @BindView(R.id.et_input_check_code)
    EditText mInputCheckCode;
    @BindView(R.id.tv_get_check_code)
    TextView mGetCheckCode;
    @BindView(R.id.bt_complete)
    Button mCompleteButton;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call, with attachToRoot false so the fragment, not the
        // inflater, adds the view to the container.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_forget_password, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls here use the bound views, so the views must already be bound when this
        // callback runs.
        GetCheckCodeUtil.startCountTime(getActivity(), mGetCheckCode, mInputPhoneNumber);
        enableCommitButton();
    }

    /**
     * 完成按钮使能控制
     */
    private void enableCommitButton() {
        // textChanges emits the current text as soon as it is subscribed, and skip(1) drops that
        // first value. Because combineLatest waits for every source to emit, the button state is
        // not touched until each of the three fields has been edited at least once.
        Observable.combineLatest(RxTextView.textChanges(mInputPhoneNumber).skip(1),//跳过第1个数据
                RxTextView.textChanges(mInputNewPassword).skip(1),
                RxTextView.textChanges(mInputCheckCode).skip(1),
                new Function3<CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence username, CharSequence password, CharSequence checkCode) throws Exception {
                        boolean isUsernameEmpty = TextUtils.isEmpty(username);
                        boolean isPasswordEmpty = TextUtils.isEmpty(password);
                        boolean isCheckCodeEmpty = TextUtils.isEmpty(checkCode);
                        // True only when all three are non-empty; for example, a filled phone and
                        // password with an empty code gives false.
                        return !isUsernameEmpty && !isPasswordEmpty && !isCheckCodeEmpty;
                    }
                }).compose(this.<Boolean>bindToLifecycle()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean value) throws Exception {
                RxView.enabled(mCompleteButton).accept(value);
            }
        });
    }


    @OnClick({R.id.tv_back, R.id.tv_get_check_code, R.id.bt_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                FragmentFinishUtil.finishFragment(getActivity());
                break;
            case R.id.tv_get_check_code:

                break;
            case R.id.bt_complete:
                reset(mInputPhoneNumber.getText().toString(), mInputCheckCode.getText().toString(), mInputNewPassword.getText().toString());
                break;
        }
    }

    /**
     * 密码重置逻辑
     *
     * @param phone,联系方式
     */
    private void reset(String phone, String checkCode, String newPassword) {
        // Repeats the empty check that drives the button and shows a toast instead of sending when
        // any field is empty.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(checkCode)) {
            Toast.makeText(getActivity(), "请输入全部信息", Toast.LENGTH_SHORT).show();
        } else {
            // The new password must be 6 to 20 characters inclusive: 5 or 21 characters are
            // rejected, while 6 and 20 pass.
            if (newPassword.length() < 6 || newPassword.length() > 20) {
                Toast.makeText(getActivity(), "密码长度不正确", Toast.LENGTH_SHORT).show();
            } else {
                requestResetPassword();
            }

        }

    }

    /**
     * 重置请求
     */
    private void requestResetPassword() {
        // Reads the three fields again at send time rather than taking reset's arguments, and
        // passes them in phone, code, new password order.
        RetrofitUtils.getApiUrl().postEditPassword(mInputPhoneNumber.getText().toString(), mInputCheckCode.getText().toString(), mInputNewPassword.getText().toString())
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), true) {
                    @Override
                    public void onSuccess(String msg, Object obj) {
                        // The payload is cast to a map, and the uid is read as a Double and
                        // converted to a string before being stored under "id".
                        Map<String,Object> map = (Map<String, Object>) obj;
                        if(map.containsKey("uid")){
                            SharePreferenceUtil.saveString(getActivity(),"id", StringUtils.exchangeStrFromDouble((Double)map.get("uid")));
                        }
                       // Runs whether or not a uid came back, so any successful reply closes the
                       // screen.
                       FragmentFinishUtil.finishFragment(getActivity());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(),errorMsg);
                    }
                });
    }
}
