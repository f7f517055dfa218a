/*
 * Data holder for a series introduction: the series info in InfoDTO and its episodes as
 * VideoInfoBean.EpisodeListBean items. ListDTO separately describes an episode with cover,
 * duration, lock state and video URL.
 */
package com.ellatia.solmera.plus.bean;

import com.ellatia.solmera.bean.VideoInfoBean;

import java.util.List;

public class VideoDetailIntroductionBean {

    public InfoDTO info;
    /**
     * Episodes use the shared VideoInfoBean.EpisodeListBean type, not ListDTO below.
     */
    public List<VideoInfoBean.EpisodeListBean> list;

    public static class InfoDTO {

        /**
         * Only a subscribed value of exactly 1 counts as subscribed; 0 or any other number returns
         * false.
         */
        public boolean isSubscribed() {
            return subscribed == 1;
        }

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
