/*
 * A lazily created singleton holds one IWXAPI handle, which init must create before login, sharing
 * or payment can reach WeChat. Each of the three actions first calls checkInstalled, which shows a
 * toast and stops the action when the handle is missing or WeChat is not installed. share opens a
 * bottom sheet whose two buttons close it and send the same web page either to a chat or to the
 * timeline.
 */
package com.ellatia.solmera.wxapi;

import android.app.Activity;
import android.content.Context;

import com.ellatia.baselibrary.util.ToastUtils;
import com.ellatia.solmera.R;
import com.ellatia.solmera.binding.DialogWxShareBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's way into WeChat: login, sharing a series or episode, and payment. WeChat answers in
 * WXEntryActivity (login) and WXPayEntryActivity (payment).
 */
public class ShareManager {

    /**
     * Volatile is required for the double-checked locking below, so that no thread can see a
     * reference to a half-built instance.
     */
    private static volatile ShareManager instance;

    /**
     * Null until init runs; checkInstalled treats null as not installed, so a call made before
     * init shows the toast instead of throwing.
     */
    private IWXAPI wxApi;

    public static ShareManager getInstance() {
        // The check outside the lock skips locking once the instance exists; the check inside it
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    /** Registers the app with WeChat; called once at start. */
    public void init(Context context) {
        String appId = context.getString(R.string.wechat_app_id);
        // The application context is used so that the handle keeps no reference to a short-lived
        // activity.
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        wxApi.registerApp(appId);
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    private boolean checkInstalled(Context context) {
        // The null test comes first, so isWXAppInstalled is never called on a missing handle.
        if (wxApi == null || !wxApi.isWXAppInstalled()) {
            ToastUtils.showToast(context, context.getString(R.string.share_wx_not_installed));
            return false;
        }
        return true;
    }

    /** Asks WeChat for an authorisation code; WXEntryActivity receives it. */
    public void login() {
        // login and startWxPay receive no context, so the toast uses the application instance.
        Context context = com.ellatia.baselibrary.App.getInstance();
        if (!checkInstalled(context)) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "solmera_login";
        wxApi.sendReq(req);
    }

    /**
     * The share sheet. The callers fill the holder with: nickname = where it was shared from,
     * memberId = title, token = the episode text, openId = the cover, unionId = the video address.
     */
    public void share(Activity activity, UserInfo content) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        DialogWxShareBinding binding = DialogWxShareBinding.inflate(activity.getLayoutInflater());
        binding.imgShareWxSession.setOnClickListener(v -> {
            dialog.dismiss();
            sendShare(activity, content, SendMessageToWX.Req.WXSceneSession);
        });
        binding.imgShareWxTimeline.setOnClickListener(v -> {
            dialog.dismiss();
            sendShare(activity, content, SendMessageToWX.Req.WXSceneTimeline);
        });
        binding.tvBtnCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(binding.getRoot());
        dialog.show();
    }

    private void sendShare(Activity activity, UserInfo content, int scene) {
        if (!checkInstalled(activity)) {
            return;
        }
        // The card links to the holder's unionId field, and its title and text come from memberId
        // and token.
        WXWebpageObject page = new WXWebpageObject(content.getUnionId());
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = content.getMemberId();
        message.description = content.getToken();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The id comes from the millisecond clock, so shares sent in different milliseconds get
        // different transaction ids.
        req.transaction = "share_" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    /** Hands an order's voucher to WeChat Pay; the result comes back to WXPayEntryActivity. */
    public void startWxPay(String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
        Context context = com.ellatia.baselibrary.App.getInstance();
        if (!checkInstalled(context)) {
            return;
        }
        PayReq req = new PayReq();
        // The app id is read from the same resource init registered, so the payment request names
        // the registered app.
        req.appId = context.getString(R.string.wechat_app_id);
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        // This is the only fixed field; every other payment field comes unchanged from the
        // caller's order data.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        wxApi.sendReq(req);
    }
}
