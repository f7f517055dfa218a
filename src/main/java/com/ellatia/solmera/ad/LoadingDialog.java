/*
 * A modal loading dialog whose text cycles through four strings with a growing number of dots
 * while it is shown. show starts the animator and dismiss stops it.
 */
package com.ellatia.solmera.ad;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.ellatia.solmera.R;
import com.ellatia.solmera.binding.DialogNetLoadBinding;

public class LoadingDialog extends Dialog {
    private DialogNetLoadBinding binding;
    private ValueAnimator dotsAnimator;
    private String[] loadingTexts;

    public LoadingDialog(Context context) {
        super(context, R.style.AlphaDialog);
        setupContent(context);
    }

    private void setupContent(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DialogNetLoadBinding.inflate(inflater);
        setContentView(binding.getRootView());
        loadingTexts = new String[]{"加载中", "加载中.", "加载中..", "加载中..."};
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        startAnimation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stopAnimation();
    }

    private void startAnimation() {
        // Cancels any running animator first, so repeated calls to show never leave two animators
        // updating the text.
        stopAnimation();
        // Produces values 0 to 4 over 1000 ms and repeats forever; 4 mod 4 maps back to the first
        // text.
        dotsAnimator = ValueAnimator.ofInt(0, 4);
        dotsAnimator.setRepeatCount(ValueAnimator.INFINITE);
        dotsAnimator.addUpdateListener(this::updateDots);
        dotsAnimator.setDuration(1000);
        dotsAnimator.start();
    }

    private void updateDots(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        // For example, a value of 2 gives "加载中..", and a value of 4 wraps to "加载中".
        binding.tvContent.setText(loadingTexts[value % loadingTexts.length]);
    }

    private void stopAnimation() {
        if (dotsAnimator != null) {
            dotsAnimator.cancel();
            dotsAnimator = null;
        }
    }
}
