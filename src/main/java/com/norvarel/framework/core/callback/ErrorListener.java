package com.norvarel.framework.core.callback;

/**
 * Told of an error the JSON helpers caught (JsonUtils.getErrorListener).
 */
public interface ErrorListener<T> {

    void onError(T error);
}
