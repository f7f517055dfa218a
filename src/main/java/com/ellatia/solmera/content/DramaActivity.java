/*
 * Hosts the drama home widget from the content SDK. onCreate inflates the layout, colours the
 * navigation bar white and, only if DPSdk reports a successful start, builds the widget and puts
 * its fragment into R.id.container. A tapped drama is stored in DramaApiDetailActivity's static
 * sourceDrama before that screen starts. onPause and onResume forward to the widget fragment.
 */
package com.ellatia.solmera.content;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDramaHomeParams;
import com.bytedance.sdk.dp.IDPDramaHomeListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.ellatia.solmera.R;

import java.util.Map;

import lib.app.ui.databinding.DramaActivityBinding;

public class DramaActivity extends AppCompatActivity {

    public DramaActivityBinding binding;
    public IDPWidget dramaWidget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DramaActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
        }
        // If the SDK has not started, loadDramaHome is skipped. Nothing retries it later, so the
        // container stays empty for the life of this activity.
        if (DPSdk.isStartSuccess()) {
            loadDramaHome();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // the widget only exists once the SDK had started
        if (dramaWidget != null) {
            dramaWidget.getFragment().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dramaWidget != null) {
            dramaWidget.getFragment().onResume();
        }
    }



    public final void loadDramaHome() {
        DPWidgetDramaHomeParams dramaHomeParams = DPWidgetDramaHomeParams.obtain().listener(new IDPDramaHomeListener() {
            // A tapped drama is handed to the detail screen, which reads it from sourceDrama.
            @Override
            public void onItemClick(DPDrama drama, Map<String, Object> extra) {
                DramaApiDetailActivity.sourceDrama = drama;
                startActivity(new Intent(DramaActivity.this, DramaApiDetailActivity.class));
            }
        });
        dramaWidget = DPSdk.factory().createDramaHome(dramaHomeParams);

        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost that the transaction may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, dramaWidget.getFragment()).commitAllowingStateLoss();
    }
}
