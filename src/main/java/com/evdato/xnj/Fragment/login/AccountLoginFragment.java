/*
 * Account-and-password sign-in screen. The login button is enabled only once both inputs have been
 * edited and are non-empty. Its clicks are throttled to one per two seconds before the account and
 * password are posted. A reply whose data map holds "uid" stores the converted id and the is_login
 * flag, opens MainActivity and closes this screen. The text links replace this fragment with
 * ForgetPasswordFragment, open phone login or registration, or send a WeChat authorisation
 * request.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.evdato.xnj.Activity.BaseActivity;
import com.evdato.xnj.Activity.ContainerActivity;
import com.evdato.xnj.Activity.MainActivity;
import com.evdato.xnj.Activity.RegisterActivity;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.BaseResponse;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.StringUtils;
import com.evdato.xnj.Utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AccountLoginFragment extends BaseFragment{

    private View mView;

    @BindView(R.id.et_input_account)
    EditText mInputPhoneNumber;

    @BindView(R.id.et_input_password)
    EditText mInputPassword;

    @BindView(R.id.bt_login)
    Button mLoginButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_account_login,container,false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both streams subscribe to views bound in this fragment, so they are set up only once the
        // view exists.
        enableLoginButton();
        listenLoginButton();
    }

    private void listenLoginButton() {
        // throttleFirst passes the first click and drops any further clicks in the next two
        // seconds, so a double tap sends one login request.
        RxView.clicks(mLoginButton).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                requestLogin();
            }
        });
    }

    private void requestLogin() {
        // The texts are sent exactly as typed; nothing trims or checks them beyond the button
        // being enabled.
        Observable<BaseResponse> observable = RetrofitUtils.getApiUrl().postAccountLogin(mInputPhoneNumber.getText().toString(),mInputPassword.getText().toString());
        observable.compose(RxHelper.<Object>observableIO2Main(this)).subscribe(new MyObserver<Object>(getActivity(),true) {

            @Override
            public void onSuccess(String msg, Object data) {
                // The response data is read as a Map; when it has no "uid" key nothing happens and
                // the user stays on this screen with no message.
                Map mapData=(Map)data;//获得data
                if(mapData.containsKey("uid")) {
                    // The uid is cast to String and passed through StringUtils.exchangeStr before
                    // being saved under "id". is_login is set next, so both preferences are
                    // written before MainActivity starts.
                    SharePreferenceUtil.saveString(getActivity(),"id", StringUtils.exchangeStr((String) mapData.get("uid")));
                    SharePreferenceUtil.saveBoolean(getActivity(),"is_login",true);
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    FragmentFinishUtil.finishFragment(getActivity());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.showCenterSingleLongToast(getActivity(),errorMsg);
            }
        });
    }

    //skip(1)跳过textChanges订阅时发出的初始值
    private void enableLoginButton() {
        // combineLatest emits only after both skipped streams have produced a value, so the button
        // keeps its layout state until each field has been edited once. After that every edit
        // re-evaluates: account "a" with password "" gives false, then typing "1" as the password
        // gives true.
        Observable.combineLatest(RxTextView.textChanges(mInputPhoneNumber).skip(1),
                RxTextView.textChanges(mInputPassword).skip(1), new BiFunction<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence, CharSequence charSequence2) throws Exception {
                        Boolean isPhoneNumberEmpty = TextUtils.isEmpty(charSequence);
                        Boolean hasPassword = !TextUtils.isEmpty(charSequence2);
                        return !isPhoneNumberEmpty && hasPassword;
                    }
                }).compose(this.<Boolean>bindToLifecycle()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                RxView.enabled(mLoginButton).accept(aBoolean);
            }
        });
    }

    @OnClick({R.id.tv_back, R.id.tv_forget_password, R.id.tv_phone_login, R.id.tv_register, R.id.tv_we_chat_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                FragmentFinishUtil.finishFragment(getActivity());
                break;
            case R.id.tv_forget_password:
                // replace swaps this fragment for ForgetPasswordFragment in view_container without
                // adding to the back stack, so pressing back does not bring this screen back.
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.view_container,new ForgetPasswordFragment());
                fragmentTransaction.commit();
                break;
            case R.id.tv_phone_login:
                // Phone login opens a new ContainerActivity whose FRAGMENT_TYPE extra selects the
                // phone login screen; this screen stays open underneath.
                Intent phoneLogin = new Intent(getActivity(), ContainerActivity.class);
                phoneLogin.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_PHONE_LOGIN);
                startActivity(phoneLogin);
                break;
            case R.id.tv_register:
                startActivity(new Intent(getActivity(), RegisterActivity.class));
                break;
            case R.id.tv_we_chat_login:
                // WeChat answers in wxapi.WXEntryActivity.
                SendAuth.Req req = new SendAuth.Req();
                // The host activity must be a BaseActivity, since the request is sent through its
                // getApi; the scope asks for the user's profile info.
                req.scope = "snsapi_userinfo";
                ((BaseActivity) getActivity()).getApi().sendReq(req);
                break;
            default:
                break;
        }
    }
}
