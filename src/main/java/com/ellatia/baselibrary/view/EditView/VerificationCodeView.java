/*
 * A numeric edit text whose length filter caps how many digits can be typed. A text watcher
 * forwards each edit to one listener, which reads the digits back through getInputContent.
 */
package com.ellatia.baselibrary.view.EditView;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The box for a code of etNumber digits (4 unless set). The listener hears every change of the
 * digits typed.
 */
public class VerificationCodeView extends AppCompatEditText {

    private InputCompleteListener inputCompleteListener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Sets the default limit of four digits; a later setEtNumber call replaces this filter.
        setEtNumber(4);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is called after any change, deletions included, so it has to check
                // the length itself.
                if (inputCompleteListener != null) {
                    inputCompleteListener.inputComplete();
                }
            }
        });
    }

    public void setEtNumber(int number) {
        // Replaces every earlier filter with this single length filter, so typed input past number
        // characters is cut off.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});
    }

    public String getInputContent() {
        // getText can return null, so this falls back to an empty string.
        return getText() == null ? "" : getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    public interface InputCompleteListener {
        void inputComplete();
    }
}
