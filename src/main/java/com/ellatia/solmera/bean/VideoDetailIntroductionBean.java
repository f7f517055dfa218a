/*
 * Plain data holder for a video detail introduction. info describes the series as a whole: play
 * count, episode count, subscription state, titbit link, covers, tags and update state. list holds
 * one entry per episode, with lock state, duration, video URL and likes. The int fields read 0
 * when not set.
 */
package com.ellatia.solmera.bean;

import java.util.List;

public class VideoDetailIntroductionBean {

    public InfoDTO info;
    public List<ListDTO> list;

    public static class InfoDTO {

        public int play_no;
        public int episode_num;
        public int id;
        public String play_no_text;
        public int subscribed;
        public String subscribe_text;
        public String titbit_url;
        public String cover;
        public String snapshot;
        public String desc;
        public int has_titbit;
        public String thumb_cover;
        public String title;
        public int update_status;
        public String update_text;
        public List<String> tags;
    }

    public static class ListDTO {

        public int index;
        public String lock_tips;
        public int lock_status;
        public int duration;
        public String snapshot;
        public String coin_lock_tips;
        public String title;
        public String episode_no_text;
        public String cover;
        public int like_num;
        public String video_url;
        public int id;
    }
}
