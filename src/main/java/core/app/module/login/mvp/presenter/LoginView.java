package core.app.module.login.mvp.presenter;

import android.graphics.Bitmap;

/**
 * A screen of the phone login, shown a picture the login hands it.
 */
public interface LoginView {

    void onAvatarLoaded(int index, Bitmap bitmap);
}
