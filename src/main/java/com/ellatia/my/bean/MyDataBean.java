/*
 * Bundles the data for a profile page: a UserinfoBean, the AboutUsBean page links and the MinePage
 * balance settings, so all three can travel together in one Parcel. writeToParcel writes the three
 * as nested Parcelables. The Parcel constructor and readFromParcel read them back in the same
 * order, each using the nested class's own loader. AboutUsBean and MinePage follow the same
 * pattern with two strings each.
 */
package com.ellatia.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyDataBean implements Parcelable {

    private UserinfoBean userinfo;
    private AboutUsBean about_us;
    private MinePage mine_page;

    public AboutUsBean getAbout_us() {
        return about_us;
    }

    public MinePage getMine_page() {
        return mine_page;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setAbout_us(AboutUsBean about_us) {
        this.about_us = about_us;
    }

    public void setMine_page(MinePage mine_page) {
        this.mine_page = mine_page;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is userinfo, about_us, mine_page. The constructor and readFromParcel read in
        // that order, so reordering one side misaligns the data. writeParcelable also records
        // which class was written, and a null field is stored as a null marker that reads back as
        // null.
        dest.writeParcelable(this.userinfo, flags);
        dest.writeParcelable(this.about_us, flags);
        dest.writeParcelable(this.mine_page, flags);
    }

    /**
     * Refills an existing instance from a Parcel and replaces all three fields. It performs the
     * same sequence of reads as the Parcel constructor, so the two must change together.
     */
    public void readFromParcel(Parcel source) {
        // Passing the nested class's loader lets readParcelable resolve the class name that
        // writeParcelable stored.
        this.userinfo = source.readParcelable(UserinfoBean.class.getClassLoader());
        this.about_us = source.readParcelable(AboutUsBean.class.getClassLoader());
        this.mine_page = source.readParcelable(MinePage.class.getClassLoader());
    }

    public MyDataBean() {
    }

    public MyDataBean(Parcel in) {
        this.userinfo = in.readParcelable(UserinfoBean.class.getClassLoader());
        this.about_us = in.readParcelable(AboutUsBean.class.getClassLoader());
        this.mine_page = in.readParcelable(MinePage.class.getClassLoader());
    }

    /**
     * Used whenever a Parcel is read back as this type. createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an array filled with nulls.
     */
    public static final Parcelable.Creator<MyDataBean> CREATOR = new Parcelable.Creator<MyDataBean>() {
        @Override
        public MyDataBean createFromParcel(Parcel source) {
            return new MyDataBean(source);
        }

        @Override
        public MyDataBean[] newArray(int size) {
            return new MyDataBean[size];
        }
    };

    /**
     * Holds two page-link strings, written and read in privacy_page, service_page order. A null
     * string round-trips as null.
     */
    public static class AboutUsBean implements Parcelable {

        private String privacy_page;
        private String service_page;

        public String getPrivacy_page() {
            return privacy_page;
        }

        public String getService_page() {
            return service_page;
        }

        public void setPrivacy_page(String privacy_page) {
            this.privacy_page = privacy_page;
        }

        public void setService_page(String service_page) {
            this.service_page = service_page;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.privacy_page);
            dest.writeString(this.service_page);
        }

        public void readFromParcel(Parcel source) {
            this.privacy_page = source.readString();
            this.service_page = source.readString();
        }

        public AboutUsBean() {
        }

        public AboutUsBean(Parcel in) {
            this.privacy_page = in.readString();
            this.service_page = in.readString();
        }

        public static final Parcelable.Creator<AboutUsBean> CREATOR = new Parcelable.Creator<AboutUsBean>() {
            @Override
            public AboutUsBean createFromParcel(Parcel source) {
                return new AboutUsBean(source);
            }

            @Override
            public AboutUsBean[] newArray(int size) {
                return new AboutUsBean[size];
            }
        };
    }

    public static class MinePage  implements Parcelable{

        /**
         * Held as a String, not a boolean, so the caller decides which text means enabled. This
         * class does no conversion.
         */
        private String show_balance_enable;
        private String balance_link_url;

        public String getBalance_link_url() {
            return balance_link_url;
        }

        public String getShow_balance_enable() {
            return show_balance_enable;
        }

        public void setBalance_link_url(String balance_link_url) {
            this.balance_link_url = balance_link_url;
        }

        public void setShow_balance_enable(String show_balance_enable) {
            this.show_balance_enable = show_balance_enable;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order show_balance_enable then balance_link_url must match both the Parcel
            // constructor and readFromParcel below.
            dest.writeString(this.show_balance_enable);
            dest.writeString(this.balance_link_url);
        }

        public void readFromParcel(Parcel source) {
            this.show_balance_enable = source.readString();
            this.balance_link_url = source.readString();
        }

        public MinePage() {
        }

        public MinePage(Parcel in) {
            this.show_balance_enable = in.readString();
            this.balance_link_url = in.readString();
        }

        public static final Parcelable.Creator<MinePage> CREATOR = new Parcelable.Creator<MinePage>() {
            @Override
            public MinePage createFromParcel(Parcel source) {
                return new MinePage(source);
            }

            @Override
            public MinePage[] newArray(int size) {
                return new MinePage[size];
            }
        };
    }
}
