/*
 * Holds a single on/off flag, enable, which stays 1 (on) until it is set.
 */
package com.ellatia.baselibrary.entity;

public class BingoActivityEntity {
    //1、开启  0、关闭
    public int enable = 1;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

}
