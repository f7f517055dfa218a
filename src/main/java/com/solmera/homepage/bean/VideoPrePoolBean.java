/*
 * Pairs a URL with a player and stamps creation time in epoch milliseconds, boxed as a Long.
 */
package com.solmera.homepage.bean;

import com.tencent.rtmp.TXVodPlayer;

public class VideoPrePoolBean {
    public String url;
    public TXVodPlayer player;
    public Long time;

    public VideoPrePoolBean(String url,TXVodPlayer player) {
        this.url = url;
        this.player = player;
        this.time = System.currentTimeMillis();
    }
}
