package com.norvarel.qu.open.utlis;

import android.content.Context;

import com.ellatia.baselibrary.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The reports of the qu/open views and dialogs, as command events of the tracker.
 */
public class ReportUtil {

    /**
     * An action on a web page (a questionnaire): the page's key, title and URL, the time spent, and
     * what was clicked.
     */
    public static void reportTimeForWeb(Context context, String webKey, int cmd, long time, String title,
                                        String url, String clickType) {
        Map<String, Object> params = new HashMap<>();
        params.put("web_key", webKey);
        params.put("time", time);
        params.put("title", title);
        params.put("url", url);
        params.put("click_type", clickType);
        Analytics.reportCmd(cmd, params);
    }

    /**
     * An action ("点击", "曝光") on a task's tip.
     */
    public static void reportForCmd(String tips, String action, int cmd, long time, String title,
                                    String extra, String taskId) {
        Map<String, Object> params = new HashMap<>();
        params.put("tips", tips);
        params.put("action", action);
        params.put("time", time);
        params.put("title", title);
        params.put("extra", extra);
        params.put("task_id", taskId);
        Analytics.reportCmd(cmd, params);
    }
}
