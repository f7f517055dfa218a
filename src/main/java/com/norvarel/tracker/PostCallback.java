package com.norvarel.tracker;

/**
 * The answer to AppConfig.post: the HTTP status and body, or the failure.
 */
public interface PostCallback {

    void onResponse(int statusCode, String response);

    void onFailure(String response, Throwable throwable);
}
