/*
 * Shows a withdrawal form: it fetches the withdrawable balance from the server, takes a real name,
 * an account number and an amount, and posts the withdrawal. A combineLatest stream over the three
 * text fields and the checkbox decides whether the submit button is enabled. The submit click
 * calls requestWithdraw, and after a successful withdrawal requestWithdrawBalance runs again. The
 * parsed balance is kept in a field so the tv_all_withdraw shortcut can copy it into the amount
 * field.
 */
package com.evdato.xnj.Fragment.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.StringUtils;
import com.evdato.xnj.Utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;

import java.util.Map;

public class RushWithdrawFragment extends BaseFragment {

    @BindView(R.id.tv_head_title) TextView mHeadTitle;
    @BindView(R.id.tv_can_withdraw_money) TextView mCanWithdrawMoney;
    @BindView(R.id.et_input_real_name) EditText mInputRealName;
    @BindView(R.id.et_input_alipay_number) EditText mInputAlipayNumber;
    @BindView(R.id.tv_all_withdraw) TextView mAllWithdraw;
    @BindView(R.id.et_min_get_money) EditText mInputMinGetMoney;
    @BindView(R.id.img_alipay_select) CheckBox mAlipaySelect;
    @BindView(R.id.bt_sure_commit) Button mSureCommitButton;

    private View mView;
    /**
     * Last balance parsed from the server. It stays 0 until the first balance response that
     * contains a "balance" key, so tapping tv_all_withdraw before then fills the amount field from
     * 0.
     */
    private double balance = 0;

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and reused, so coming back to this fragment keeps the
        // same views and whatever text the user already typed. attachToRoot is false because the
        // fragment manager attaches the returned view itself.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_alipay_withdraw, container, false);
        }
        return mView;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeadTitle.setText("提现");
        // The button stream is set up before the balance request is sent.
        listenerWithdrawButton();
        requestWithdrawBalance();
    }

    private void listenerWithdrawButton() {
        // combineLatest emits only after every source has emitted at least once. skip(1) drops the
        // value that textChanges emits on subscription, so the button state is first computed only
        // after each of the three fields has been edited. The checkbox stream has no skip, so its
        // current state counts at once.
        Observable.combineLatest(
                RxTextView.textChanges(mInputRealName).skip(1),
                RxTextView.textChanges(mInputAlipayNumber).skip(1),
                RxTextView.textChanges(mInputMinGetMoney).skip(1).map(new Function<CharSequence, CharSequence>() {
                    // Maps any amount below the minimum of 5 to an empty string, so the combiner
                    // treats it as missing. For example, "4.99" becomes "", "5" stays "5", "12.5"
                    // stays "12.5", and an empty field stays empty.
                    @Override public CharSequence apply(CharSequence charSequence) throws Exception {
                        try {
                            if (TextUtils.isEmpty(charSequence)) {
                                return "";
                            } else if (Double.valueOf(charSequence.toString()) >= 5) {
                                return charSequence;
                            } else { return ""; }
                        } catch (NumberFormatException e) {
                            // A partial number such as "." is no amount yet.
                            return "";
                        }
                    }
                }),
                RxCompoundButton.checkedChanges(mAlipaySelect),
                new Function4<CharSequence, CharSequence, CharSequence, Boolean, Boolean>() {
                    @Override public Boolean apply(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, Boolean aBoolean) throws Exception {
                        boolean isRealNameEmpty = TextUtils.isEmpty(charSequence);
                        boolean hasAlipayNumber = !TextUtils.isEmpty(charSequence2);
                        boolean hasAmount = !TextUtils.isEmpty(charSequence3);
                        // The button is enabled only when all four checks pass. For example, name
                        // "A", number "x", amount "3" and the box checked gives false, because "3"
                        // was mapped to "".
                        return !isRealNameEmpty && hasAlipayNumber && hasAmount && aBoolean;
                    }
                }).compose(this.<Boolean>bindToLifecycle()).subscribe(new Consumer<Boolean>() {
            @Override public void accept(Boolean aBoolean) throws Exception {
                RxView.enabled(mSureCommitButton).accept(aBoolean);
            }
        });

        // requestWithdraw does no checks of its own. The button's enabled state is the only thing
        // that keeps an incomplete or too-small form from being sent.
        mSureCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                requestWithdraw();
            }
        });
    }

    private void requestWithdraw() {
        // Sends the user id stored under the preference key "id", then the raw amount text, the
        // real name and the account number, in that order. The amount is sent as typed, not as the
        // mapped value used for enabling the button.
        RetrofitUtils.getApiUrl()
                .postWithdrawToAli(SharePreferenceUtil.getString(getActivity(),"id"), mInputMinGetMoney.getText().toString(),mInputRealName.getText().toString(),mInputAlipayNumber.getText().toString())
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), true) {
                    @Override public void onSuccess(String msg, Object t) {
                        ToastUtils.showCenterSingleLongToast(getActivity(),msg);
                        requestWithdrawBalance();//提现成功之后，更新可以提现的余额
                    }

                    @Override public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(),errorMsg);
                    }
                });
    }

    private void requestWithdrawBalance() {

        // Fetches the balance for the stored user id. It updates both the displayed text and the
        // balance field.
        RetrofitUtils.getApiUrl()
                .postWithdrawBalance(SharePreferenceUtil.getString(getActivity(),"id"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), true) {
                    @Override public void onSuccess(String msg, Object t) {
                        Map data = (Map) t;
                        // When the key is missing, the label and the balance field keep their
                        // earlier values. Both lines below expect the value to be a String, for
                        // example "12.50", which is shown as is and stored as 12.5.
                        if (data.containsKey("balance")){
                            mCanWithdrawMoney.setText((CharSequence) data.get("balance"));
                            balance = Double.valueOf((String) data.get("balance"));
                        }
                    }

                    // A failed balance request is ignored, so the previous balance stays on
                    // screen.
                    @Override public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }

    /**
     * The binding class routes clicks on img_back and tv_all_withdraw here, and they are told
     * apart by view id.
     */
    @OnClick({R.id.img_back, R.id.tv_all_withdraw}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                FragmentFinishUtil.finishFragment(getActivity());
                break;
            case R.id.tv_all_withdraw:
                // Setting the text fires the amount stream, so a balance of 5 or more can enable
                // the submit button once the other fields have been edited.
                mInputMinGetMoney.setText(StringUtils.exchangeStrFromDouble(balance));
                break;
        }
    }
}
