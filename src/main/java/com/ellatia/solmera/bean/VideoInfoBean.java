/*
 * Carries the detail of one series for playback. series_info holds the series metadata, purchase
 * and pricing fields and saved play position. episode_list holds each episode's url, duration and
 * lock state, and auto_play_ad is a flag. Beyond plain accessors, SeriesInfoBean turns its
 * play_no, treated as 1-based, into a 0-based index and its subscribed code into a boolean.
 * EpisodeListBean turns lock_status into an unlocked flag.
 */
package com.ellatia.solmera.bean;

import java.util.List;

public class VideoInfoBean {

    private SeriesInfoBean series_info;
    private List<EpisodeListBean> episode_list;
    /**
     * Kept as a raw int code; nothing in this class interprets it.
     */
    private int auto_play_ad;

    public SeriesInfoBean getSeries_info() {
        return series_info;
    }

    public void setSeries_info(SeriesInfoBean series_info) {
        this.series_info = series_info;
    }

    public List<EpisodeListBean> getEpisode_list() {
        return episode_list;
    }

    public int getAuto_play_ad() {
        return auto_play_ad;
    }

    public void setAuto_play_ad(int auto_play_ad) {
        this.auto_play_ad = auto_play_ad;
    }


    public void setEpisode_list(List<EpisodeListBean> episode_list) {
        this.episode_list = episode_list;
    }

    public static class SeriesInfoBean {

        private int id;
        /**
         * Amounts and favorable_price are longs, so values beyond the int range fit, unlike the
         * int buy_series_amount in HistoryBean.ListBean.
         */
        private long buy_series_amount;
        private int lock_status;
        private String cover;
        private String thumb_cover;
        private String title;
        private String sub_title;
        private int episode_num;
        private int update_status;
        private String update_text;
        private int subscribed;
        private int play_no;
        private String play_no_text;
        private String sku_id;
        private long favorable_price;
        private String favorable_price_text;
        private String favorable_price_countdown_text;

        public long getFavorable_price() {
            return favorable_price;
        }

        public void setFavorable_price(long favorable_price) {
            this.favorable_price = favorable_price;
        }

        public String getFavorable_price_text() {
            return favorable_price_text;
        }

        public void setFavorable_price_text(String favorable_price_text) {
            this.favorable_price_text = favorable_price_text;
        }

        public String getFavorable_price_countdown_text() {
            return favorable_price_countdown_text;
        }

        public void setFavorable_price_countdown_text(String favorable_price_countdown_text) {
            this.favorable_price_countdown_text = favorable_price_countdown_text;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getBuy_series_amount() {
            return buy_series_amount;
        }

        public void setBuy_series_amount(long buy_series_amount) {
            this.buy_series_amount = buy_series_amount;
        }

        public int getLock_status() {
            return lock_status;
        }

        public void setLock_status(int lock_status) {
            this.lock_status = lock_status;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getThumb_cover() {
            return thumb_cover;
        }

        public void setThumb_cover(String thumb_cover) {
            this.thumb_cover = thumb_cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public int getEpisode_num() {
            return episode_num;
        }

        public void setEpisode_num(int episode_num) {
            this.episode_num = episode_num;
        }

        public int getUpdate_status() {
            return update_status;
        }

        public void setUpdate_status(int update_status) {
            this.update_status = update_status;
        }

        public String getUpdate_text() {
            return update_text;
        }

        public void setUpdate_text(String update_text) {
            this.update_text = update_text;
        }

        public int getSubscribed() {
            return subscribed;
        }

        /**
         * Only exactly 1 counts as subscribed, so 0, 2 or -1 all give false. getSubscribed still
         * returns the raw code.
         */
        public boolean isSubscribed() {
            return subscribed == 1;
        }

        public void setSubscribed(int subscribed) {
            this.subscribed = subscribed;
        }

        public int getPlay_no() {
            return play_no;
        }
        /**
         * Turns the 1-based play_no into a 0-based index: play_no 3 gives 2, and 0 or any negative
         * value gives 0, so the result is never negative. The play_no<=0 test runs before the
         * subtraction, so Integer.MIN_VALUE gives 0 instead of wrapping around. The result is not
         * checked against the episode count, so a play_no past the last episode gives an index
         * past the end.
         */
        public int getPlayIndex() {
            return Math.max(play_no<=0?0:play_no-1,0);
        }
        public void setPlay_no(int play_no) {
            this.play_no = play_no;
        }

        public String getPlay_no_text() {
            return play_no_text;
        }

        public void setPlay_no_text(String play_no_text) {
            this.play_no_text = play_no_text;
        }

        public String getSku_id() {
            return sku_id;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }
    }

    public static class EpisodeListBean {

        private int id;
        /**
         * index and id are separate stored fields; neither is derived from the episode's position
         * in the list.
         */
        private int index;
        private String cover;
        private String title;
        private String episode_no_text;
        private String video_url;
        private int duration;
        private int lock_status;
        private String lock_tips;
        private int series_id;

        public int getSeries_id() {
            return series_id;
        }

        /**
         * Unlike the other setters, this one returns this, which allows chained calls such as
         * episode.setSeries_id(7).getSeries_id().
         */
        public EpisodeListBean setSeries_id(int series_id) {
            this.series_id = series_id;
            return this;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getEpisode_no_text() {
            return episode_no_text;
        }

        public void setEpisode_no_text(String episode_no_text) {
            this.episode_no_text = episode_no_text;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getLock_status() {
            return lock_status;
        }

        public void setLock_status(int lock_status) {
            this.lock_status = lock_status;
        }

        public String getLock_tips() {
            return lock_tips;
        }

        public void setLock_tips(String lock_tips) {
            this.lock_tips = lock_tips;
        }


        /**
         * Only lock_status 1 counts as locked; 0 and every other value count as unlocked.
         */
        public boolean isUnlock() {
            return lock_status != 1;
        }
    }
}
