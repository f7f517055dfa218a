/*
 * Holds one page of a viewing history result: a list of ListBean entries, an order total and a
 * page number, all set and read through plain accessors with no checks or derived values. ListBean
 * describes one series entry. Its constructor fills only id, title, sub_title and cover, so every
 * other field keeps its default until its setter runs. The class is not Parcelable, so passing it
 * between Android components needs another route.
 */
package com.ellatia.my.bean;

import java.util.List;

public class HistoryBean {
        /**
         * Null until setList is called. The getter returns the same list object, so changes made
         * through it show up here.
         */
        private List<ListBean> list;
        /**
         * Stored as given. Nothing here compares it with the size of list.
         */
        private int order_total;
        private int page;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getOrder_total() {
        return order_total;
    }

    public void setOrder_total(int order_total) {
        this.order_total = order_total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * One entry in the page. Every value arrives through the constructor or a setter, and no
     * method derives one field from another.
     */
    public static class ListBean {


        private int id;


        private String title;

        private String sub_title;

        private String cover;

        private int episode_num;


        /**
         * play_no and play_no_text are separate fields. Setting one does not update the other, so
         * a caller that changes the number and shows both must set the text as well.
         */
        private int play_no;

        private String play_no_text;


        private int subscribed;

        private String thumb_cover;


        /**
         * sku_id is a String while id is an int, and this class does no conversion between them.
         */
        private String sku_id;
        private int buy_series_amount;

        private String update_text;


        private int lock_status;

        private int update_status;

        /**
         * Only four fields are set here. episode_num, play_no, subscribed, buy_series_amount and
         * the two status ints stay 0, and the other String fields stay null, until their setters
         * run.
         */
        public ListBean(int id, String title, String sub_title, String cover) {
            this.id = id;
            this.title = title;
            this.sub_title = sub_title;
            this.cover = cover;
        }

        public int getBuy_series_amount() {
            return buy_series_amount;
        }

        public void setBuy_series_amount(int buy_series_amount) {
            this.buy_series_amount = buy_series_amount;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getEpisode_num() {
            return episode_num;
        }

        public void setEpisode_num(int episode_num) {
            this.episode_num = episode_num;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLock_status() {
            return lock_status;
        }

        public void setLock_status(int lock_status) {
            this.lock_status = lock_status;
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

        public String getSku_id() {
            return sku_id;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public int getSubscribed() {
            return subscribed;
        }

        public void setSubscribed(int subscribed) {
            this.subscribed = subscribed;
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
    }
}
