/*
 * Carries the result of an unlock step as mutable data: a count, a list of episode ids, alert and
 * text strings, the next index, and a nested coin send record that points to a user info record.
 * The outer class keeps its fields private behind accessors, while both nested classes expose
 * public fields that accessors also read and write, so either path changes the same value. Nothing
 * links count to the size of episode_ids or checks the next index against it.
 */
package com.solmera.homepage.bean;

import java.util.List;

public class UnlockBean {

    /**
     * Stored separately from episode_ids; with 3 ids set, count still reads 0 until setCount is
     * called.
     */
    private int count;
    private List<String> episode_ids;
    private SendCoinsBean send_coins;
    /**
     * The open flag is a String, not a boolean or int, so callers compare its text themselves.
     */
    private String unlock_alert_open;
    private String unlock_alert_text;
    private String unlock_curr_text;
    private int unlock_next_index;

    public int getCount() {
        return count;
    }

    public List<String> getEpisode_ids() {
        return episode_ids;
    }

    public SendCoinsBean getSend_coins() {
        return send_coins;
    }

    public String getUnlock_alert_open() {
        return unlock_alert_open;
    }

    public String getUnlock_alert_text() {
        return unlock_alert_text;
    }

    public String getUnlock_curr_text() {
        return unlock_curr_text;
    }

    public int getUnlock_next_index() {
        return unlock_next_index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEpisode_ids(List<String> episode_ids) {
        this.episode_ids = episode_ids;
    }

    public void setSend_coins(SendCoinsBean send_coins) {
        this.send_coins = send_coins;
    }

    public void setUnlock_alert_open(String unlock_alert_open) {
        this.unlock_alert_open = unlock_alert_open;
    }

    public void setUnlock_alert_text(String unlock_alert_text) {
        this.unlock_alert_text = unlock_alert_text;
    }

    public void setUnlock_curr_text(String unlock_curr_text) {
        this.unlock_curr_text = unlock_curr_text;
    }

    public void setUnlock_next_index(int unlock_next_index) {
        this.unlock_next_index = unlock_next_index;
    }

    /**
     * Writing coin_send_value directly or through setCoin_send_value has the same effect, since
     * the field is public.
     */
    public static class SendCoinsBean {
        public int coin_send_value;
        public int exp_send_value;
        public String send_msg;
        public String send_tag;
        /**
         * Refers to the sibling UserInfo class, not one nested inside SendCoinsBean; null until
         * set.
         */
        public UserInfo user_info;

        public int getCoin_send_value() {
            return coin_send_value;
        }

        public int getExp_send_value() {
            return exp_send_value;
        }

        public String getSend_msg() {
            return send_msg;
        }

        public String getSend_tag() {
            return send_tag;
        }

        public UserInfo getUser_info() {
            return user_info;
        }

        public void setCoin_send_value(int coin_send_value) {
            this.coin_send_value = coin_send_value;
        }

        public void setExp_send_value(int exp_send_value) {
            this.exp_send_value = exp_send_value;
        }

        public void setSend_msg(String send_msg) {
            this.send_msg = send_msg;
        }

        public void setSend_tag(String send_tag) {
            this.send_tag = send_tag;
        }

        public void setUser_info(UserInfo user_info) {
            this.user_info = user_info;
        }

    }

    /**
     * Declared beside SendCoinsBean rather than inside it, so it is referenced as
     * UnlockBean.UserInfo.
     */
    public static class UserInfo {
        public int coin_balance;
        public int exp_level_id;
        public int exp_value;

        public int getCoin_balance() {
            return coin_balance;
        }

        public int getExp_level_id() {
            return exp_level_id;
        }

        public int getExp_value() {
            return exp_value;
        }

        public void setCoin_balance(int coin_balance) {
            this.coin_balance = coin_balance;
        }

        public void setExp_level_id(int exp_level_id) {
            this.exp_level_id = exp_level_id;
        }

        public void setExp_value(int exp_value) {
            this.exp_value = exp_value;
        }
    }
}
