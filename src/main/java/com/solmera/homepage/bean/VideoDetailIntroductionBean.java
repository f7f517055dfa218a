/*
 * Holds a video detail payload: one info record and a list of play items from the base library,
 * both public fields. isSubscribed is the only logic, turning the subscribed int into a boolean.
 */
package com.solmera.homepage.bean;

import com.ellatia.baselibrary.bean.VideoPlayBean;

import java.util.List;

public class VideoDetailIntroductionBean {

    public InfoDTO info;
    public List<VideoPlayBean> list;
    public static class InfoDTO {
        public String cover;
        public String desc;
        public int episode_num;
        public int has_titbit;
        public int id;
        public int play_count;
        public String play_count_text;
        public int play_no;
        public String play_no_text;
        public String snapshot;
        public String subscribe_text;
        public int subscribed;
        public String thumb_cover;
        public String titbit_url;
        public String title;
        public int update_status;
        public String update_text;
        public List<String> tags;

        /**
         * True only when subscribed equals 1; 0, 2 or -1 all give false, so any other positive
         * code is read as not subscribed.
         */
        public boolean isSubscribed(){
            return subscribed == 1;
        }
    }

    public static class ListDTO {
        public String coin_lock_tips;
        public String cover;
        public int duration;
        public String episode_no_text;
        public int id;
        public int index;
        public int like_num;
        public int lock_status;
        public String lock_tips;
        public String snapshot;
        public String title;
        public String video_url;
    }
}
