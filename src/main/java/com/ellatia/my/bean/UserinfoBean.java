/*
 * Holds the signed-in user's account data: ids, registration time, VIP state, balances, teen-mode
 * settings and an optional WeChat profile in WechatInfoBean. getNickName is the only method that
 * computes anything. It starts from the WeChat nickname here and falls back to values from the
 * device store, the login session and the account manager. writeToParcel, readFromParcel and the
 * Parcel constructor share one field order, and WechatInfoBean is written inside it as a nested
 * Parcelable with its own eight-string order.
 */
package com.ellatia.my.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ellatia.baselibrary.account.AccountManager;
import com.ellatia.baselibrary.deviceInfo.DeviceInfoStore;

import core.app.module.login.mvp.presenter.LoginPresenter;

public class UserinfoBean implements Parcelable {

    private String user_id;
    private String member_id;
    private String register_time;

    /**
     * Read through isIs_vip and parceled as a byte of 1 or 0.
     */
    private boolean is_vip;
    private String vip_expire;
    /**
     * Both balances are kept as strings, so no arithmetic or formatting happens in this class.
     */
    private String balance;
    private String cash_balance;


    /**
     * These teen-mode fields are public with no accessors, so callers read and write them
     * directly. They are parceled right after cash_balance.
     */
    public boolean teenage_mode_open;
    public String teenage_mode_password;
    public String teenage_mode_limit_num;


    /**
     * May be null. getNickName checks for that before reading the nickname, and the Parcel code
     * writes and reads a null as null.
     */
    private WechatInfoBean wechat_info;

    // 公共方法
    public String getBalance() {
        return balance;
    }

    public String getCash_balance() {
        return cash_balance;
    }

    public String getMember_id() {
        return member_id;
    }

    /**
     * Picks a display name in up to three steps, each tried only while the name so far is null or
     * empty. The steps are the WeChat nickname, then the phone the phone login stored, then
     * "游客_" plus the guest id. Example: no nickname, nothing stored and guest id "42" give
     * "游客_42". The result is null or empty when all three sources are empty.
     */
    public String getNickName() {
        String name = wechat_info != null ? wechat_info.getNickname() : null;
        if (TextUtils.isEmpty(name)) {
            // The key comes from the static LoginPresenter.session, so building the name depends
            // on that session object being present. The default "" makes a missing stored value
            // count as empty.
            name = DeviceInfoStore.getString(LoginPresenter.session.getPhoneKey(), "");
        }
        if (TextUtils.isEmpty(name)) {
            String guestId = AccountManager.getInstance().getGuestId();
            // An empty guest id leaves name as it was, so the prefix is never returned on its own.
            if (!TextUtils.isEmpty(guestId)) {
                name = "游客_" + guestId;
            }
        }
        return name;
    }

    public String getRegister_time() {
        return register_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVip_expire() {
        return vip_expire;
    }

    public WechatInfoBean getWechat_info() {
        return wechat_info;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCash_balance(String cash_balance) {
        this.cash_balance = cash_balance;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVip_expire(String vip_expire) {
        this.vip_expire = vip_expire;
    }

    public void setWechat_info(WechatInfoBean wechat_info) {
        this.wechat_info = wechat_info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as user_id, member_id, register_time, is_vip, vip_expire, balance, cash_balance,
        // the three teen-mode fields, wechat_info. Both readers follow this
        // order, so change all three together.
        dest.writeString(this.user_id);
        dest.writeString(this.member_id);
        dest.writeString(this.register_time);
        // is_vip and teenage_mode_open each take one byte. The readers turn any non-zero byte back
        // into true.
        dest.writeByte(this.is_vip ? (byte) 1 : (byte) 0);
        dest.writeString(this.vip_expire);
        dest.writeString(this.balance);
        dest.writeString(this.cash_balance);
        dest.writeByte(this.teenage_mode_open ? (byte) 1 : (byte) 0);
        dest.writeString(this.teenage_mode_password);
        dest.writeString(this.teenage_mode_limit_num);
        // Written last with writeParcelable, which stores WechatInfoBean's class name and handles
        // null. The readers pass WechatInfoBean's loader so that name can be resolved.
        dest.writeParcelable(this.wechat_info, flags);
    }

    /**
     * Refills this instance in place with the same reads as the Parcel constructor, so it must
     * stay in step with writeToParcel too.
     */
    public void readFromParcel(Parcel source) {
        this.user_id = source.readString();
        this.member_id = source.readString();
        this.register_time = source.readString();
        this.is_vip = source.readByte() != 0;
        this.vip_expire = source.readString();
        this.balance = source.readString();
        this.cash_balance = source.readString();
        this.teenage_mode_open = source.readByte() != 0;
        this.teenage_mode_password = source.readString();
        this.teenage_mode_limit_num = source.readString();
        this.wechat_info = source.readParcelable(WechatInfoBean.class.getClassLoader());
    }

    public UserinfoBean() {
    }

    /**
     * Called by CREATOR. Each read must match a write in writeToParcel, since Parcel data has no
     * field names and a missing or extra read shifts every later field.
     */
    public UserinfoBean(Parcel in) {
        this.user_id = in.readString();
        this.member_id = in.readString();
        this.register_time = in.readString();
        this.is_vip = in.readByte() != 0;
        this.vip_expire = in.readString();
        this.balance = in.readString();
        this.cash_balance = in.readString();
        this.teenage_mode_open = in.readByte() != 0;
        this.teenage_mode_password = in.readString();
        this.teenage_mode_limit_num = in.readString();
        this.wechat_info = in.readParcelable(WechatInfoBean.class.getClassLoader());
    }

    /**
     * Builds a UserinfoBean from a Parcel by calling the Parcel constructor. newArray returns an
     * array of nulls of the given size.
     */
    public static final Parcelable.Creator<UserinfoBean> CREATOR = new Parcelable.Creator<UserinfoBean>() {
        @Override
        public UserinfoBean createFromParcel(Parcel source) {
            return new UserinfoBean(source);
        }

        @Override
        public UserinfoBean[] newArray(int size) {
            return new UserinfoBean[size];
        }
    };

    /**
     * Holds the WeChat profile as eight strings with no checks. Within this class, only nickname
     * is read elsewhere, by getNickName.
     */
    public static class WechatInfoBean implements Parcelable {

        private String openid;
        private String unionid;
        private String nickname;
        private String sex;
        private String province;
        private String city;
        private String country;
        private String headimgurl;

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOpenid() {
            return openid;
        }

        public String getProvince() {
            return province;
        }

        public String getSex() {
            return sex;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is openid, unionid, nickname, sex, province, city, country, headimgurl.
            // readFromParcel and the Parcel constructor read in this same order, so all three
            // change together.
            dest.writeString(this.openid);
            dest.writeString(this.unionid);
            dest.writeString(this.nickname);
            dest.writeString(this.sex);
            dest.writeString(this.province);
            dest.writeString(this.city);
            dest.writeString(this.country);
            dest.writeString(this.headimgurl);
        }

        /**
         * Overwrites all eight fields of an existing object from the Parcel.
         */
        public void readFromParcel(Parcel source) {
            this.openid = source.readString();
            this.unionid = source.readString();
            this.nickname = source.readString();
            this.sex = source.readString();
            this.province = source.readString();
            this.city = source.readString();
            this.country = source.readString();
            this.headimgurl = source.readString();
        }

        public WechatInfoBean() {
        }

        public WechatInfoBean(Parcel in) {
            this.openid = in.readString();
            this.unionid = in.readString();
            this.nickname = in.readString();
            this.sex = in.readString();
            this.province = in.readString();
            this.city = in.readString();
            this.country = in.readString();
            this.headimgurl = in.readString();
        }

        public static final Parcelable.Creator<WechatInfoBean> CREATOR = new Parcelable.Creator<WechatInfoBean>() {
            @Override
            public WechatInfoBean createFromParcel(Parcel source) {
                return new WechatInfoBean(source);
            }

            @Override
            public WechatInfoBean[] newArray(int size) {
                return new WechatInfoBean[size];
            }
        };
    }
}
