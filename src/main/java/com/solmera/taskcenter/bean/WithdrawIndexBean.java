/*
 * Holds the withdrawal home page data as plain mutable beans: settings, a list of SKU entries,
 * user info and a user tag, with nested SettingBean, UserInfoBean, SkuBean and RiskBean types.
 * Each field has a getter and setter named after it with the underscore kept, such as getUser_info
 * for user_info. None of these accessors check or transform values. Unlike the Parcelable types in
 * WithDrawBean, these classes carry no serialization code of their own.
 */
package com.solmera.taskcenter.bean;

import java.util.List;

/**
 * <pre>
 *     desc   : 提现首页数据
 * </pre>
 */
public class WithdrawIndexBean {

    /**
     * Object fields start null and number fields start at 0 until a setter runs, so callers must
     * handle a null setting, sku, user_info or user_tag.
     */
    private SettingBean setting;
    private List<SkuBean> sku;
    private UserInfoBean user_info;
    /**
     * user_tag is a single string, not a list, and nothing here splits or checks it.
     */
    private String user_tag;

    public SettingBean getSetting() {
        return setting;
    }

    public List<SkuBean> getSku() {
        return sku;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public String getUser_tag() {
        return user_tag;
    }

    public void setSetting(SettingBean setting) {
        this.setting = setting;
    }

    /**
     * Stores the caller's list reference as is, and getSku returns that same list, so changes made
     * through either reference show up in the bean.
     */
    public void setSku(List<SkuBean> sku) {
        this.sku = sku;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public void setUser_tag(String user_tag) {
        this.user_tag = user_tag;
    }

    public static class SettingBean {

        private String clear_tips;
        private int deduct_coin_scene_id;
        /**
         * diff_exp_value is a long like UserInfoBean's exp_value, so the two can be compared or
         * subtracted in long arithmetic without int overflow.
         */
        private long diff_exp_value;
        private String pocket_tips;
        private int send_coin_scene_id;

        public String getClear_tips() {
            return clear_tips;
        }

        public int getDeduct_coin_scene_id() {
            return deduct_coin_scene_id;
        }

        public long getDiff_exp_value() {
            return diff_exp_value;
        }

        public String getPocket_tips() {
            return pocket_tips;
        }

        public int getSend_coin_scene_id() {
            return send_coin_scene_id;
        }

        public void setClear_tips(String clear_tips) {
            this.clear_tips = clear_tips;
        }

        public void setDeduct_coin_scene_id(int deduct_coin_scene_id) {
            this.deduct_coin_scene_id = deduct_coin_scene_id;
        }

        public void setDiff_exp_value(long diff_exp_value) {
            this.diff_exp_value = diff_exp_value;
        }

        public void setPocket_tips(String pocket_tips) {
            this.pocket_tips = pocket_tips;
        }

        public void setSend_coin_scene_id(int send_coin_scene_id) {
            this.send_coin_scene_id = send_coin_scene_id;
        }
    }

    public static class UserInfoBean {

        /**
         * coin_balance is an int here, while WithDrawBean.Coins keeps its balance as a double, so
         * the two are not interchangeable without conversion.
         */
        private int coin_balance;
        /**
         * created_time and updated_time stay as raw strings, and nothing in this class parses
         * them.
         */
        private String created_time;
        private int exp_level_id;
        private long exp_value;
        /**
         * id, member_id and tuid are separate fields, and this class enforces no relation between
         * them.
         */
        private int id;
        private int member_id;
        private String tuid;
        private String updated_time;

        public int getCoin_balance() {
            return coin_balance;
        }

        public String getCreated_time() {
            return created_time;
        }

        public int getExp_level_id() {
            return exp_level_id;
        }

        public long getExp_value() {
            return exp_value;
        }

        public int getId() {
            return id;
        }

        public int getMember_id() {
            return member_id;
        }

        public String getTuid() {
            return tuid;
        }

        public String getUpdated_time() {
            return updated_time;
        }

        public void setCoin_balance(int coin_balance) {
            this.coin_balance = coin_balance;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }

        public void setExp_level_id(int exp_level_id) {
            this.exp_level_id = exp_level_id;
        }

        public void setExp_value(long exp_value) {
            this.exp_value = exp_value;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public void setTuid(String tuid) {
            this.tuid = tuid;
        }

        public void setUpdated_time(String updated_time) {
            this.updated_time = updated_time;
        }
    }

    /**
     * One withdrawable option in the sku list; sort is an int stored as given, and this class
     * never reorders the list by it.
     */
    public static class SkuBean {

        private String amount_tips;
        private String amount_title;
        private String amount_title2;
        /**
         * level_id and level_title sit beside the amount fields, so each SKU carries both its
         * amount text and its level text.
         */
        private int level_id;
        private String level_tips;
        private String level_title;
        /**
         * risk may be null when unset, so getRisk().getUser_one_day_limit_times() needs a null
         * check first.
         */
        private RiskBean risk;
        /**
         * sku_id is an int like ItemList.sku_id in WithDrawBean, while sku_amount is an int where
         * ItemList keeps its balance as a double.
         */
        private int sku_amount;
        private int sku_id;
        private int sku_status;
        private int sort;
        private String tips;

        public String getAmount_tips() {
            return amount_tips;
        }

        public String getAmount_title() {
            return amount_title;
        }

        public String getAmount_title2() {
            return amount_title2;
        }

        public int getLevel_id() {
            return level_id;
        }

        public String getLevel_tips() {
            return level_tips;
        }

        public String getLevel_title() {
            return level_title;
        }

        public RiskBean getRisk() {
            return risk;
        }

        public int getSku_amount() {
            return sku_amount;
        }

        public int getSku_id() {
            return sku_id;
        }

        public int getSku_status() {
            return sku_status;
        }

        public int getSort() {
            return sort;
        }

        public String getTips() {
            return tips;
        }

        public void setAmount_tips(String amount_tips) {
            this.amount_tips = amount_tips;
        }

        public void setAmount_title(String amount_title) {
            this.amount_title = amount_title;
        }

        public void setAmount_title2(String amount_title2) {
            this.amount_title2 = amount_title2;
        }

        public void setLevel_id(int level_id) {
            this.level_id = level_id;
        }

        public void setLevel_tips(String level_tips) {
            this.level_tips = level_tips;
        }

        public void setLevel_title(String level_title) {
            this.level_title = level_title;
        }

        public void setRisk(RiskBean risk) {
            this.risk = risk;
        }

        public void setSku_amount(int sku_amount) {
            this.sku_amount = sku_amount;
        }

        public void setSku_id(int sku_id) {
            this.sku_id = sku_id;
        }

        public void setSku_status(int sku_status) {
            this.sku_status = sku_status;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        /**
         * Holds one per-day limit count; an unset value reads as 0, which cannot be told apart
         * from a real limit of zero.
         */
        public static class RiskBean {

            private int user_one_day_limit_times;

            public int getUser_one_day_limit_times() {
                return user_one_day_limit_times;
            }

            public void setUser_one_day_limit_times(int user_one_day_limit_times) {
                this.user_one_day_limit_times = user_one_day_limit_times;
            }
        }
    }

}
