/*
 * Holds one structured reply for a withdraw index as plain mutable objects. A top-level holder
 * carries a settings object, a user info object, a tag string and a list of sku entries, and each
 * sku may carry a nested risk object. Every type only stores and returns its fields through
 * matching get and set methods, with no checks, conversions or defaults beyond Java's own.
 * References start null and numbers start at 0 until a setter runs. Field and method names keep
 * their underscores, so each getter and setter name matches its field exactly.
 */
package com.ellatia.solmera.bean;

import java.util.List;

/**
 * The four fields are independent: setting one never touches another, and any of them may still be
 * null when read.
 */
public class WithdrawIndexBean {

    private SettingBean setting;
    private UserInfoBean user_info;
    private String user_tag;
    /**
     * Null until setSku runs, so code reading the list must handle that; an empty list is also
     * accepted, since nothing here checks its size.
     */
    private List<SkuBean> sku;

    public SettingBean getSetting() {
        return setting;
    }

    public void setSetting(SettingBean setting) {
        this.setting = setting;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public String getUser_tag() {
        return user_tag;
    }

    public void setUser_tag(String user_tag) {
        this.user_tag = user_tag;
    }

    public List<SkuBean> getSku() {
        return sku;
    }

    /**
     * Stores the passed list itself, not a copy, so later changes made through the caller's
     * reference show up in getSku.
     */
    public void setSku(List<SkuBean> sku) {
        this.sku = sku;
    }

    /**
     * Declared static, so an instance needs no outer WithdrawIndexBean and can be built and filled
     * on its own.
     */
    public static class SettingBean {

        private int deduct_coin_scene_id;
        private int send_coin_scene_id;
        private String clear_tips;
        private String pocket_tips;
        /**
         * Kept as a long while both scene ids are int, so values above the int limit of
         * 2,147,483,647 fit here but would not fit in those fields.
         */
        private long diff_exp_value;

        public int getDeduct_coin_scene_id() {
            return deduct_coin_scene_id;
        }

        public void setDeduct_coin_scene_id(int deduct_coin_scene_id) {
            this.deduct_coin_scene_id = deduct_coin_scene_id;
        }

        public int getSend_coin_scene_id() {
            return send_coin_scene_id;
        }

        public void setSend_coin_scene_id(int send_coin_scene_id) {
            this.send_coin_scene_id = send_coin_scene_id;
        }

        public String getClear_tips() {
            return clear_tips;
        }

        public void setClear_tips(String clear_tips) {
            this.clear_tips = clear_tips;
        }

        public String getPocket_tips() {
            return pocket_tips;
        }

        public void setPocket_tips(String pocket_tips) {
            this.pocket_tips = pocket_tips;
        }

        public long getDiff_exp_value() {
            return diff_exp_value;
        }

        public void setDiff_exp_value(long diff_exp_value) {
            this.diff_exp_value = diff_exp_value;
        }
    }

    public static class UserInfoBean {

        /**
         * Both timestamps are kept as raw strings; nothing here parses or compares them, so any
         * format passes through unchanged.
         */
        private String created_time;
        private String updated_time;
        private int id;
        private int member_id;
        private String tuid;
        private int exp_level_id;
        private long exp_value;
        /**
         * An int, unlike exp_value, which is a long; a balance above 2,147,483,647 cannot be held
         * here.
         */
        private int coin_balance;

        public String getCreated_time() {
            return created_time;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }

        public String getUpdated_time() {
            return updated_time;
        }

        public void setUpdated_time(String updated_time) {
            this.updated_time = updated_time;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMember_id() {
            return member_id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public String getTuid() {
            return tuid;
        }

        public void setTuid(String tuid) {
            this.tuid = tuid;
        }

        public int getExp_level_id() {
            return exp_level_id;
        }

        public void setExp_level_id(int exp_level_id) {
            this.exp_level_id = exp_level_id;
        }

        public long getExp_value() {
            return exp_value;
        }

        public void setExp_value(long exp_value) {
            this.exp_value = exp_value;
        }

        public int getCoin_balance() {
            return coin_balance;
        }

        public void setCoin_balance(int coin_balance) {
            this.coin_balance = coin_balance;
        }
    }

    public static class SkuBean {

        private int sku_id;
        /**
         * Only stored; nothing in these types orders the sku list by this value, so any ordering
         * must happen where the list is used.
         */
        private int sort;
        private int sku_status;
        private int level_id;
        private String level_title;
        private String amount_tips;
        private String amount_title;
        private String level_tips;
        private int sku_amount;
        private String amount_title2;
        private String tips;
        /**
         * Stays null when no risk object is set, so callers reading the daily limit must check
         * getRisk first.
         */
        private RiskBean risk;

        public int getSku_id() {
            return sku_id;
        }

        public void setSku_id(int sku_id) {
            this.sku_id = sku_id;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getSku_status() {
            return sku_status;
        }

        public void setSku_status(int sku_status) {
            this.sku_status = sku_status;
        }

        public int getLevel_id() {
            return level_id;
        }

        public void setLevel_id(int level_id) {
            this.level_id = level_id;
        }

        public String getLevel_title() {
            return level_title;
        }

        public void setLevel_title(String level_title) {
            this.level_title = level_title;
        }

        public String getAmount_tips() {
            return amount_tips;
        }

        public void setAmount_tips(String amount_tips) {
            this.amount_tips = amount_tips;
        }

        public String getAmount_title() {
            return amount_title;
        }

        public void setAmount_title(String amount_title) {
            this.amount_title = amount_title;
        }

        public String getLevel_tips() {
            return level_tips;
        }

        public void setLevel_tips(String level_tips) {
            this.level_tips = level_tips;
        }

        public int getSku_amount() {
            return sku_amount;
        }

        public void setSku_amount(int sku_amount) {
            this.sku_amount = sku_amount;
        }

        public String getAmount_title2() {
            return amount_title2;
        }

        public void setAmount_title2(String amount_title2) {
            this.amount_title2 = amount_title2;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public RiskBean getRisk() {
            return risk;
        }

        public void setRisk(RiskBean risk) {
            this.risk = risk;
        }

        /**
         * Holds a single int. Because 0 is both the default and a valid set value, an unset limit
         * cannot be told apart from a limit of 0.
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
