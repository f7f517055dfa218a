package com.ellatia.solmera.player;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.rtmp.TXVodPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds players already loading a URL so play() can resume one instead of starting cold.
 */
public class PlayerCache {
    List<PlayerEntry> entries = new ArrayList<>();

    /**
     * A URL already held is a no-op. A new URL replaces the one held before, which was passed by
     * unplayed: its player is stopped.
     */
    public void preload(Context context, String url) {
        if (entries == null) {
            entries = new ArrayList<>();
        }
        if (entries != null && entries.size() > 0) {
            for (PlayerEntry entry : entries) {
                if (TextUtils.equals(entry.url, url)) {
                    return;
                }
            }
        }
        for (PlayerEntry entry : entries) {
            entry.player.stopPlay(true);
        }
        entries.clear();
        TXVodPlayer vodPlayer = VodPlayerManager.createPlayer(context);
        // Autoplay is off so loading starts now but playback waits for resume().
        vodPlayer.setAutoPlay(false);
        vodPlayer.startVodPlay(url);
        entries.add(new PlayerEntry(url, vodPlayer));
    }

    /**
     * Returns the first match or null. The entry is taken out: the caller stops that player when it
     * moves on, and a stopped player can't be resumed, so a later play of the URL starts afresh.
     */
    public TXVodPlayer getPlayer(String playUrl) {
        if (entries != null && entries.size() > 0) {
            for (PlayerEntry entry : entries) {
                if (TextUtils.equals(entry.url, playUrl)) {
                    entries.remove(entry);
                    return entry.player;
                }
            }
        }
        return null;
    }
}
