// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK): billing is not rebuilt. payV2 answers at once,
// on the calling thread, that the order was not paid: resultStatus "6001" (user cancelled), memo
// "未支付", result "".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "未支付");
        return result;
    }
}
