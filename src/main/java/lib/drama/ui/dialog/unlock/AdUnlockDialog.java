package lib.drama.ui.dialog.unlock;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ellatia.baselibrary.config.SolmeraConfigManager;
import com.ellatia.baselibrary.deviceInfo.DeviceInfoStore;
import com.ellatia.baselibrary.entity.SolmeRaConfigEntity;
import com.ellatia.baselibrary.entity.SolmeRaRetentionDialogEntity;
import com.ellatia.baselibrary.util.SpUtils;
import com.ellatia.solmera.R;

/**
 * The offer made when the drama player is left: watch an ad to unlock more episodes. Made only while
 * the server's retention config (exit_player_config) allows another show today; confirming hands its
 * ad slot to the callback and leaves the dialog up until the screen dismisses it, leaving closes the
 * screen.
 */
public class AdUnlockDialog extends Dialog {

    private static final String KEY_DAY = "drama_unlock_dialog_day";
    private static final String KEY_COUNT = "drama_unlock_dialog_count";

    /** Null when there is no retention config or its max_count shows were made today. */
    public static AdUnlockDialog create(Activity activity, Callback callback) {
        SolmeRaConfigEntity config = SolmeraConfigManager.getInstance().getAdSolmeraConfig();
        if (config == null || config.getRetentionDialogEntity() == null
                || config.getRetentionDialogEntity().exitPlayerConfig == null) {
            return null;
        }
        SolmeRaRetentionDialogEntity.RetentionConfigEntity exit = config.getRetentionDialogEntity().exitPlayerConfig;
        if (SpUtils.needReset(KEY_DAY)) {
            DeviceInfoStore.putInt(KEY_COUNT, 0);
        }
        int shown = DeviceInfoStore.getIntWithDefault(KEY_COUNT, 0);
        if (shown >= exit.maxCount) {
            return null;
        }
        DeviceInfoStore.putInt(KEY_COUNT, shown + 1);
        return new AdUnlockDialog(activity, exit.slotId, callback);
    }

    private AdUnlockDialog(Activity activity, String slotId, Callback callback) {
        super(activity, R.style.AlphaDialog);
        setContentView(R.layout.drama_unlock_dialog);
        ((TextView) findViewById(R.id.drama_dialog_title)).setText(R.string.drama_unlock_offer);
        TextView confirm = findViewById(R.id.drama_dialog_confirm);
        confirm.setText(R.string.drama_unlock_watch);
        confirm.setOnClickListener(v -> callback.onConfirm(slotId));
        TextView leave = findViewById(R.id.drama_dialog_close);
        leave.setText(R.string.drama_unlock_leave);
        leave.setOnClickListener(v -> cancel());
        setOnCancelListener(dialog -> activity.finish());
    }

    public interface Callback {
        void onConfirm(String slotId);
    }
}
