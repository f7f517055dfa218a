/*
 * Collapsed, draggable marker paired with an AnswerFloatTipsView. A short tap reports through
 * ReportUtil. If the marker is shown, the tap also fades its prompt image out and starts the
 * panel's open animation. The panel's close animation in turn calls startOpenAnim here. init
 * supplies the ids and text passed to the reports, and setPopView links the panel.
 */
package com.norvarel.qu.open.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.norvarel.qu.open.R;
import com.norvarel.qu.open.utlis.ReportUtil;

public class AnswerFloatTipsPopView extends BaseFlowView{

    private ImageView imgPrompt;

    public String mTitle,mTaskId,mTips;

    public AnswerFloatTipsView floatTipsView;

    public AnswerFloatTipsPopView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.q_view_float_answer_pop, this);
        imgPrompt = view.findViewById(R.id.img_prompt);
    }

    @Override
    public void dealClickEvent() {
        super.dealClickEvent();
        // Reached only from BaseFlowView.onTouchEvent, on a release within 150 ms of the press.
        // The two reportForCmd calls differ only in their second argument.
        ReportUtil.reportForCmd(mTips,"点击",1,0L,mTitle,"",mTaskId);
        if (getVisibility() == VISIBLE){
            startCloseAnim();
        }
        ReportUtil.reportForCmd(mTips,"曝光",1 ,0L,mTitle,"",mTaskId);
    }


    public void init(String taskId,String title,String tips){
        this.mTitle = title;
        this.mTaskId = taskId;
        this.mTips =  tips;
    }

    public void setPopView(AnswerFloatTipsView floatTipsView){
        this.floatTipsView = floatTipsView;
    }

    public void startCloseAnim(){
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator a = ObjectAnimator.ofFloat(imgPrompt, View.ALPHA, 1f, 0f);
        animatorSet.play(a);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // INVISIBLE rather than GONE keeps this view's size and place in layout, which
                // AnswerFloatTipsView reads as the target of its animations.
                setVisibility(INVISIBLE);
            }
        });
        animatorSet.setDuration(300);
        animatorSet.start();

        // The panel opens at the same time as this fade, not after it ends.
        if (floatTipsView != null){
            floatTipsView.startOpenAnim();
        }

    }

    public void startOpenAnim(){
        setVisibility(VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator a = ObjectAnimator.ofFloat(imgPrompt, View.ALPHA, 0f, 1f);
        animatorSet.play(a);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

}
