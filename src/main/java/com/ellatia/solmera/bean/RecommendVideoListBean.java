/*
 * Data holder for one page of recommended videos. It has paging counters at the top and a list of
 * entries, each with its title, cover images, tags, play progress, episode counts, subscription
 * state and an optional titbit link.
 */
package com.ellatia.solmera.bean;

import java.util.ArrayList;
import java.util.List;

public class RecommendVideoListBean {

    public Integer curr_page;
    public Integer total;
    public Integer page_total;
    /**
     * Entries of the current page, one ListDTO per video.
     */
    public ArrayList<ListDTO> list;

    public static class ListDTO {
        public Integer id;
        public String title;
        public String cover;
        public List<String> tags;
        public String thumb_cover;
        public String layout;
        public Integer play_no;
        public String play_no_text;
        public Integer episode_num;
        public Integer update_status;
        public Integer subscribed;
        public Integer has_titbit;
        public String titbit_url;
        public String subscribe_text;
        public String update_text;
        public String snapshot;//封面截图

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

    }
}
