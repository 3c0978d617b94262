/*
 * An EditText that clears its text when a touch is released inside the horizontal band of its
 * right compound drawable. The three constructors just pass through to EditText.
 */
package com.dorrenix.zhyg1.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 本类用于 edittext 右侧自定义删除按钮的事件
 */
public class EditTextWithDeleteBtn extends EditText {

    private Drawable clearDrawable;

    public EditTextWithDeleteBtn(Context context) {
        super(context);
    }

    public EditTextWithDeleteBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithDeleteBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The band runs from where the right drawable's region begins (width minus total
                // right padding, which includes the drawable and its gap) to where the plain right
                // padding starts. The vertical position of the touch is not checked.
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (isInnerWidth) {
                    this.setText("");
                }
            }
        }
        // The event still goes to EditText after clearing, so its normal cursor and focus handling
        // keeps running.
        return super.onTouchEvent(event);
    }

}
