/*
 * Describes one episode for playback: its identity, media address, length, lock state, texts and
 * like data. It can be passed between Android components as a Parcelable. writeToParcel,
 * readFromParcel and the Parcel constructor all handle the same eleven fields in one fixed order.
 * episode_num, initSeek, like_status, like_num, snapshot, desc and lock_tip_list are not written,
 * so a copy rebuilt from a Parcel has them at 0 or null.
 */
package com.ellatia.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoPlayBean implements Parcelable {

    private int id;
    private int series_id;
    private int index;
    private String cover;
    private String title;//短剧名称
    private String episode_no_text;//第一集
    private String video_url;
    private int duration;//时长
    private int lock_status;//锁状态，1未解锁，其他为已解锁
    private String lock_tips;//解锁提示
    private int episode_num; //总集数
    private String coin_lock_tips;
    private int initSeek;
    private int like_status;
    public int like_num;
    public String snapshot;
    public String desc;
    public List<LockTipList> lock_tip_list;

    /**
     * Builds an entry with only a title and a video address. Every other int starts at 0, so
     * lock_status 0 makes isUnlock return true, and every other reference is null.
     */
    public VideoPlayBean(String title, String video_url) {
        this.title = title;
        this.video_url = video_url;
    }

    public List<LockTipList> getLock_tip_list() {
        return lock_tip_list;
    }

    public void setLock_tip_list(List<LockTipList> lock_tip_list) {
        this.lock_tip_list = lock_tip_list;
    }

    public String getCoin_lock_tips() {
        return coin_lock_tips;
    }

    public void setCoin_lock_tips(String coin_lock_tips) {
        this.coin_lock_tips = coin_lock_tips;
    }

    public int getInitSeek() {
        return initSeek;
    }

    public void setInitSeek(int initSeek) {
        this.initSeek = initSeek;
    }

    public int getEpisode_num() {
        return episode_num;
    }

    /**
     * Returns this, as setSeries_id does, so the two calls can be chained: new VideoPlayBean(t,
     * u).setSeries_id(5).setEpisode_num(20). The other setters return void.
     */
    public VideoPlayBean setEpisode_num(int episode_num) {
        this.episode_num = episode_num;
        return this;
    }
    public int getSeries_id() {
        return series_id;
    }

    public VideoPlayBean setSeries_id(int series_id) {
        this.series_id = series_id;
        return this;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getEpisode_no_text() {
        return episode_no_text;
    }

    public int getLock_status() {
        return lock_status;
    }

    public String getLock_tips() {
        return lock_tips;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setEpisode_no_text(String episode_no_text) {
        this.episode_no_text = episode_no_text;
    }

    public void setLock_status(int lock_status) {
        this.lock_status = lock_status;
    }

    public void setLock_tips(String lock_tips) {
        this.lock_tips = lock_tips;
    }

    /**
     * Only lock_status 1 counts as locked; 0, 2 or any other value reports unlocked.
     */
    public boolean isUnlock() {
        return lock_status != 1;
    }

    /**
     * like_status is stored as a raw int through setLike, and only 1 reads as liked; like_num, by
     * contrast, is public and can change without setLikeNum.
     */
    public boolean isLike() {
        return like_status == 1;
    }
    public int getLikeNum() {
        return like_num;
    }
    public void setLike(int like) {
        this.like_status = like;
    }
    public void setLikeNum(int num) {
        this.like_num = num;
    }

    /**
     * Returning 0 means the written data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(series_id);
        parcel.writeInt(index);
        parcel.writeString(cover);
        parcel.writeString(title);
        parcel.writeString(episode_no_text);
        parcel.writeString(video_url);
        parcel.writeInt(duration);
        parcel.writeInt(lock_status);
        parcel.writeString(lock_tips);
        parcel.writeString(coin_lock_tips);
    }

    /**
     * Refills an existing instance using the same sequence as the Parcel constructor below; any
     * change to one must be made to the other and to writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        id = source.readInt();
        series_id = source.readInt();
        index = source.readInt();
        cover = source.readString();
        title = source.readString();
        episode_no_text = source.readString();
        video_url = source.readString();
        duration = source.readInt();
        lock_status = source.readInt();
        lock_tips = source.readString();
        coin_lock_tips = source.readString();
    }


    /**
     * Parcelable requires this public static CREATOR, which is used to rebuild single instances
     * through the Parcel constructor and to allocate arrays whose slots start as null.
     */
    public static final Creator<VideoPlayBean> CREATOR = new Creator<VideoPlayBean>() {
        @Override
        public VideoPlayBean createFromParcel(Parcel parcel) {
            return new VideoPlayBean(parcel);
        }

        @Override
        public VideoPlayBean[] newArray(int i) {
            return new VideoPlayBean[i];
        }
    };

    public VideoPlayBean(Parcel parcel) {
        id = parcel.readInt();
        series_id = parcel.readInt();
        index = parcel.readInt();
        cover = parcel.readString();
        title = parcel.readString();
        episode_no_text = parcel.readString();
        video_url = parcel.readString();
        duration = parcel.readInt();
        lock_status = parcel.readInt();
        lock_tips = parcel.readString();
        coin_lock_tips = parcel.readString();
    }
    /**
     * An inner, not static, class, so each instance needs an enclosing VideoPlayBean, as in
     * bean.new LockTipList(). highlight is set as an int but read back as a boolean that is true
     * only for 1.
     */
    public class LockTipList{
        private String id;

        public boolean getHighlight() {
            return highlight == 1;
        }

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getStyle() {
            return style;
        }

        public void setHighlight(int highlight) {
            this.highlight = highlight;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        private int highlight;
        private String label;

        private String style;

    }
}
