/*
 * Pairs a URL with the player loaded for it, stamped with its creation time in milliseconds.
 */
package com.ellatia.solmera.player;

import com.tencent.rtmp.TXVodPlayer;

public class PlayerEntry {
    public PlayerEntry(String url, TXVodPlayer player) {
        this.url = url;
        this.player = player;
        this.createdAt = System.currentTimeMillis();
    }

    String url;
    TXVodPlayer player;
    Long createdAt;
}
