package core.app.module.login.mvp.presenter;

import android.app.Activity;
import android.content.Context;

import com.ellatia.baselibrary.account.AccountManager;
import com.ellatia.baselibrary.account.UserInfo;
import com.ellatia.baselibrary.deviceInfo.DeviceInfoStore;
import com.ellatia.baselibrary.network.HttpClient;
import com.ellatia.baselibrary.network.RequestParam;
import com.ellatia.baselibrary.network.ResponseCallback;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import core.app.base.account.EventRegistry;
import core.app.base.account.LoginCallback;

/**
 * The phone login of /my/login and /my/login_verify: asks the server to send a code to a phone,
 * then logs in with that code and saves the user.
 */
public class LoginPresenter {

    public static final SessionData session = new SessionData();

    /**
     * The keys both login screens read and write, the resend wait, and the two requests.
     */
    public static class SessionData {

        public String getPhoneKey() {
            return "login_phone";
        }

        /** When the last code was sent, in ms; 0 once its wait is over. */
        public String getSendTimeKey() {
            return "login_code_send_time";
        }

        /** The wait before another code may be asked for. */
        public long getCountDownMillis() {
            return 60_000L;
        }

        /** A sent code keeps the phone under getPhoneKey() before the callback hears of it. */
        public void sendCode(Activity activity, String phone, LoginCallback callback) {
            List<RequestParam> params = new ArrayList<>();
            params.add(new RequestParam("phone", phone));
            HttpClient.getInstance().request(null, "/account/sms/send", params, new ResponseCallback<Object>() {
                @Override
                public void onResponse(int code, String message, String result, Object data) {
                    if (code != 0) {
                        callback.onLoginError();
                        return;
                    }
                    DeviceInfoStore.putString(getPhoneKey(), phone);
                    callback.onCodeRequested();
                }
            });
        }

        /** The registered screens hear the result: the user is saved before they do. */
        public void verifyCode(Context context, String phone, String code) {
            List<RequestParam> params = new ArrayList<>();
            params.add(new RequestParam("phone", phone));
            params.add(new RequestParam("code", code));
            HttpClient.getInstance().request(JsonObject.class, "/account/sms/login", params, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(int status, String message, String result, JsonObject data) {
                    if (status != 0 || data == null) {
                        EventRegistry.INSTANCE.dispatch(callback -> {
                            callback.onLoginError();
                            return null;
                        });
                        return;
                    }
                    UserInfo user = new UserInfo();
                    user.setUserId(data.get("member_id").getAsString());
                    user.setToken(data.get("token").getAsString());
                    AccountManager.getInstance().saveUserInfo(user);
                    EventRegistry.INSTANCE.dispatch(callback -> {
                        callback.onLoginSuccess();
                        return null;
                    });
                }
            });
        }
    }
}
