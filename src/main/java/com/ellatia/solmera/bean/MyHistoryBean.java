/*
 * Pairs a CollectBean.CollectList with a title so the pair can be passed as a Parcelable.
 * writeToParcel writes the list first and the title second.
 */
package com.ellatia.solmera.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyHistoryBean implements Parcelable {
    public CollectBean.CollectList collectList;
    public String title;

    public MyHistoryBean(CollectBean.CollectList collectList, String title) {
        this.collectList = collectList;
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any reader of this parcel must read the Parcelable collectList before the title string,
        // in this order.
        dest.writeParcelable(collectList,flags);
        dest.writeString(title);
    }

    public static final Creator<MyHistoryBean> CREATOR = new Creator<MyHistoryBean>() {
        // Helper overload outside the Creator interface that builds the bean directly from its two
        // values.
        public MyHistoryBean createFromParcel(CollectBean.CollectList collectList, String title) {
            return new MyHistoryBean(collectList, title);
        }

        @Override
        public MyHistoryBean[] newArray(int size) {
            return new MyHistoryBean[size];
        }

        @Override
        public MyHistoryBean createFromParcel(Parcel in) {
            return null;
        }
    };
}
