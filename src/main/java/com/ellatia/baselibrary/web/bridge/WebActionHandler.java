package com.ellatia.baselibrary.web.bridge;

import com.ellatia.baselibrary.web.CallBackFunction;

/**
 * A native action the page asks for by name through the JS bridge.
 */
public interface WebActionHandler {

    void onAction(String actionName, String jsonParams, CallBackFunction callBack);
}
