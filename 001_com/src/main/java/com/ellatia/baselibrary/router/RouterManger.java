package com.ellatia.baselibrary.router;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ellatia.baselibrary.account.AccountManager;

import java.util.Set;

public class RouterManger {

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
    public static void route(String url,boolean islogin) {
        route(url,null,islogin);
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
        routeJumpToVideo(seriesId,0,pos);
    }


    public static void routeJumpToVideo(String seriesId, int playNo, String pos) {
        Bundle bundle = new Bundle();
        bundle.putString("series_id",seriesId);
        bundle.putString("pos",pos);
        bundle.putInt("play_no",playNo);
        route(RouterConstant.SOLMERA_VIDEO_LIST,bundle);
    }

    public static void route(String url, Bundle bundle,boolean islogin) {

        if (islogin){
            boolean loggedIn = AccountManager.getInstance().isLoggedIn();
            if (loggedIn){
                String url_path = url;
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (url.startsWith(RouterConstant.SCHEME_HOST)) {
                    url_path = url.replace(RouterConstant.SCHEME_HOST, RouterConstant.URL_HOST);
                }
                ARouter.getInstance().build(url_path).with(bundle).navigation();
            }else {
                ARouter.getInstance().build(RouterConstant.SOLMERA_LOGIN).navigation();
            }
            return;
        }
        String url_path = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith(RouterConstant.SCHEME_HOST)) {
            url_path = url.replace(RouterConstant.SCHEME_HOST, RouterConstant.URL_HOST);
        }
        ARouter.getInstance().build(url_path).with(bundle).navigation();
    }


}
