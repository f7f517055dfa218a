/*
 * Holds the route paths and the deep-link prefix the router uses. Each screen path is URL_HOST
 * plus a segment, so SOLMERA_MAIN is "/ellatia/main".
 */
package com.ellatia.baselibrary.router;

/**
 * <p>Description  : Router地址.
 * <p>
 */
public class RouterConstant {

    public static final String HOST = "com.ellatia.solmera";
    public static final String SCHEME = "solmera";

    public static final String SCHEME_HOST = SCHEME+"://"+HOST;


    /**
     * Common path prefix of every screen route below.
     */
    public static final String URL_HOST = "/ellatia";

    /**
     * 首页
     */
    public static final String SOLMERA_LAUNCHER = URL_HOST + "/launcher";
    public static final String SOLMERA_MAIN = URL_HOST + "/main";


    public static final String SOLMERA_SETTING = URL_HOST + "/setting";
    public static final String SOLMERA_BUY_HISTORY = URL_HOST + "/buy_history";
    public static final String SOLMERA_EGGS = URL_HOST + "/eggs";
    public static final String SOLMERA_LOGIN = URL_HOST + "/login";

    public static final String SOLMERA_SHOW_HISTORY = URL_HOST + "/show_history";

    public static final String SOLMERA_VIDEO_LIST = URL_HOST + "/video_list";

    /**
     * 首页要选中的tab(TabBarModel.TAB_MAIN ...), RouterManger.routeJumpToMain
     */
    public static final String TAB_KEY = "tab_key";



}
