/*
 * Parcelable page result with total, page_total and curr_page counts and a list of CollectList
 * entries, each a record of cover, title, episode, update, subscription and like fields.
 * writeToParcel on CollectBean writes its three ints and then the typed list, whose elements each
 * write their own fields; the CREATOR objects rebuild both levels by reading back in the same
 * order. A field added to either class must be written and read at the same position in both
 * methods, or every later field decodes from the wrong bytes.
 */
package com.ellatia.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CollectBean implements Parcelable {
    public int total;
    public int page_total;
    public int curr_page;
    public List<CollectBean.CollectList> list;

    /**
     * Reads the fields in the same order writeToParcel writes them: total, page_total, curr_page, list.
     */
    public CollectBean(Parcel in) {
        total = in.readInt();
        page_total = in.readInt();
        curr_page = in.readInt();
        // Each element is rebuilt through CollectList.CREATOR; a list written as null comes back
        // as null, not as an empty list.
        list = in.createTypedArrayList(CollectList.CREATOR);
    }
    public static class CollectList implements Parcelable {
        public int id;
        public int  series_id;
        public String cover;
        public String  video_url;
        public String  thumb_cover;
        public String title;
        public int episode_num;
        public int update_status;
        public String update_text;
        public int date_tag;
        public String play_no_text;
        public int subscribed;
        /**
         * like_status starts at 1, so an entry filled field by field counts as liked until set;
         * the parcel constructor overwrites it with the written value.
         */
        public int like_status = 1;
        public int like_count;
        public int episode_no;
        public String episode_no_text;
        public String desc;
        /**
         * Only the exact value 1 counts as liked; 0, 2 or a negative value all give false.
         */
        public boolean isLike() {
            return like_status == 1;
        }

        /**
         * Stores the raw status, so setLike(1) makes isLike true and any other number makes it
         * false.
         */
        public void setLike(int like_status) {
            this.like_status = like_status;
        }

        /**
         * Reads must match writeToParcel one for one: ints and strings are interleaved, and a
         * single swap shifts every field after it.
         */
        public CollectList(Parcel source) {
            super();
            id = source.readInt();
            series_id = source.readInt();
            cover = source.readString();
            video_url =source.readString();
            thumb_cover =source.readString();
            title =source.readString();
            episode_num = source.readInt();
            update_status =source.readInt();
            update_text = source.readString();
            date_tag = source.readInt();
            play_no_text = source.readString();
            subscribed = source.readInt();
            like_status = source.readInt();
            like_count= source.readInt();
            episode_no= source.readInt();
            episode_no_text = source.readString();
            desc= source.readString();
        }
        /**
         * No file descriptors are written, so no content flags are reported.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(series_id);
            dest.writeString(cover);
            dest.writeString(video_url);
            dest.writeString(thumb_cover);
            dest.writeString(title);
            dest.writeInt(episode_num);
            dest.writeInt(update_status);
            dest.writeString(update_text);
            dest.writeInt(date_tag);
            dest.writeString(play_no_text);
            dest.writeInt(subscribed);
            dest.writeInt(like_status);
            dest.writeInt(like_count) ;
            dest.writeInt(episode_no);
            dest.writeString(episode_no_text);
            dest.writeString(desc);
        }

        /**
         * Parcelable needs this public static CREATOR; newArray only allocates, leaving every slot
         * null.
         */
        public static final Creator<CollectBean.CollectList> CREATOR = new Creator<CollectBean.CollectList>() {
            @Override
            public CollectBean.CollectList createFromParcel(Parcel source) {
                return new CollectBean.CollectList(source);
            }

            @Override
            public CollectBean.CollectList[] newArray(int size) {
                return new CollectBean.CollectList[size];
            }
        };
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the four reads in CollectBean(Parcel).
        dest.writeInt(total);
        dest.writeInt(page_total);
        dest.writeInt(curr_page);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Rebuilds a CollectBean through its Parcel constructor, the class's only constructor.
     */
    public static final Creator<CollectBean> CREATOR = new Creator<CollectBean>() {
        @Override
        public CollectBean createFromParcel(Parcel in) {
            return new  CollectBean(in);
        }

        @Override
        public CollectBean[] newArray(int size) {
            return new CollectBean[size];
        }
    };
}
