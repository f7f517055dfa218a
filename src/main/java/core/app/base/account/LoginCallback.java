package core.app.base.account;

/**
 * What a screen of the phone login hears: the code was sent, a request failed, the user is logged
 * in. The sender of a code gets it directly, EventRegistry's registered screens get the rest.
 */
public interface LoginCallback {

    void onCodeRequested();

    void onLoginError();

    void onLoginSuccess();
}
