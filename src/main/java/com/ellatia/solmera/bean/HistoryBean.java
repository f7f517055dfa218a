/*
 * Carries one page of a history listing: the page number, an order_total count and a list of
 * ListBean entries. Each entry describes a series with its cover, titles, episode and update
 * status, subscription flag, playback position, purchase amount, lock status and sku_id. Both the
 * outer class and the nested ListBean only hold values. Every getter returns the stored field and
 * every setter overwrites it without checks, so null lists and zero numbers pass through
 * unchanged.
 */
package com.ellatia.solmera.bean;

import java.util.List;

public class HistoryBean {

    private int page;
    private int order_total;
    /**
     * Held by reference: setList stores the caller's own list and getList hands back that same
     * object, so a change made through either is seen by the other.
     */
    private List<ListBean> list;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getOrder_total() {
        return order_total;
    }

    public void setOrder_total(int order_total) {
        this.order_total = order_total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so an entry can be built without an enclosing HistoryBean.
     */
    public static class ListBean {

        private int id;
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
        /**
         * Stored as an int here, whereas VideoInfoBean.SeriesInfoBean keeps its field of the same
         * name as a long, so copying a value from there needs a narrowing cast.
         */
        private int buy_series_amount;
        private int lock_status;
        private String sku_id;

        /**
         * The only constructor, so every caller must supply id, title, sub_title and cover. The
         * other fields start at 0 or null until their setters run: new ListBean(5, t, s, c) leaves
         * episode_num and lock_status at 0 and sku_id null.
         */
        public ListBean(int id,String title,String sub_title,String cover) {
            this.id =id;
            this.title =title;
            this.sub_title =sub_title;
            this.cover =cover;
        }
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public void setSubscribed(int subscribed) {
            this.subscribed = subscribed;
        }

        public int getPlay_no() {
            return play_no;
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

        public int getBuy_series_amount() {
            return buy_series_amount;
        }

        public void setBuy_series_amount(int buy_series_amount) {
            this.buy_series_amount = buy_series_amount;
        }

        public int getLock_status() {
            return lock_status;
        }

        public void setLock_status(int lock_status) {
            this.lock_status = lock_status;
        }

        public String getSku_id() {
            return sku_id;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }
    }
}
