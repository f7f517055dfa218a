/*
 * Puts a WebView, with JavaScript and DOM storage on, in a frame and lays a 2 dp horizontal
 * progress bar over it; the chrome client's progress callbacks drive the bar. When the client set
 * is a BridgeWebViewClient, each name in WebViewActions.actionNames is registered on it and routed
 * to one action handler.
 */
package com.ellatia.baselibrary.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ellatia.baselibrary.util.DisplayUtils;
import com.ellatia.baselibrary.web.bridge.BridgeWebViewClient;
import com.ellatia.baselibrary.web.bridge.WebActionHandler;

/**
 * A WebView with a thin loading bar over its top edge, and the JS bridge: once a {@link BridgeWebViewClient} is set,
 * the page can call the native actions of {@link WebViewActions} and be called by {@link #callHandler}.
 */
public class QmProgressBarWebView extends FrameLayout {

    private final WebView webView;
    private final ProgressBar progressBar;
    private BridgeWebViewClient bridge;

    public QmProgressBarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Added after the WebView, so it is drawn on top of it.
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 2)));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hidden at 100 and shown again for any lower value, so each new load brings it
                // back.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
        // Any other client is set without touching the bridge; a bridge kept from an earlier call
        // stays in use by callHandler.
        if (client instanceof BridgeWebViewClient) {
            bridge = (BridgeWebViewClient) client;
            // One handler serves every action; each registration captures its own name so onAction
            // knows which action the page asked for.
            WebActionHandler actions = new WebViewActions(getContext()).createHandler();
            for (String name : WebViewActions.actionNames) {
                bridge.registerHandler(name, (data, function) -> actions.onAction(name, data, function));
            }
        }
    }

    /**
     * Calls the page's handler handlerName (backClick, subTitleClick, onWindowResume, ...).
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        // Until a bridge client is set, the call is dropped and callBack never runs.
        if (bridge != null) {
            bridge.callHandler(handlerName, data, callBack);
        }
    }
}
