/*
 * Holds the fixed x and y of one touch on a PieView, read back through two getters.
 */
package com.dorrenix.zhyg1.view;

/**
 * A touch point on a PieView.
 */
public class PiePoint {

    private final float x;
    private final float y;

    public PiePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
