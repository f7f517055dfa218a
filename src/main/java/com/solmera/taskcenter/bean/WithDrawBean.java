/*
 * Models withdrawal data as a coin balance, a list of withdrawal items and a list of withdrawal
 * ways, with each nested type implementing Android's Parcelable. Each nested type writes its
 * fields to a Parcel in writeToParcel and reads them back in the same order in its Parcel
 * constructor. Its CREATOR passes the Parcel to that constructor, so the field order in those two
 * methods must stay in step.
 */
package com.solmera.taskcenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * <pre>
 *     desc   : 提现整个项目的模型
 * </pre>
 */
public class WithDrawBean implements Parcelable {


    public Coins coins;//我的余额
    public List<ItemList> item_list;
    public List<WithdrawWays> withdraw_ways; //提现方式

    public WithDrawBean(Parcel in) {
    }

    /**
     * Android finds this public static CREATOR field by name when unmarshalling. createFromParcel
     * hands the Parcel to the constructor, and newArray returns an array whose slots all start
     * null.
     */
    public static final Creator<WithDrawBean> CREATOR = new Creator<WithDrawBean>() {
        @Override
        public WithDrawBean createFromParcel(Parcel in) {
            return new WithDrawBean(in);
        }

        @Override
        public WithDrawBean[] newArray(int size) {
            return new WithDrawBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that the contents hold no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static class WithdrawWays implements Parcelable {

        public boolean bind;
        public String nickname;
        public String type;
        public String tips;

        public WithdrawWays(Parcel in) {
            // A boolean travels through the Parcel as one byte: writeToParcel stores 1 for true
            // and 0 for false, and any nonzero byte reads back as true.
            bind = in.readByte() != 0;
            nickname = in.readString();
            type = in.readString();
            tips = in.readString();
        }

        public static final Creator<WithdrawWays> CREATOR = new Creator<WithdrawWays>() {
            @Override
            public WithdrawWays createFromParcel(Parcel in) {
                return new WithdrawWays(in);
            }

            @Override
            public WithdrawWays[] newArray(int size) {
                return new WithdrawWays[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (bind ? 1 : 0));
            dest.writeString(nickname);
            dest.writeString(type);
            dest.writeString(tips);
        }
    }

    public static class ItemList implements Parcelable {

        public int sku_id;
        public double balance;
        public int button_status;
        public String tips;
        public String tips_type;

        /**
         * Fields are read in parcel order, not declaration order, so button_status comes last
         * after the two strings, matching writeToParcel. Moving a field on only one side shifts
         * every later value.
         */
        public ItemList(Parcel in) {
            sku_id = in.readInt();
            balance = in.readDouble();
            tips = in.readString();
            tips_type = in.readString();
            button_status = in.readInt();
        }

        public static final Creator<ItemList> CREATOR = new Creator<ItemList>() {
            @Override
            public ItemList createFromParcel(Parcel in) {
                return new ItemList(in);
            }

            @Override
            public ItemList[] newArray(int size) {
                return new ItemList[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(sku_id);
            dest.writeDouble(balance);
            dest.writeString(tips);
            dest.writeString(tips_type);
            dest.writeInt(button_status);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class Coins implements Parcelable {

        public int amount;
        public double balance;

        /**
         * The int is read before the double; for example, amount 5 and balance 0.5 are written as
         * 5 then 0.5 and read back in that order.
         */
        public Coins(Parcel in) {
            amount = in.readInt();
            balance = in.readDouble();
        }

        public static final Creator<Coins> CREATOR = new Creator<Coins>() {
            @Override
            public Coins createFromParcel(Parcel in) {
                return new Coins(in);
            }

            @Override
            public Coins[] newArray(int size) {
                return new Coins[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(amount);
            dest.writeDouble(balance);
        }
    }
}
