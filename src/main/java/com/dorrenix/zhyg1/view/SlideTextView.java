/*
 * Cycles a list of strings through a TextSwitcher with fade animations, one string every three
 * seconds. Callers chain the setters for list, colour, size and gravity, then call
 * addTextSwitcher, which builds both child TextViews from those values through makeView, so the
 * setters must come first. startFlipping posts a Runnable that keeps reposting itself on the
 * Handler, and stopFlipping removes it. mPosition and mSlid are shared by that Runnable and the
 * click listener, and together they decide which number a tap reports.
 */
package com.dorrenix.zhyg1.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A news ticker: shows one text of a list at a time and slides to the next every few seconds.
 * A tap reports 0 while the first text shows before any slide, else the shown position plus one.
 */
public class SlideTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Delay in milliseconds before the first slide and between any two slides.
     */
    private static final long INTERVAL = 3000;

    public interface TextClick {
        void onTextClick(int index);
    }

    private final Handler mHandler = new Handler();
    private List<String> mTextList = new ArrayList<>();
    private int mTextColor;
    private float mTextSize = 15;
    private int mGravity;
    /**
     * Index in mTextList of the text now shown; mSlid turns true at the first slide, so a tap can
     * tell the first text as it was set up from a text reached by sliding.
     */
    private int mPosition;
    private boolean mSlid;
    /**
     * Guards startFlipping, so a second call does not post mNext twice and double the pace.
     */
    private boolean mFlipping;
    private TextClick mTextClick;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // With zero or one text there is nothing to slide to, but the Runnable still reposts
            // itself, so a longer list set later starts moving.
            if (mTextList.size() > 1) {
                // Wraps around: with 3 texts the positions run 0, 1, 2, 0.
                mPosition = (mPosition + 1) % mTextList.size();
                mSlid = true;
                setText(mTextList.get(mPosition));
            }
            // The loop goes on until stopFlipping removes this Runnable.
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public SlideTextView(Context context) {
        super(context);
    }

    public SlideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the caller's list object and reads it at each slide; mPosition is not reset here.
     */
    public SlideTextView setTextList(List<String> textList) {
        mTextList = textList;
        return this;
    }

    public SlideTextView setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    public SlideTextView setTextSize(float size) {
        mTextSize = size;
        return this;
    }

    public SlideTextView setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    /** Makes the two text views with the colour, size and gravity set before, and shows the first text. */
    public SlideTextView addTextSwitcher() {
        // setFactory calls makeView for both children at once, so colour, size and gravity set
        // after this call do not reach these views.
        setFactory(this);
        setInAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
        // Resetting here makes a tap report 0 until the next slide.
        mPosition = 0;
        mSlid = false;
        if (!mTextList.isEmpty()) {
            // setCurrentText shows the first text without the fade; with an empty list both views
            // stay blank.
            setCurrentText(mTextList.get(0));
        }
        return this;
    }

    public SlideTextView setTextClick(TextClick textClick) {
        mTextClick = textClick;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTextClick != null && !mTextList.isEmpty()) {
                    // Before any slide a tap reports 0. After the first slide, with index 1
                    // showing, it reports 2, and after wrapping back to index 0 it reports 1.
                    mTextClick.onTextClick(mSlid ? mPosition + 1 : 0);
                }
            }
        });
        return this;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setTextColor(mTextColor);
        // The size is in sp, so the default 15 means 15 sp on any screen density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        textView.setGravity(mGravity);
        textView.setSingleLine(true);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    public void startFlipping() {
        if (!mFlipping) {
            mFlipping = true;
            // The first slide comes INTERVAL after this call, not at once.
            mHandler.postDelayed(mNext, INTERVAL);
        }
    }

    public void stopFlipping() {
        mFlipping = false;
        // Removing the pending Runnable stops the loop even during a wait, and clearing mFlipping
        // lets startFlipping begin it again.
        mHandler.removeCallbacks(mNext);
    }
}
