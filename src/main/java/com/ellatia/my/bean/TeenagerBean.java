/*
 * Carries a teen-mode flag, its password and a limit value as one Parcelable. writeToParcel writes
 * the flag as a byte and then the two strings. The Parcel constructor reads them back in the same
 * order, and CREATOR calls that constructor.
 */
package com.ellatia.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

// 实现 Parcelable 接口
public class TeenagerBean implements Parcelable {

    // 字段
    public boolean teenage_mode_open;
    public String teenage_mode_open_password;
    /**
     * Held as a String. Nothing in this class parses it as a number.
     */
    public String teenage_mode_limit_num;

    // 带参构造函数
    public TeenagerBean(boolean teenage_mode_open, String teenage_mode_open_password, String teenage_mode_limit_num) {
        this.teenage_mode_open = teenage_mode_open;
        this.teenage_mode_open_password = teenage_mode_open_password;
        this.teenage_mode_limit_num = teenage_mode_limit_num;
    }

    // 写入 Parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as a byte of 1 or 0. The reader treats any non-zero byte as true, so
        // a 1 reads back as true.
        dest.writeByte((byte) (teenage_mode_open ? 1 : 0));
        dest.writeString(teenage_mode_open_password);
        dest.writeString(teenage_mode_limit_num);
    }

    // 从 Parcel 中读取数据
    public TeenagerBean(Parcel in) {
        // Reads must follow the write order exactly (flag, password, limit), because the Parcel
        // holds no field names.
        teenage_mode_open = in.readByte() != 0;
        teenage_mode_open_password = in.readString();
        teenage_mode_limit_num = in.readString();
    }

    // 用于创建 TeenagerBean 对象的静态常量
    public static final Creator<TeenagerBean> CREATOR = new Creator<TeenagerBean>() {
        @Override
        public TeenagerBean createFromParcel(Parcel in) {
            return new TeenagerBean(in);
        }

        @Override
        public TeenagerBean[] newArray(int size) {
            return new TeenagerBean[size];
        }
    };

    // 获取内容描述
    @Override
    public int describeContents() {
        return 0; // 常用于描述特殊的内容类型
    }
}
