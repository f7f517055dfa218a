// Stand-in for the short-drama content SDK's widget (see DPSdk): the fragment the host places, and
// the episode it shows.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {

    Fragment getFragment();

    /** The episode shown (from 1); 0 for a widget without episodes. */
    int getCurrentDramaIndex();

    /** Shows that episode, asking the listener first whether it is blocked. */
    void setCurrentDramaIndex(int index);

    void destroy();
}
