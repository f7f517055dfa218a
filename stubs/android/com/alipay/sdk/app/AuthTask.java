// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk:alipaysdk-android). The real SDK is on Maven Central, but
// without the Alipay app it authorises through Alipay's own servers, which this host can't reach (and may not be
// sent to). So this answers as the SDK does on such a host: resultStatus 6002, the network error, and no auth code.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /** The authorisation's answer: resultStatus, memo and result (empty: nothing was authorised). */
    public synchronized Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "6002");
        answer.put("memo", "网络连接异常");
        answer.put("result", "");
        return answer;
    }
}
