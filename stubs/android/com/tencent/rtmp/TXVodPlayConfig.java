// Stand-in for the Tencent VOD player SDK (com.tencent.rtmp, a renderer with native code, not on
// Maven Central): the player settings the project sets. Only the progress interval changes what
// the stand-in does; the cache and buffer sizes are kept as given.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    boolean enableAccurateSeek = true;
    int maxCacheItems;
    int progressInterval = 500;
    float maxBufferSize;

    public void setEnableAccurateSeek(boolean enable) {
        this.enableAccurateSeek = enable;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }

    /** Milliseconds between two PLAY_EVT_PLAY_PROGRESS events. */
    public void setProgressInterval(int intervalMs) {
        this.progressInterval = intervalMs;
    }

    public void setMaxBufferSize(float maxBufferSizeMb) {
        this.maxBufferSize = maxBufferSizeMb;
    }
}
