/*
 * Draws a timed ring around its text. start() records an uptime stamp and posts mTick, which
 * updates mElapsed once a second and redraws until the time is up. onDraw turns mElapsed into a
 * fraction of mTimeMillis and sweeps the ring from the top, shrinking or growing it according to
 * mProgressType. stop(), start() and detaching all remove the pending tick, so at most one tick
 * chain runs.
 */
package com.dorrenix.zhyg1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatTextView;

/**
 * A round countdown: the text sits in a circle whose arc shrinks (COUNT_BACK) or grows (COUNT) over
 * timeMillis once start() is called. stop() freezes it.
 */
public class CircleTextProgressbar extends AppCompatTextView {

    public enum ProgressType {
        COUNT, COUNT_BACK
    }

    /**
     * The arc moves in steps of this size: with the default 3000 ms it shows 0, 1/3, 2/3 and full.
     */
    private static final int TICK = 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private long mTimeMillis = 3000;
    private ProgressType mProgressType = ProgressType.COUNT_BACK;
    private int mOutLineWidth = 2;
    private int mProgressWidth = 8;
    private long mStartTime;
    private long mElapsed;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Measured from the uptime stamp rather than counted, so a late tick still shows real
            // time; the clamp keeps the fraction at most 1.
            mElapsed = Math.min(SystemClock.uptimeMillis() - mStartTime, mTimeMillis);
            invalidate();
            if (mElapsed < mTimeMillis) {
                postDelayed(this, TICK);
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(android.view.Gravity.CENTER);
    }

    public void setTimeMillis(long timeMillis) {
        mTimeMillis = timeMillis;
    }

    public void setProgressType(ProgressType progressType) {
        mProgressType = progressType;
        invalidate();
    }

    public void setOutLineWidth(int outLineWidth) {
        mOutLineWidth = outLineWidth;
        invalidate();
    }

    public void start() {
        // Removing any pending tick first keeps a restart from running two chains.
        stop();
        mStartTime = SystemClock.uptimeMillis();
        mElapsed = 0;
        post(mTick);
    }

    public void stop() {
        removeCallbacks(mTick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves room for the arc stroke and the outline: a 100 px view with the defaults gives 50
        // - 4 - 2 = 44, so the arc spans 40 to 48 and the outline ring 48 to 50.
        float radius = size / 2f - mProgressWidth / 2f - mOutLineWidth;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x66000000);
        canvas.drawCircle(cx, cy, radius, mPaint);
        if (mOutLineWidth > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mOutLineWidth);
            mPaint.setColor(Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius + mProgressWidth / 2f + mOutLineWidth / 2f, mPaint);
        }
        // A zero or negative time counts as finished.
        float done = mTimeMillis <= 0 ? 1f : (float) mElapsed / mTimeMillis;
        // With 3000 ms and 1000 elapsed, done is 1/3, so COUNT_BACK sweeps 240 degrees and COUNT
        // sweeps 120.
        float sweep = 360f * (mProgressType == ProgressType.COUNT ? done : 1f - done);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mProgressWidth);
        mPaint.setColor(Color.parseColor("#FF7043"));
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 starts the arc at twelve o'clock; positive sweeps run clockwise.
        canvas.drawArc(mArcRect, -90, sweep, false, mPaint);
        // The text is drawn last so it sits on top of the circle.
        super.onDraw(canvas);
    }
}
