/*
 * Expanded tips panel that swaps places with an AnswerFloatTipsPopView. Closing shrinks and fades
 * the panel onto the pop view's centre while the pop view fades in. Opening runs the reverse,
 * leaving from the pop view's height and returning to the panel's saved place. setPopView must
 * link the pop view before either animation runs, since both read its window location and size.
 * The vertical offset saved in viewY at close is the one restored at open.
 */
package com.norvarel.qu.open.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvarel.qu.open.R;

public class AnswerFloatTipsView extends BaseFlowView {


    public String mTitle, mTaskId, mTips;
    public AnswerFloatTipsPopView floatTipsPopView;
    private View viewTip;
    private int viewX, viewY;
    private TextView infoText;

    public AnswerFloatTipsView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.q_view_float, this);
        infoText = view.findViewById(R.id.tv_answer);
        viewTip = view.findViewById(R.id.view_tip);
        // Lets the answer text scroll inside its own bounds when it is longer than the view.
        infoText.setMovementMethod(ScrollingMovementMethod.getInstance());
        view.findViewById(R.id.img_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startCloseAnim();
            }
        });
    }

    public void init(String taskId, String title, String tips) {
        this.mTitle = title;
        this.mTaskId = taskId;
        this.mTips = tips;
        infoText.setText(mTips);
    }

    public void setPopView(AnswerFloatTipsPopView popView){
        this.floatTipsPopView = popView;
    }

   public void startCloseAnim(){
       AnimatorSet animatorSet = new AnimatorSet();
       int[] pos = new int[2];
       floatTipsPopView.getLocationInWindow(pos);
       int viewWidth = floatTipsPopView.getWidth();
       int viewHeight = floatTipsPopView.getHeight();

       // The target is the centre of the pop view, in window coordinates.
       int endX = pos[0] + viewWidth/2;
       int endY = pos[1] + viewHeight/2;

       int[] location = new int[2];
       getLocationInWindow(location);
       // Window x and vertical drag offset when the close starts; startOpenAnim returns to viewY.
       // Before the first close both are 0.
       viewX = location[0];
       viewY = (int) getTranslationY();
       // Example: pop view at (900, 600), 100×100, gives an end of (950, 650). With this view laid
       // out at (0, 0) and 600×400, dx = 950 − 0 − 300 = 650 and dy = 650 − 0 − 200 = 450.
       float dx = endX - viewX - getWidth()/2;
       // location[1] minus the current translation gives the untranslated top, so dy is an
       // absolute translation that puts this view's centre on the target. Scaling pivots on the
       // view's centre by default, so the shrink stays centred there.
       float dy = endY - (location[1] - viewY) - getHeight()/2;

       ObjectAnimator moveX = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, dx);
       ObjectAnimator moveY = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, dy);
       ObjectAnimator alpha = ObjectAnimator.ofFloat(this, View.ALPHA, 1.0f, 0.3f);
       ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1.0f, 0.2f);
       ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.0f, 0.2f);
       animatorSet.play(moveX).with(moveY).with(alpha).with(scaleX).with(scaleY);
       animatorSet.setDuration(300);
       animatorSet.addListener(new AnimatorListenerAdapter() {
           @Override
           public void onAnimationEnd(Animator animation) {
               super.onAnimationEnd(animation);
               // GONE after the shrink, so the panel takes no layout space while the pop view
               // stands in for it.
               setVisibility(GONE);
           }
       });
       animatorSet.start();

       if (floatTipsPopView != null){
           floatTipsPopView.startOpenAnim();
       }
   }


    public void startOpenAnim() {
        setVisibility(VISIBLE);
        viewTip.setVisibility(VISIBLE);
        int[] pos = new int[2];
        floatTipsPopView.getLocationInWindow(pos);
        int viewHeight = floatTipsPopView.getHeight();
        int endY = pos[1] + viewHeight/2;
        // Assumes an untranslated top of 0 and places this view's centre level with the pop view's
        // centre. Example: a pop view at y 600 and 100 high, with this view 400 high, gives 650 −
        // 200 = 450.
        float dy = endY - getHeight()/2;
        AnimatorSet animatorSet = new AnimatorSet();

        AnimatorSet set0 = new AnimatorSet();
        ObjectAnimator moveY = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, dy);
        // Holding alpha at 0 for 50 ms hides the jump to the pop view's height before the visible
        // part starts.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, View.ALPHA, 0.0f, 0.0f);
        set0.play(moveY).with(alpha);
        set0.setDuration(50);

        AnimatorSet set1 = new AnimatorSet();
        ObjectAnimator moveX = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f);
        // Goes back to x translation 0 and to the vertical offset saved by the last
        // startCloseAnim.
        moveY = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, viewY);
        alpha = ObjectAnimator.ofFloat(this, View.ALPHA, 0.2f,1.0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, View.SCALE_X, 0.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.2f, 1.0f);
        set1.play(moveX).with(moveY).with(alpha).with(scaleX).with(scaleY);
        set1.setDuration(500);

        // set1 starts only after set0 ends, so the open takes 550 ms in all.
        animatorSet.playSequentially(set0,set1);
        animatorSet.start();
    }


}
