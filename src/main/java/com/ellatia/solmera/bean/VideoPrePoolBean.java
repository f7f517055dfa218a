/*
 * Pairs a video URL with the TXVodPlayer prepared for it and stamps the pair with its creation
 * time.
 */
package com.ellatia.solmera.bean;

import com.tencent.rtmp.TXVodPlayer;

public class VideoPrePoolBean {
    public String url;
    public TXVodPlayer player;
    public Long time;

    public VideoPrePoolBean(String url, TXVodPlayer player) {
        this.url = url;
        this.player = player;
        this.time = System.currentTimeMillis();
    }
}
