package com.qumeng.advlib.core;

import android.content.Context;

/**
 * Stand-in for the ad SDK's start-up config under its newer name (the SDK can't be had here).
 */
public class QMConfig {
    private final Context context;

    private QMConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        /** The stand-in reads no device data, so the control is not kept. */
        public Builder customControl(QMCustomControl customControl) {
            return this;
        }

        public QMConfig build(Context context) {
            return new QMConfig(context);
        }
    }
}
