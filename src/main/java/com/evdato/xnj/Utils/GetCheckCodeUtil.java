/*
 * Sets up an SMS verification-code button. The click handler checks the phone field, disables the
 * button and requests the code through postCheckCode. On success it starts a one-second countdown
 * that shows the remaining seconds, then restores the original text and re-enables the button.
 */
package com.evdato.xnj.Utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 获取短信验证码：点击按钮后向输入的手机号发送验证码，成功后按钮倒计时 60 秒，倒计时期间不可点击
 */
public class GetCheckCodeUtil {

    private static final int COUNT_SECONDS = 60;

    public static void startCountTime(final Activity activity, final TextView getCodeButton, final EditText inputPhone) {
        // Captured when the listener is installed, so the button must already show its normal
        // label; the countdown restores it at zero.
        final CharSequence normalText = getCodeButton.getText();
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = inputPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showCenterSingleLongToast(activity, "请输入手机号");
                    return;
                }
                // Disabling before the request stops repeated taps from sending several codes
                // while one is in flight. Only onFailure or the end of the countdown enables the
                // button again.
                getCodeButton.setEnabled(false);
                // The raw MyObserver with showLoading false shows no dialog and receives data as
                // Object. The msg of a 200 reply becomes the toast.
                RetrofitUtils.getApiUrl().postCheckCode(phone)
                        .compose(RxHelper.observableIO2Main(activity))
                        .subscribe(new MyObserver(activity, false) {
                            @Override
                            public void onSuccess(String msg, Object data) {
                                ToastUtils.showCenterSingleLongToast(activity, msg);
                                countDown(activity, getCodeButton, normalText);
                            }

                            @Override
                            public void onFailure(Throwable e, String errorMsg) {
                                ToastUtils.showCenterSingleLongToast(activity, errorMsg);
                                getCodeButton.setEnabled(true);
                            }
                        });
            }
        });
    }

    private static void countDown(Activity activity, final TextView getCodeButton, final CharSequence normalText) {
        // interval with delay 0 emits 0, 1, 2 and so on one second apart, take(61) keeps 0 through
        // 60, and the map turns them into 60 down to 0. The button reads 60s后重新获取 at once and is
        // restored 60 seconds later, on the main thread, stopping early with the activity's
        // lifecycle if it is a LifecycleProvider.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(COUNT_SECONDS + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return COUNT_SECONDS - aLong;
                    }
                })
                .compose(RxHelper.<Long>observableIO2Main(activity))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long second) throws Exception {
                        if (second > 0) {
                            getCodeButton.setEnabled(false);
                            getCodeButton.setText(second + "s后重新获取");
                        } else {
                            getCodeButton.setEnabled(true);
                            getCodeButton.setText(normalText);
                        }
                    }
                });
    }
}
