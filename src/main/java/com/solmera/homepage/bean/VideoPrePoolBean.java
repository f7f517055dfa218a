package com.solmera.homepage.bean;

import com.tencent.rtmp.TXVodPlayer;

public class VideoPrePoolBean {
    public String ur;
    public TXVodPlayer player;
    /**
     * The creation time in epoch milliseconds, set once here and boxed as a Long.
     */
    public Long time;

    public VideoPrePoolBean(String ur,TXVodPlayer player) {
        this.ur = ur;
        this.player = player;
        this.time = System.currentTimeMillis();
    }
}
