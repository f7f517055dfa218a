/*
 * Sends navigation requests to ARouter from a Uri, a route path or a whole deep link, turning
 * query parameters into String extras in a Bundle. Every String overload ends in route(String,
 * Bundle, boolean). That method strips the deep-link prefix and, when login is required, sends a
 * logged-out user to the login route instead of the target. The video and main helpers build their
 * extras and route to fixed paths.
 */
package com.ellatia.baselibrary.router;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ellatia.baselibrary.account.AccountManager;

import java.util.Set;

public class RouterManger {

    /**
     * Navigates by the whole Uri, copying each query parameter into the bundle as a String; a Uri
     * without a query navigates with an empty bundle.
     */
    public static void route(Uri uri) {

        Set<String> queryParameterNames = uri.getQueryParameterNames();
        Bundle bundle = new Bundle();
        if (queryParameterNames!=null&& queryParameterNames.size()>0){
            for (String s : queryParameterNames) {
                bundle.putString(s,uri.getQueryParameter(s));
            }
        }
        ARouter.getInstance().build(uri).with(bundle).navigation();
    }


    /**
     *
     * @param url 跳转地址
     */
    public static void route(String url) {
        route(url,null);
    }

    /**
     *
     * @param url 跳转地址
     */
    public static void route(String url,boolean needLogin) {
        route(url,null,needLogin);
    }

    /**
     *
     * @param url 跳转地址
     * @param bundle 参数
     */
    public static void route(String url,Bundle bundle){
        route(url,bundle,false);
    }

    public static void routeJumpToVideo(String seriesId, String pos) {
        // playNo defaults to 0, sent as the extra "play_no" = "0".
        routeJumpToVideo(seriesId,0,pos);
    }


    public static void routeJumpToVideo(String seriesId, int playNo, String pos) {
        Bundle bundle = new Bundle();
        bundle.putString("series_id",seriesId);
        bundle.putString("pos",pos);
        // play_no is stored as a String, not an int, like the other two extras.
        bundle.putString("play_no",String.valueOf(playNo));
        route(RouterConstant.SOLMERA_VIDEO_LIST,bundle);
    }

    /**
     * Opens the main screen on the tab tabKey names (TabBarModel.TAB_MAIN, TAB_THEATER, ...), given to it as the
     * String extra {@link RouterConstant#TAB_KEY}.
     */
    public static void routeJumpToMain(String tabKey) {
        Bundle bundle = new Bundle();
        bundle.putString(RouterConstant.TAB_KEY, tabKey);
        route(RouterConstant.SOLMERA_MAIN, bundle);
    }

    public static void route(String url, Bundle bundle,boolean needLogin) {
        // A whole deep link (solmera://com.ellatia.solmera/ellatia/video_list?series_id=1) goes to its path, with
        // its query as String extras, as in route(Uri).
        if (url != null && url.startsWith(RouterConstant.SCHEME_HOST)) {
            Uri uri = Uri.parse(url);
            // A null bundle is replaced so the query values have a place to go; a query value
            // overwrites a caller extra with the same key.
            bundle = bundle == null ? new Bundle() : bundle;
            for (String s : uri.getQueryParameterNames()) {
                bundle.putString(s, uri.getQueryParameter(s));
            }
            // Only the path is kept, e.g. "/ellatia/video_list"; the query now lives in the
            // bundle.
            url = uri.getPath();
        }

        // The login check comes before the empty-url check: a logged-out user is sent to login
        // even when url is empty or null, and the bundle is not passed on.
        if (needLogin){
            boolean loggedIn = AccountManager.getInstance().isLoggedIn();
            if (loggedIn){
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                ARouter.getInstance().build(url).with(bundle).navigation();
            }else {
                ARouter.getInstance().build(RouterConstant.SOLMERA_LOGIN).navigation();
            }
            return;
        }
        // An empty or null url, including a deep link with no path, navigates nowhere.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ARouter.getInstance().build(url).with(bundle).navigation();
    }


}
