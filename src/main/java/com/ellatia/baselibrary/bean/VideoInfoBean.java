/*
 * Holds the data for a series' playback screen as one object graph: a list of episode entries, the
 * series details, a new-user reward, a ranked series entry, a play-page button setup and three
 * integer switches. The top-level class and its four static nested classes are plain holders.
 * Apart from SeriesInfoBean's getPlayIndex and isSubscribed, every method just returns or stores
 * one field. Nothing is validated or copied, so unset int fields read as 0 and unset object fields
 * as null, and a caller must null-check each nested part before using it.
 */
package com.ellatia.baselibrary.bean;

import java.util.List;

/**
 * Root of the graph. Each getter hands back the stored reference itself, so edits a caller makes
 * to the returned list or nested objects also change this instance.
 */
public class VideoInfoBean {
    /**
     * Episode entries in whatever order they were set. The list may be null or empty, and nothing
     * here ties its size to SeriesInfoBean's episode_num.
     */
    private List<VideoPlayBean> episode_list;
    private SeriesInfoBean series_info;
    private NewUserAward new_user_award;
    private RankSeries rank_series;
    private playPage play_page;
    /**
     * Three integer switches kept as raw ints. No method here turns them into booleans, so callers
     * decide which values count as on, and a value never set reads as 0.
     */
    private int auto_unlock;
    private int ad_free_coupon;
    private int auto_play_ad;
    public List<VideoPlayBean> getEpisode_list() {
        return episode_list;
    }

    public SeriesInfoBean getSeries_info() {
        return series_info;
    }

    public void setEpisode_list(List<VideoPlayBean> episode_list) {
        this.episode_list = episode_list;
    }

    public void setSeries_info(SeriesInfoBean series_info) {
        this.series_info = series_info;
    }

    public NewUserAward getNew_user_award() {
        return new_user_award;
    }

    public RankSeries getRank_series() {
        return rank_series;
    }

    public void setNew_user_award(NewUserAward new_user_award) {
        this.new_user_award = new_user_award;
    }

    public void setRank_series(RankSeries rank_series) {
        this.rank_series = rank_series;
    }

    public playPage getPlay_page() {
        return play_page;
    }

    public void setPlay_page(playPage play_page) {
        this.play_page = play_page;
    }

    public int getAuto_unlock() {
        return auto_unlock;
    }

    public void setAuto_unlock(int auto_unlock) {
        this.auto_unlock = auto_unlock;
    }

    public int getAd_free_coupon() {
        return ad_free_coupon;
    }

    public void setAd_free_coupon(int ad_free_coupon) {
        this.ad_free_coupon = ad_free_coupon;
    }

    public int getAuto_play_ad() {
        return auto_play_ad;
    }

    public void setAuto_play_ad(int auto_play_ad) {
        this.auto_play_ad = auto_play_ad;
    }

    /**
     * Static nested class, so it can be built with new VideoInfoBean.playPage() without an outer
     * instance. Its fields are declared among the methods rather than at the top; Java allows a
     * method to use a field declared further down, and the order has no effect on behaviour.
     */
    public static class playPage{
        private String btn_active_class;
        private String btn_class;
        /**
         * Wildcard element type: elements from the getter come back as Object, so a caller must
         * check and cast each one before use.
         */
        private List<?> btn_hide_control;

        public int getCoin_unlock_num() {
            return coin_unlock_num;
        }
        private String btn_hide_control_action;
        private String btn_link_url;
        private int coin_unlock_num;

        public int getCoin_unlock_coins() {
            return coin_unlock_coins;
        }

        public String getCoin_unlock_text() {
            return coin_unlock_text;
        }

        public int getCoin_unlock_scene_id() {
            return coin_unlock_scene_id;
        }

        public void setCoin_unlock_coins(int coin_unlock_coins) {
            this.coin_unlock_coins = coin_unlock_coins;
        }

        public void setCoin_unlock_text(String coin_unlock_text) {
            this.coin_unlock_text = coin_unlock_text;
        }

        public void setCoin_unlock_scene_id(int coin_unlock_scene_id) {
            this.coin_unlock_scene_id = coin_unlock_scene_id;
        }

        /**
         * Coin-unlock settings read through the getters above; the int ones read 0 until set and
         * the text reads null.
         */
        private int coin_unlock_coins;
        private String coin_unlock_text;
        private int coin_unlock_scene_id;

        public String getBtn_active_class() {
            return btn_active_class;
        }

        public String getBtn_class() {
            return btn_class;
        }

        public List<?> getBtn_hide_control() {
            return btn_hide_control;
        }

        public String getBtn_hide_control_action() {
            return btn_hide_control_action;
        }

        public String getBtn_link_url() {
            return btn_link_url;
        }

        /**
         * btn_show and click_enable are raw ints with no boolean helpers, so callers must compare
         * them against the exact values the rest of the app expects.
         */
        public int getBtn_show() {
            return btn_show;
        }

        public int getClick_enable() {
            return click_enable;
        }

        private int btn_show;
        private int click_enable;

        public void setBtn_active_class(String btn_active_class) {
            this.btn_active_class = btn_active_class;
        }

        public void setBtn_class(String btn_class) {
            this.btn_class = btn_class;
        }

        public void setBtn_hide_control(List<?> btn_hide_control) {
            this.btn_hide_control = btn_hide_control;
        }

        public void setBtn_hide_control_action(String btn_hide_control_action) {
            this.btn_hide_control_action = btn_hide_control_action;
        }

        public void setBtn_link_url(String btn_link_url) {
            this.btn_link_url = btn_link_url;
        }

        public void setCoin_unlock_num(int coin_unlock_num) {
            this.coin_unlock_num = coin_unlock_num;
        }
        public void setBtn_show(int btn_show) {
            this.btn_show = btn_show;
        }

        public void setClick_enable(int click_enable) {
            this.click_enable = click_enable;
        }
    }

    /**
     * Same shape as SeriesInfoBean, but with int rather than long amounts and without desc,
     * registration_number or the extra update texts. It adds has_titbit, snapshot, subscribe_text
     * and titbit_url, and it has no getPlayIndex, so its play_no must be turned into an index by
     * the caller.
     */
    public static class RankSeries{
        /**
         * This is an int here but a long in SeriesInfoBean, so copying that long into this field
         * needs an explicit cast that drops the upper 32 bits; for example 4294967297 becomes 1.
         */
        private int buy_series_amount;
        private String cover;
        private int episode_num;
        private int favorable_price;

        public int getBuy_series_amount() {
            return buy_series_amount;
        }

        public String getCover() {
            return cover;
        }

        public int getEpisode_num() {
            return episode_num;
        }

        public int getFavorable_price() {
            return favorable_price;
        }

        public String getFavorable_price_countdown_text() {
            return favorable_price_countdown_text;
        }

        public String getFavorable_price_text() {
            return favorable_price_text;
        }

        /**
         * has_titbit and subscribed are raw ints here; unlike SeriesInfoBean there is no
         * isSubscribed-style helper, so callers compare the values themselves.
         */
        public int getHas_titbit() {
            return has_titbit;
        }

        public int getId() {
            return id;
        }

        public int getLock_status() {
            return lock_status;
        }

        /**
         * Raw stored number. A caller wanting a zero-based position must apply the same
         * clamp-and-subtract step as SeriesInfoBean.getPlayIndex.
         */
        public int getPlay_no() {
            return play_no;
        }

        public String getPlay_no_text() {
            return play_no_text;
        }

        public String getSku_id() {
            return sku_id;
        }

        public String getSnapshot() {
            return snapshot;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getSubscribe_text() {
            return subscribe_text;
        }

        public int getSubscribed() {
            return subscribed;
        }

        public String getThumb_cover() {
            return thumb_cover;
        }

        public String getTitbit_url() {
            return titbit_url;
        }

        public String getTitle() {
            return title;
        }

        public int getUpdate_status() {
            return update_status;
        }

        public String getUpdate_text() {
            return update_text;
        }

        public void setBuy_series_amount(int buy_series_amount) {
            this.buy_series_amount = buy_series_amount;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setEpisode_num(int episode_num) {
            this.episode_num = episode_num;
        }

        public void setFavorable_price(int favorable_price) {
            this.favorable_price = favorable_price;
        }

        public void setFavorable_price_countdown_text(String favorable_price_countdown_text) {
            this.favorable_price_countdown_text = favorable_price_countdown_text;
        }

        public void setFavorable_price_text(String favorable_price_text) {
            this.favorable_price_text = favorable_price_text;
        }

        public void setHas_titbit(int has_titbit) {
            this.has_titbit = has_titbit;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLock_status(int lock_status) {
            this.lock_status = lock_status;
        }

        public void setPlay_no(int play_no) {
            this.play_no = play_no;
        }

        public void setPlay_no_text(String play_no_text) {
            this.play_no_text = play_no_text;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public void setSnapshot(String snapshot) {
            this.snapshot = snapshot;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setSubscribe_text(String subscribe_text) {
            this.subscribe_text = subscribe_text;
        }

        public void setSubscribed(int subscribed) {
            this.subscribed = subscribed;
        }

        public void setThumb_cover(String thumb_cover) {
            this.thumb_cover = thumb_cover;
        }

        public void setTitbit_url(String titbit_url) {
            this.titbit_url = titbit_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdate_status(int update_status) {
            this.update_status = update_status;
        }

        public void setUpdate_text(String update_text) {
            this.update_text = update_text;
        }

        /**
         * These fields are declared after the setters, which is legal Java and changes nothing.
         * Strings start as null and ints as 0, so a getter on a field that was never set returns
         * one of those.
         */
        private String favorable_price_countdown_text;
        private String favorable_price_text;
        private int has_titbit;
        private int id;
        private int lock_status;
        private int play_no;
        private String play_no_text;
        private String sku_id;
        private String snapshot;
        private String sub_title;
        private String subscribe_text;
        private int subscribed;
        private String thumb_cover;
        private String titbit_url;
        private String title;
        private int update_status;
        private String update_text;
    }
    /**
     * Reward offered to a new user: an icon reference, a numeric amount and two texts. Because
     * reward_type is a String, any comparison against it must use equals rather than ==.
     */
    public static class NewUserAward{
        private String icon;
        private int reward;
        private String reward_desc;
        private String reward_type;

        public String getIcon() {
            return icon;
        }

        public int getReward() {
            return reward;
        }

        public String getReward_desc() {
            return reward_desc;
        }

        public String getReward_type() {
            return reward_type;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public void setReward_desc(String reward_desc) {
            this.reward_desc = reward_desc;
        }

        public void setReward_type(String reward_type) {
            this.reward_type = reward_type;
        }
    }

    /**
     * Series details. This is the only class in the file whose methods do more than plain access,
     * through getPlayIndex and isSubscribed.
     */
    public static class SeriesInfoBean {
        /**
         * Stored as a long, so values above Integer.MAX_VALUE (2147483647) are kept intact, unlike
         * the int copy in RankSeries.
         */
        private long buy_series_amount;
        private String cover;
        private String desc;
        private int episode_num;
        private long favorable_price;

        public long getBuy_series_amount() {
            return buy_series_amount;
        }

        public String getCover() {
            return cover;
        }

        public String getDesc() {
            return desc;
        }

        public int getEpisode_num() {
            return episode_num;
        }

        public long getFavorable_price() {
            return favorable_price;
        }

        public String getFavorable_price_countdown_text() {
            return favorable_price_countdown_text;
        }

        public String getFavorable_price_text() {
            return favorable_price_text;
        }

        public int getId() {
            return id;
        }

        public int getLock_status() {
            return lock_status;
        }

        /**
         * Turns the stored play_no into a zero-based position. A positive value has one
         * subtracted, and zero or any negative value is clamped to 0. For example, play_no 3 gives
         * 2 and play_no 1 gives 0, while play_no 0 (also the value when unset) or -4 gives 0 as
         * well. No upper bound is checked against episode_num or any list size.
         */
        public int getPlayIndex(){
            return play_no <= 0 ? 0 : play_no - 1;
        }
        public int getPlay_no() {
            return play_no;
        }

        public String getPlay_no_text() {
            return play_no_text;
        }

        public String getSku_id() {
            return sku_id;
        }

        public String getSub_title() {
            return sub_title;
        }

        public int getSubscribed() {
            return subscribed;
        }

        public String getThumb_cover() {
            return thumb_cover;
        }

        public String getTitle() {
            return title;
        }

        public int getUpdate_status() {
            return update_status;
        }

        public String getUpdate_text() {
            return update_text;
        }

        public String getUpdate_text2() {
            return update_text2;
        }

        public String getUpdate_text3() {
            return update_text3;
        }
        /**
         * True only when subscribed is exactly 1; 0, 2 or any other value, including a field that
         * was never set, gives false.
         */
        public boolean isSubscribed(){
            return subscribed == 1;
        }
        private String favorable_price_countdown_text;
        private String favorable_price_text;
        private int id;
        private int lock_status;

        /**
         * Public with no getter or setter, so it is read and written directly as a field; it stays
         * null until assigned.
         */
        public String registration_number;
        private int play_no;
        private String play_no_text;
        private String sku_id;
        private String sub_title;
        private int subscribed;
        private String thumb_cover;
        private String title;
        private int update_status;
        private String update_text;
        /**
         * update_text2 and update_text3 are independent fields, each with its own accessors;
         * neither falls back to update_text when null.
         */
        private String update_text2;
        private String update_text3;

        public void setBuy_series_amount(long buy_series_amount) {
            this.buy_series_amount = buy_series_amount;
        }
        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEpisode_num(int episode_num) {
            this.episode_num = episode_num;
        }
        public void setFavorable_price(long favorable_price) {
            this.favorable_price = favorable_price;
        }

        public void setFavorable_price_countdown_text(String favorable_price_countdown_text) {
            this.favorable_price_countdown_text = favorable_price_countdown_text;
        }

        public void setFavorable_price_text(String favorable_price_text) {
            this.favorable_price_text = favorable_price_text;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLock_status(int lock_status) {
            this.lock_status = lock_status;
        }

        public void setPlay_no(int play_no) {
            this.play_no = play_no;
        }

        public void setPlay_no_text(String play_no_text) {
            this.play_no_text = play_no_text;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setSubscribed(int subscribed) {
            this.subscribed = subscribed;
        }

        public void setThumb_cover(String thumb_cover) {
            this.thumb_cover = thumb_cover;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdate_status(int update_status) {
            this.update_status = update_status;
        }

        public void setUpdate_text(String update_text) {
            this.update_text = update_text;
        }

        public void setUpdate_text2(String update_text2) {
            this.update_text2 = update_text2;
        }

        public void setUpdate_text3(String update_text3) {
            this.update_text3 = update_text3;
        }
    }
}
