package com.dorrenix.zhyg1.bean;

/**
 * One entry of a PieView: its amount and label, and the angles and selection the view keeps for it.
 * A negative amount makes a heading row that is left out of the pie.
 */
public class PieBean {

    private double num;
    private String des;
    private float startAngle;
    private float sweepAngle;
    private boolean clicked;
    private boolean child;

    public PieBean(double num, String des) {
        this.num = num;
        this.des = des;
    }

    public double getNum() {
        return num;
    }

    public String getDes() {
        return des;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean isChild() {
        return child;
    }
}
