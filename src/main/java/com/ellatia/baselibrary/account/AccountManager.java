/*
 * Keeps the signed-in user's record in memory and, as JSON, in DeviceInfoStore under the key
 * sp_user_app_config, and also holds a fixed app configuration. getUserInfo fills the in-memory
 * copy from the stored JSON on first use. saveUserInfo writes both copies and logout clears both,
 * so every other getter sees the same state. Login status comes from the token being non-empty.
 * The configuration getters return null until init has run, and getGuestId passes the context that
 * init stored.
 */
package com.ellatia.baselibrary.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ellatia.baselibrary.deviceInfo.DeviceInfoStore;
import com.inno.innosdk.pb.InnoMain;
import com.norvarel.framework.core.util.GsonUtils;
import com.norvarel.framework.core.util.JsonUtils;

/**
 * 用于存储用户信息
 */
public class AccountManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private volatile static AccountManager instance;

    private Context context;

    private SolmeraAppConfig solmeraConfig;

    public static AccountManager getInstance(){
        if(instance == null){
            synchronized (AccountManager.class){
                if(instance == null){
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context){
        this.context = context;

        solmeraConfig = new SolmeraAppConfig();
        solmeraConfig.setAppId("YOUR_APP_ID");
        solmeraConfig.setExtra("solmera");
        solmeraConfig.setPkgName("com.ellatia.solmera");
    }


    private UserInfo userInfo;

    public UserInfo getUserInfo(){
        if (userInfo != null) {
            return userInfo;
        }

        // The empty default means nothing was saved or logout ran; both give null without any
        // parsing.
        String jsonUserInfo = DeviceInfoStore.getString("sp_user_app_config", "");
        if (TextUtils.isEmpty(jsonUserInfo)) {
            return null;
        }

        try {
            userInfo = JsonUtils.fromJson(jsonUserInfo, UserInfo.class);
        } catch (Exception e) {
            // A corrupt stored value yields null, and the next call tries to parse it again
            // because the in-memory copy stays empty.
            userInfo = null;
            Log.e("AccountManager", "getUserInfo() >>> error " + e.toString());
        }
        return userInfo;
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(UserInfo info){
        userInfo = info;
        DeviceInfoStore.putString("sp_user_app_config", GsonUtils.getGson().toJson(info));
    }

    /**
     * 是否已经登录
     */
    public boolean isLoggedIn(){

        // Also refreshes the cached field; a user saved with a null or empty token counts as
        // logged out.
        userInfo = getUserInfo();

        if(null == userInfo) {
            return false;
        }
        return !TextUtils.isEmpty(userInfo.getToken());
    }


    /**
     * A guest: not logged in, using the app under the device's id (getGuestId).
     */
    public boolean isGuest(){
        return !isLoggedIn();
    }

    public String getGuestId(){
        return InnoMain.loadTuid(context);
    }

    /**
     * 是否是vip用户 (the saved user's flag)
     */
    public boolean isVip(){
        UserInfo info = getUserInfo();
        return info != null && info.isVip();
    }

    /**
     * 获取用户Id
     * @return userId
     */
    public String getUserId(){
        UserInfo userInfo = getUserInfo();
        if(userInfo != null){
            return userInfo.getUserId();
        }
        return null;
    }

    /**
     * 获取登录token
     */
    public String getToken(){
        UserInfo userInfo = getUserInfo();
        if(userInfo != null){
            return userInfo.getToken();
        }
        // Returns an empty string rather than null when no user is saved, unlike getUserId.
        return "";
    }


    /**
     * 获取魔豆配置信息
     */
    public String getAppId(){
        if(null == solmeraConfig){
            return null;
        }
        return solmeraConfig.getAppId();
    }

    public String getExtra(){
        if(null == solmeraConfig){
            return null;
        }
        return solmeraConfig.getExtra();
    }

    public String getOpenId(){
        if(null == solmeraConfig){
            return null;
        }
        return solmeraConfig.getOpenId();
    }

    public String getAppSecret(){
        if(null == solmeraConfig){
            return null;
        }
        return solmeraConfig.getAppSecret();
    }

    public void logout(){
        userInfo = null;
        // Writes an empty string instead of removing the key; getUserInfo treats that the same as
        // an absent value.
        DeviceInfoStore.putString("sp_user_app_config", "");
    }
}
