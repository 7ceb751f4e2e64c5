/*
 * Links a phone number to the account id passed under WX_UID, then logs in. When the view is
 * created, GetCheckCodeUtil is given the check-code link and the phone input, and the bind button
 * is wired to follow both inputs. Pressing the button posts phone, code and uid. A reply with
 * "uid" in its data saves the id and the login flag, starts MainActivity and closes the screen,
 * matching the account login success path.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.evdato.xnj.Activity.MainActivity;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.BaseResponse;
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

public class BindPhoneFragment extends BaseFragment{

    private View mView;

    /**
     * Argument key under which the caller must put the account id; onCreate reads it.
     */
    public static final String WX_UID = "wx_uid";

    @BindView(R.id.bt_bind_phone)
    Button mBindPhone;
    @BindView(R.id.et_input_phone_number)
    EditText mInputPhoneNumber;
    @BindView(R.id.et_input_check_code)
    EditText mInputCheckCode;
    @BindView(R.id.tv_get_check_code)
    TextView mGetCheckCode;

    //用户的id
    private String uid = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With arguments present but an absent or empty id (null counts as empty), the screen
        // closes at once. With no arguments at all, uid stays "" and the screen remains.
        if (getArguments() != null) {
            uid = getArguments().getString(WX_UID);
            if (TextUtils.isEmpty(uid)) {
                FragmentFinishUtil.finishFragment(getActivity());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_bind_phone,container,false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GetCheckCodeUtil.startCountTime(getActivity(),mGetCheckCode,mInputPhoneNumber);
        enableBindButton();
    }

    private void enableBindButton() {
        // The button changes only after both fields have been edited once. It is then enabled
        // exactly when phone and code are both non-empty; for example, phone "138" with code ""
        // gives false.
        Observable.combineLatest(RxTextView.textChanges(mInputPhoneNumber).skip(1),
                RxTextView.textChanges(mInputCheckCode).skip(1), new BiFunction<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence, CharSequence charSequence2) throws Exception {
                        Boolean isPhoneNumberEmpty = TextUtils.isEmpty(charSequence);
                        Boolean hasCheckCode = !TextUtils.isEmpty(charSequence2);
                        return !isPhoneNumberEmpty && hasCheckCode;
                    }
                }).compose(this.<Boolean>bindToLifecycle()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                RxView.enabled(mBindPhone).accept(aBoolean);
            }
        });
    }

    private void bindPhone(String uid,String phoneNumber,String checkCode) {
        // postBindPhone takes phone, code, uid in that order, unlike this method's parameters,
        // which put uid first.
        Observable<BaseResponse> observable = RetrofitUtils.getApiUrl().postBindPhone(phoneNumber, checkCode, uid);
        observable.compose(RxHelper.<Object>observableIO2Main(this)).subscribe(new MyObserver<Object>(getActivity(),true) {

            @Override
            public void onSuccess(String msg, Object data) {
                // A reply without "uid" in its data leaves the user on this screen with no
                // message.
                Map mapData=(Map)data;//获得data
                if(mapData.containsKey("uid")) {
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


    @OnClick({R.id.tv_back, R.id.bt_bind_phone, R.id.tv_get_check_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_bind_phone:
                //绑定手机后登陆
                bindPhone(uid,mInputPhoneNumber.getText().toString(),mInputCheckCode.getText().toString());
                break;
            case R.id.tv_back:
                FragmentFinishUtil.finishFragment(getActivity());
                break;
            default:
                break;
        }
    }

}
