/*
 * Pairs a CollectBean.CollectList entry with a title string so both can be handed around as one
 * object. writeToParcel writes the entry as a nested Parcelable first and the title second. Both
 * fields are public and can change after construction.
 */
package com.ellatia.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ellatia.baselibrary.bean.CollectBean;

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
        // writeParcelable stores the entry's class along with its data, and writes a null marker
        // if collectList is null.
        dest.writeParcelable(this.collectList, flags);
        dest.writeString(this.title);
    }

    public static final Parcelable.Creator<MyHistoryBean> CREATOR = new Parcelable.Creator<MyHistoryBean>() {


        public MyHistoryBean createFromParcel(CollectBean.CollectList collectList, String title) {
            return new MyHistoryBean(collectList,title);
        }

        @Override
        public MyHistoryBean[] newArray(int size) {
            return new MyHistoryBean[size];
        }

        @Override
        public MyHistoryBean createFromParcel(Parcel source) {
            return null;
        }
    };
}
