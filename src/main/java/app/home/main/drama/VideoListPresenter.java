package app.home.main.drama;

import android.content.Intent;

/**
 * Loads the series a drama list is started for and answers its back key.
 */
public interface VideoListPresenter {

    /** Reads the series, episode and source the screen was started for. */
    void handleIntent(Intent intent);

    /** Loads the series and hands it to the view. */
    void load();

    /** The episode (from 1) the intent asked for, 0 for none. */
    int getLastPlayNo();

    /** True when the back key is taken (an offer shown) and the screen stays. */
    boolean shouldIntercept();
}
