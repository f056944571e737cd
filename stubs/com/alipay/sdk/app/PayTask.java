// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK, billing): never pays; every payment answers "user cancelled" (6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付任务。这里没有支付宝收银台：payV2 立即返回“用户中途取消”，从不返回支付成功。
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * 返回结果 map：resultStatus 为 "6001"（用户取消），result、memo 为空串。
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
