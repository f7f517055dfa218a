package lib.drama.ui.dialog.unlock;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ellatia.solmera.R;

/**
 * Told after an unlock: what was unlocked, and an offer to unlock the next episodes. Confirming
 * closes it and goes to onConfirm; closing it (its button or back) goes to dismiss.
 */
public class UnlockTipDialog extends Dialog {

    private final TextView title;
    private final TextView confirm;

    public UnlockTipDialog(Context context) {
        super(context, R.style.AlphaDialog);
        setContentView(R.layout.drama_unlock_dialog);
        title = findViewById(R.id.drama_dialog_title);
        confirm = findViewById(R.id.drama_dialog_confirm);
        findViewById(R.id.drama_dialog_close).setOnClickListener(v -> cancel());
    }

    public void setContent(String title, String confirm, Listener listener) {
        this.title.setText(title);
        this.confirm.setText(confirm);
        this.confirm.setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        setOnCancelListener(dialog -> listener.dismiss());
    }

    public interface Listener {
        void dismiss();

        void onConfirm();
    }
}
