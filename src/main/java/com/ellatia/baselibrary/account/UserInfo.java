/*
 * Serializable user record with id, login token, enabled flag, nickname, avatar and VIP flag, as
 * the account code saves and parses it. enabled has a setter but no getter in this class, and
 * is_vip can only be read through isVip.
 */
package com.ellatia.baselibrary.account;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 138718631941897170L;

    /**
     * 用户ID.
     */
    private String userId;

    /**
     * 用户登录token.
     */
    private String token;

    /**
     * 用户是否有效.
     */
    private boolean enabled;

    /**
     * 用户昵称
     */
    private String nickname;

    /**
     * 用户头像
     */
    private String avatar;

    /**
     * 是否是vip用户
     */
    private boolean is_vip;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * The WeChat openid and unionid are kept in nickname and avatar, where the WeChat login saves
     * them and the order reads them.
     */
    public void setOpenid(String openid) {
        // Writes the nickname field itself, so setNickname and setOpenid overwrite each other and
        // getNickname returns whichever ran last.
        this.nickname = openid;
    }

    public void setUnionid(String unionid) {
        // Likewise shares the avatar field with setAvatar and getAvatar.
        this.avatar = unionid;
    }

    public boolean isVip() {
        return is_vip;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
