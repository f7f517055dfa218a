package lib.drama.ui.dialog.unlock;

import android.os.Handler;
import android.os.Looper;

/**
 * The one countdown of the drama player's unlock prompt, on the main looper: onTick with the whole
 * seconds left (at the start, then each second), onFinish when none are left. A new start replaces
 * the running one.
 */
public class CountDownManager {

    private static CountDownManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = this::step;
    private Listener listener;
    private int secondsLeft;

    public static synchronized CountDownManager getInstance() {
        if (instance == null) {
            instance = new CountDownManager();
        }
        return instance;
    }

    public void start(long millis, Listener listener) {
        cancel();
        this.listener = listener;
        secondsLeft = (int) (millis / 1000);
        listener.onTick(secondsLeft);
        handler.postDelayed(step, 1000);
    }

    private void step() {
        secondsLeft--;
        if (secondsLeft > 0) {
            listener.onTick(secondsLeft);
            handler.postDelayed(step, 1000);
            return;
        }
        Listener finished = listener;
        listener = null;
        finished.onFinish();
    }

    /** Holds the countdown where it is, while a dialog is up. */
    public void pause() {
        handler.removeCallbacks(step);
    }

    public void cancel() {
        handler.removeCallbacks(step);
        listener = null;
    }

    public interface Listener {
        void onTick(int countDownTime);

        void onFinish();
    }
}
