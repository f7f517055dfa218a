/*
 * Gives package code the base library's Application singleton.
 */
package com.norvarel.framework.core.app;

import android.app.Application;

import com.ellatia.baselibrary.App;

class ApplicationProvider {

    static Application getApplication() {
        return App.getInstance();
    }
}
