/*
 * This parses the map the Alipay SDK returns after authorisation into three strings. The
 * constructor reads resultStatus, splits result on '&' and splits each pair at its first '=',
 * keeping only result_code and auth_code; value strips one pair of outer braces when asked. Any
 * field not found stays null.
 */
package com.solmera.taskcenter.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * The Alipay SDK's authorisation answer: resultStatus, and result, "k=v&k=v" holding result_code and auth_code
 * (with alipay_open_id and user_id, not read here).
 */
public class AliAuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    /** removeBrackets: values come as {value}, and the braces are dropped. */
    public AliAuthResult(Map<String, String> raw, boolean removeBrackets) {
        if (raw == null) {
            return;
        }
        resultStatus = value(raw.get("resultStatus"), removeBrackets);
        String result = value(raw.get("result"), removeBrackets);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // A pair with no '=' is skipped. Splitting at the first '=' keeps any later '=' in the
            // value, so auth_code=a=b gives a=b.
            if (eq < 0) {
                continue;
            }
            String name = pair.substring(0, eq);
            String value = value(pair.substring(eq + 1), removeBrackets);
            if ("result_code".equals(name)) {
                resultCode = value;
            } else if ("auth_code".equals(name)) {
                authCode = value;
            }
        }
    }

    private static String value(String text, boolean removeBrackets) {
        // Only text that both opens with { and closes with } is trimmed, so {abc stays unchanged.
        if (text != null && removeBrackets && text.startsWith("{") && text.endsWith("}")) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
