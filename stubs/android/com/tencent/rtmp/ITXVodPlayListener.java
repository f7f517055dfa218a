// Stand-in for the Tencent VOD player SDK (com.tencent.rtmp, a renderer with native code, not on
// Maven Central): the player's event callback, called on the main looper.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
