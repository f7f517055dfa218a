package com.elvenor.advlib.core;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's landing-page check on its network wrappers (the SDK can't be had here).
 */
public interface IDspLandPageWapper {
    boolean isLandPageActivity(Activity activity);
}
