/*
 * EditText that shows a clear icon in its right compound drawable slot while it has focus and
 * holds text, and empties the text when that icon is tapped. Setup finds or loads the icon, hides
 * it, and registers the view as its own focus and text listener. After that, onFocusChange and
 * onTextChanged toggle the icon and onTouchEvent tests taps. The hasFocus field is shared state,
 * and onTextChanged shows the icon only when it is true.
 */
package com.ellatia.baselibrary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.ellatia.baselibrary.R;

/**
 * 描述：带删除功能的EditText
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * 删除按钮的引用
     */
    public Drawable clearDrawable;
    //控件是否有焦点
    public boolean hasFocus;
    /**
     * Receives the text as it was just before a tap on the icon clears it; it may be null.
     */
    public OnClearListener onClearListener;


    public ClearEditText(Context context, AttributeSet attrs) {
        // 这里构造方法也很重要，不加这个很多属性不能再XML里面定义
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Uses the right drawable from XML if one is set, else the ic_clear mipmap. Bounds are set
     * here because setCompoundDrawables draws a drawable with the bounds it already has.
     */
    public final void initView() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.mipmap.ic_clear);
        }
        if (clearDrawable != null)
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());

        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        //添加文本监听
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置清除图标的显示与隐藏
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        // Only the right slot (index 2) is swapped; the left, top and bottom drawables are kept.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // True when the tap falls between the right edge of the text area and the inner
                // edge of the right padding, which is where the drawable and its padding sit.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    if (onClearListener != null) {
                        onClearListener.onTextCleared(getText().toString());
                    }
                    // Clearing runs onTextChanged, which hides the icon again while focused.
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    /**
     * 文本清空的监听器
     */
    public interface OnClearListener {
        void onTextCleared(String oldText);
    }
}
