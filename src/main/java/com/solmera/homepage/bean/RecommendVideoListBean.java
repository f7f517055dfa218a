/*
 * Holds one page of a video list: the three page counters are boxed and read null when unset, and
 * list is declared as ArrayList, so any assignment must supply that concrete type.
 */
package com.solmera.homepage.bean;

import java.util.ArrayList;
import java.util.List;

public class RecommendVideoListBean {

    public Integer curr_page;
    public Integer page_total;
    public Integer total;
    public ArrayList<ListDTO> list;

    public static class ListDTO {
        public Integer id;
        public String cover;
        public String thumb_cover;
        public String title;
        public Integer episode_num;
        public Integer update_status;
        public String update_text;
        public Integer subscribed;
        public String subscribe_text;
        public String layout;
        public Integer play_no;
        public String play_no_text;
        public String snapshot;
        /**
         * Boxed here but a primitive int in ItemEntity.ListBean, so copying across needs a null
         * check first.
         */
        public Integer has_titbit;
        public String titbit_url;
        public List<String> tags;
        public List<String> corner_mark;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }
    }
}
