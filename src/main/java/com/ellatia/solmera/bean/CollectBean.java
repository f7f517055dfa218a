/*
 * Carries one page of a collection list between Android components as a Parcelable. The outer bean
 * writes its three counters and then the item list. Each item goes through CollectList.CREATOR,
 * which rebuilds it with the nine-argument constructor and then sets episode_num by hand. Reading
 * and writing must follow the same field order in both classes, or values shift into the wrong
 * fields.
 */
package com.ellatia.solmera.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Paged collection result: total, page_total, curr_page and list go through the parcel.
 */
public class CollectBean implements Parcelable {
    public int total;
    public int page_total;
    public int curr_page;
    public List<CollectList> list;

    /**
     * The read order must match writeToParcel: total, page_total, curr_page, then list.
     */
    public CollectBean(Parcel in) {
        total = in.readInt();
        page_total = in.readInt();
        curr_page = in.readInt();
        // createTypedArrayList calls CollectList.CREATOR once per element; a list that was written
        // as null comes back as null, not as an empty list.
        list = in.createTypedArrayList(CollectList.CREATOR);
    }

    /**
     * CollectList has no Parcel constructor, so its CREATOR below does all the reading.
     */
    public static class CollectList implements Parcelable {
        public int id;
        public String cover;
        public String thumb_cover;
        public String title;
        public String play_no_text;
        public int subscribed;
        public int date_tag;
        public String update_text;
        public int episode_num;
        public int update_status;

        /**
         * episode_num is not a parameter, so it stays 0 when an item is built here.
         */
        public CollectList(int id, String cover, String thumb_cover, String title, int update_status, String update_text, int date_tag, String play_no_text, int subscribed) {
            this.id = id;
            this.cover = cover;
            this.thumb_cover = thumb_cover;
            this.title = title;
            this.title = title;
            this.update_status = update_status;
            this.update_text = update_text;
            this.date_tag = date_tag;
            this.play_no_text = play_no_text;
            this.subscribed = subscribed;
        }

        @Override
        public int describeContents() {
            // 0 means the item carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the contract for createFromParcel(Parcel) below: id, cover,
            // thumb_cover, title, episode_num, update_status, update_text, date_tag, play_no_text,
            // subscribed.
            dest.writeInt(id);
            dest.writeString(cover);
            dest.writeString(thumb_cover);
            dest.writeString(title);
            dest.writeInt(episode_num);
            dest.writeInt(update_status);
            dest.writeString(update_text);
            dest.writeInt(date_tag);
            dest.writeString(play_no_text);
            dest.writeInt(subscribed);
        }

        public static final Parcelable.Creator<CollectList> CREATOR = new Creator<CollectList>() {
            // Builds an item from plain values, not from a Parcel; episode_num is not passed.
            public CollectList createFromParcel(int id, String cover, String thumb_cover, String title, int status, String updateText, int dateTag, String playNoText, int subscribed) {
                return new CollectList(id, cover, thumb_cover, title, status, updateText, dateTag, playNoText, subscribed);
            }

            @Override
            public CollectList[] newArray(int size) {
                return new CollectList[size];
            }

            @Override
            public CollectList createFromParcel(Parcel in) {
                int id = in.readInt();
                String cover = in.readString();
                String thumbCover = in.readString();
                String title = in.readString();
                // episode_num is read fifth, between title and status, to match writeToParcel. It
                // is held aside because the constructor takes no such argument.
                int episodeNum = in.readInt();
                int status = in.readInt();
                String updateText = in.readString();
                int dateTag = in.readInt();
                String playNoText = in.readString();
                int subscribed = in.readInt();
                CollectList item = new CollectList(id, cover, thumbCover, title, status, updateText, dateTag, playNoText, subscribed);
                // Without this line the item would come back with episode_num 0; for example, a
                // written 12 is restored only here.
                item.episode_num = episodeNum;
                return item;
            }
        };
    }

    public static final Creator<CollectBean> CREATOR = new Creator<CollectBean>() {
        @Override
        public CollectBean createFromParcel(Parcel in) {
            return new CollectBean(in);
        }

        @Override
        public CollectBean[] newArray(int size) {
            return new CollectBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this in step with the read order of the Parcel constructor.
        dest.writeInt(total);
        dest.writeInt(page_total);
        dest.writeInt(curr_page);
        // writeTypedList writes the size and then each element through CollectList.writeToParcel;
        // a null list is written as size -1 and is read back as null.
        dest.writeTypedList(list);
    }
}
