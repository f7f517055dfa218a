/*
 * Carries a user's coin and red-packet earnings, their combined total and two itemized histories,
 * and moves them between Android components through Parcel. Each class writes its fields in
 * writeToParcel and reads them back in its Parcel constructor, which its CREATOR calls, so the two
 * methods must keep the same field order and types. The outer bean hands its lists to BenefitsList
 * through writeTypedList and createTypedArrayList.
 */
package com.solmera.taskcenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class  MyBenefitsBean implements Parcelable {
    public int coin;//金币
    public double balance;//红包
    public double total;//总和

    public List<BenefitsList> coin_list;//金币列表
    public List<BenefitsList> balance_list;//红包收益列表

    /**
     * Reads fields in the exact order writeToParcel writes them: int, double, double, list, list.
     * Swapping any pair shifts every later read and yields wrong values.
     */
    public MyBenefitsBean(Parcel in) {
        coin = in.readInt();
        balance = in.readDouble();
        total = in.readDouble();
        // A null list written by writeTypedList comes back as null here, not as an empty list, so
        // readers must still check both lists for null.
        coin_list = in.createTypedArrayList(MyBenefitsBean.BenefitsList.CREATOR);
        balance_list = in.createTypedArrayList(MyBenefitsBean.BenefitsList.CREATOR);
    }

    public static final Parcelable.Creator<MyBenefitsBean> CREATOR = new Creator<MyBenefitsBean>() {
        @Override
        public MyBenefitsBean createFromParcel(Parcel source) {
            return new MyBenefitsBean(source);
        }

        @Override
        public MyBenefitsBean[] newArray(int size) {
            return new MyBenefitsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.coin);
        dest.writeDouble(this.balance);
        dest.writeDouble(this.total);
        dest.writeTypedList(this.coin_list);
        dest.writeTypedList(this.balance_list);
    }




    /**
     * One history entry, written and read in the same six-field order. The String fields may be
     * null because writeString and readString carry null through.
     */
    public static class BenefitsList implements Parcelable {
        public String createTime;//创建时间
        public String desc;//描述
        public double amount;//数额
        public String name;//活动名称
        public String remark;//活动备注
        public int sceneId;//活动id


        public BenefitsList(Parcel in) {
            createTime = in.readString();
            desc = in.readString();
            amount = in.readDouble();
            name = in.readString();
            remark = in.readString();
            sceneId = in.readInt();
        }

        public static final Parcelable.Creator<BenefitsList> CREATOR = new Creator<BenefitsList>() {
            @Override
            public BenefitsList createFromParcel(Parcel source) {
                return new BenefitsList(source);
            }

            @Override
            public BenefitsList[] newArray(int size) {
                return new BenefitsList[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.createTime);
            dest.writeString(this.desc);
            dest.writeDouble(this.amount);
            dest.writeString(this.name);
            dest.writeString(this.remark);
            dest.writeInt(this.sceneId);
        }
    }

}
