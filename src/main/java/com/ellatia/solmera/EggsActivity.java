/*
 * Debug activity, opened through an ARouter route, that shows guid, mid and oaid as labelled text
 * rows and copies a row's raw value to the clipboard on long press. guid and mid are read once in
 * onCreate and captured by their listeners, while oaid is fetched again on each long press. The
 * flush button posts a request to the settings flush endpoint. Only when the reply code is 0 does
 * it clear the device cache and the local store, and then refresh the app config.
 */
package com.ellatia.solmera;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import shared.lib.base.AppConfig;
import shared.lib.base.account.UserManager;
import shared.lib.base.device.DeviceInfo;
import shared.lib.base.identity.AppIdentity;
import shared.lib.base.net.ApiClient;
import shared.lib.base.net.RequestCallback;
import shared.lib.base.net.RequestParam;
import shared.lib.base.util.LocalStore;
import shared.lib.base.util.ToastUtils;
import shared.lib.ui.databinding.ActivityEggsBinding;

import java.util.ArrayList;

/**
 * Debug screen showing device identifiers; a long press copies the value to the clipboard.
 */
@Route(path = "/ellatia/eggs")
public class EggsActivity extends AppCompatActivity {

    public ActivityEggsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEggsBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // setNavigationBarColor exists only from API 21, so older devices keep the default bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
        }
        binding.backButton.setOnClickListener(view->closeActivity(view));
        binding.flushButton.setOnClickListener(view->onFlushClick(view));
        String guid = AppIdentity.guid;
        // When guid is empty the row keeps its layout text, and the long press below copies
        // nothing because copyToClipboard skips empty input.
        if (!TextUtils.isEmpty(guid)){
            binding.guidText.setText("guid:" + guid);
        }
        binding.guidText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyToClipboard(guid);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        String mid = UserManager.getInstance().getMid();
        if (!TextUtils.isEmpty(mid)){
            binding.midText.setText("mid:" + mid);
        }
        binding.midText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyToClipboard(mid);
                return true;
            }
        });
        // The value is concatenated as is, unlike the checked rows above, so a null oaid shows as
        // "oaid:null".
        binding.oaidText.setText("oaid:" + DeviceInfo.getOaid());
        binding.oaidText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyToClipboard(DeviceInfo.getOaid());
                return true;
            }
        });
    }

    private void closeActivity(View view){
        finish();
    }

    private void onFlushClick(View view){
        flushSettings();
    }

    public final void flushSettings(){
        ArrayList<RequestParam> params = new ArrayList<>();
        // Sends an empty parameter list; a nonzero reply code leaves all local state untouched and
        // shows no message.
        ApiClient.getInstance().request(null,"/setting/flush",params,new RequestCallback<Object>(){
            @Override
            public void onResult(int code, String msg, String uri, Object obj) {
                if (code == 0){
                    DeviceInfo.clearCache();
                    LocalStore.getInstance().clear();
                    AppConfig.getInstance().refresh();
                }
            }
        });
    }

    public final void copyToClipboard(String text){
        // Null or empty text is ignored, so no clip is set and no toast is shown.
        if (TextUtils.isEmpty(text)){
            return;
        }
        ClipboardManager clipboard = (ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建一个新的文本clip对象
        ClipData clip = ClipData.newPlainText("cpc", text);
        // 把clip对象放在剪贴板中
        clipboard.setPrimaryClip(clip);
        ToastUtils.show("复制成功");
    }
}
