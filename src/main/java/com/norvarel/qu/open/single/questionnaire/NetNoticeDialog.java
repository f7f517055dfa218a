/*
 * Network notice dialog with two modes. In progress mode a looping animator cycles a "connecting"
 * label through zero to three dots. Error mode shows a fixed message. setType switches the mode
 * and whether a touch outside cancels the dialog. show restarts the animation in progress mode,
 * and cancel, dismiss and detaching from the window all stop it.
 */
package com.norvarel.qu.open.single.questionnaire;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.Menu;
import android.widget.TextView;

import com.norvarel.qu.open.R;

import com.ellatia.baselibrary.Logger;

public class NetNoticeDialog extends Dialog {
  private Context context;

  public static final int TYPE_PROGRESS = 0;
  public static final int TYPE_ERROR = 1;

  private TextView textContent;

  private int mType = TYPE_PROGRESS;
  private String[] statusTexts = new String[]{"连接中", "连接中.", "连接中..", "连接中..."};

  private ValueAnimator valueAnimator;

  public NetNoticeDialog(Context context) {
    this(context, R.style.q_AlphaDialog);
  }

  public NetNoticeDialog(Context context, int themeResId) {
    super(context, themeResId);
    onCreateView();

    setCancelable(true);
    setCanceledOnTouchOutside(true);
    this.context = context;

  }

  private void onCreateView() {
    setContentView(R.layout.q_dialog_net_notice);

    textContent = findViewById(R.id.dialognn_text_content);
  }

  /**
   * Stopping first keeps only one animator running. ofInt(0, 4) yields values 0 to 4 over each
   * 1000 ms cycle, and step % 4 maps 4 back to 0. So the text goes from statusTexts[0] to
   * statusTexts[3] and wraps around.
   */
  private void startAnim() {
    stopAnim();
    valueAnimator = ValueAnimator.ofInt(0, 4);
    valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int step = (Integer) animation.getAnimatedValue();
        textContent.setText(statusTexts[step % 4]);
      }
    });
    valueAnimator.setDuration(1000);
    valueAnimator.start();
  }

  private void stopAnim() {
    try {
      valueAnimator.cancel();
      valueAnimator = null;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void cancel() {
    stopAnim();
    super.cancel();

  }

  @Override
  public void dismiss() {
    stopAnim();
    super.dismiss();
  }

  public Context getDialogContext() {
    return context;
  }

  /**
   * Returns true when the given context differs from the one the dialog was built with.
   */
  public boolean isDead(Context context) {
    return !this.context.equals(context);
  }

  @Override
  public void onDetachedFromWindow() {
    Logger.log("onDetachedFromWindow");
    stopAnim();
    super.onDetachedFromWindow();
  }

  @Override
  public void onPanelClosed(int featureId, Menu menu) {
    Logger.log("onPanelClosed");
    super.onPanelClosed(featureId, menu);
  }

  /**
   * Progress mode ignores outside touches, but the back key still cancels because
   * setCancelable(true) was set in the constructor. Any other type value is stored and changes
   * nothing on screen.
   */
  public void setType(int type) {
    this.mType = type;

    if (type == TYPE_PROGRESS) {
      setCanceledOnTouchOutside(false);

      textContent.setText("努力连接中...");
      startAnim();
    } else if (type == TYPE_ERROR) {
      setCanceledOnTouchOutside(true);

      stopAnim();
      textContent.setText("网络不给力哦...");
    }

  }

  @Override
  public void show() {
    if (mType == TYPE_PROGRESS) {
      startAnim();
    }
    super.show();
  }
}
