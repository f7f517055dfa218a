/*
 * Serializable snapshot of a user's account data: phone, union and open ids, auth token, guest
 * token, nickname, member id, VIP and registered flags, and two integer counters. Each getter
 * returns its field and each setter overwrites it, with no validation, no derived values and no
 * shared state.
 */
package com.ellatia.baselibrary.account;

import java.io.Serializable;

public class UserModel implements Serializable {

    /**
     * A fixed serialVersionUID lets stored copies deserialize after unrelated code changes;
     * altering it or the field types breaks reading older copies.
     */
    private static final long serialVersionUID = 138718631941897170L;

    private String tel;
    private String unionid;
    private String openid;
    private String token;
    private String nickName;
    /////////////// 是否是vip用户
    private boolean isVip;
    /////////////// 是否是注册用户
    private boolean is_register;

    private String member_id;

    /**
     * Both int fields default to 0 when never set, and nothing here limits their range.
     */
    private int auto_unlock;

    private int ad_free_coupon;

    /**
     * guestToken is kept apart from token, so setting one never changes the other.
     */
    private String guestToken;

    public int getAd_free_coupon() {
        return ad_free_coupon;
    }

    public int getAuto_unlock() {
        return auto_unlock;
    }

    public String getGuestToken() {
        return guestToken;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenid() {
        return openid;
    }

    public String getTel() {
        return tel;
    }

    public String getToken() {
        return token;
    }

    public String getUnionid() {
        return unionid;
    }

    /**
     * The getter name follows the bean rule for a boolean field named is_register, which gives the
     * doubled prefix.
     */
    public boolean isIs_register() {
        return is_register;
    }

    /**
     * The isVip/setVip pair names the bean property vip while the field is isVip, so tools that
     * work from accessors and tools that work from fields see different names.
     */
    public boolean isVip() {
        return isVip;
    }

    public void setAd_free_coupon(int ad_free_coupon) {
        this.ad_free_coupon = ad_free_coupon;
    }

    public void setAuto_unlock(int auto_unlock) {
        this.auto_unlock = auto_unlock;
    }

    public void setGuestToken(String guestToken) {
        this.guestToken = guestToken;
    }

    public void setIs_register(boolean is_register) {
        this.is_register = is_register;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
