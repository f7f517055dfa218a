package com.ellatia.baselibrary.web.bridge;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellatia.baselibrary.R;
import com.ellatia.baselibrary.web.BridgeHandler;
import com.ellatia.baselibrary.web.CallBackFunction;
import com.ellatia.baselibrary.web.DefaultBridgeHandler;
import com.ellatia.baselibrary.web.WebMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The native side of the JS bridge. When a page has loaded, the bridge script (res/raw/web_bridge.js) is put into
 * it; the page's messages arrive as navigations to {@link #MESSAGE_URL} followed by a JSON list of
 * {@link WebMessage}s, and go to the handler registered under their name (else the default handler). Messages to the
 * page go to its WebViewJavascriptBridge._handleMessageFromNative. Only pages on the host of the address the app
 * opened get the script and are heard.
 */
public abstract class BridgeWebViewClient extends WebViewClient {

    public static final String MESSAGE_URL = "qmbridge://message/";

    private final WebView webView;
    private final String openedHost;
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final BridgeHandler defaultHandler = new DefaultBridgeHandler();
    private long uniqueId = 0;

    public BridgeWebViewClient(WebView webView, String openedUrl) {
        this.webView = webView;
        this.openedHost = openedUrl == null ? null : Uri.parse(openedUrl).getHost();
    }

    /**
     * @return the address to load instead of url, or null to let the WebView load url itself
     */
    public abstract String getOverrideUrl(String url);

    public abstract Map<String, String> getExtraHeaders(String url);

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * Calls the handler the page registered under handlerName; callBack gets the page's answer.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        WebMessage message = new WebMessage();
        message.setHandlerName(handlerName);
        message.setData(data);
        if (callBack != null) {
            String callbackId = "java_cb_" + (++uniqueId);
            responseCallbacks.put(callbackId, callBack);
            message.setCallbackId(callbackId);
        }
        dispatch(message);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(MESSAGE_URL)) {
            if (isOnOpenedHost(view.getUrl())) {
                handleMessages(Uri.decode(url.substring(MESSAGE_URL.length())));
            }
            return true;
        }
        String overrideUrl = getOverrideUrl(url);
        if (overrideUrl != null) {
            view.loadUrl(overrideUrl, getExtraHeaders(url));
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!isOnOpenedHost(url)) {
            return;
        }
        try (Scanner script = new Scanner(view.getResources().openRawResource(R.raw.web_bridge), "UTF-8")) {
            view.evaluateJavascript(script.useDelimiter("\\A").next(), null);
        }
    }

    private boolean isOnOpenedHost(String url) {
        return url != null && TextUtils.equals(Uri.parse(url).getHost(), openedHost);
    }

    private void handleMessages(String json) {
        List<WebMessage> messages = WebMessage.parseList(json);
        for (WebMessage message : messages) {
            if (message.getResponseId() != null) {
                CallBackFunction callBack = responseCallbacks.remove(message.getResponseId());
                if (callBack != null) {
                    callBack.onResult(message.getResponseData());
                }
                continue;
            }
            final String callbackId = message.getCallbackId();
            CallBackFunction answer = data -> {
                if (callbackId != null) {
                    WebMessage response = new WebMessage();
                    response.setResponseId(callbackId);
                    response.setResponseData(data);
                    dispatch(response);
                }
            };
            BridgeHandler handler = message.getHandlerName() == null ? null : handlers.get(message.getHandlerName());
            (handler != null ? handler : defaultHandler).handle(message.getData(), answer);
        }
    }

    private void dispatch(WebMessage message) {
        webView.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + message.toJson() + ");", null);
    }
}
