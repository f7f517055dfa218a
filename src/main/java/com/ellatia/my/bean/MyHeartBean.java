/*
 * Wraps one row of a grouped list: either a TITLE heading or a CONTENT row carrying a
 * CollectBean.CollectList entry. getItemType returns the itemType given to the constructor, and
 * the multi-item adapter uses that value to pick a row layout. writeToParcel writes itemType, then
 * title, then list.
 */
package com.ellatia.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ellatia.baselibrary.bean.CollectBean;

public class MyHeartBean implements Parcelable, MultiItemEntity {

    public static final int TITLE = 1;
    public static final int CONTENT = 2;
    /**
     * Meant to be TITLE or CONTENT, but the constructor stores any int unchecked, and getItemType
     * passes it straight to the adapter.
     */
    public int itemType;
    public String title;
    public CollectBean.CollectList list;

    public MyHeartBean(int itemType, String title, CollectBean.CollectList list) {
        this.itemType = itemType;
        this.title = title;
        this.list = list;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemType);
        dest.writeString(this.title);
        dest.writeParcelable(this.list, flags);
    }

    public static final Parcelable.Creator<MyHeartBean> CREATOR = new Parcelable.Creator<MyHeartBean>() {


        public MyHeartBean createFromParcel(int itemType, String title, CollectBean.CollectList list) {
            return new MyHeartBean(itemType,title,list);
        }

        @Override
        public MyHeartBean[] newArray(int size) {
            return new MyHeartBean[size];
        }

        @Override
        public MyHeartBean createFromParcel(Parcel source) {
            return null;
        }
    };
}
