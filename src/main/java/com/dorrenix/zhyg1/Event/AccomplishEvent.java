/*
 * Holds one mutable string payload, set by the constructor or setter and read back unchanged by
 * the getter.
 */
package com.dorrenix.zhyg1.Event;

public class AccomplishEvent {
    private String Accomplish;

    public AccomplishEvent(String accomplish) {
        Accomplish = accomplish;
    }

    public String getAccomplish() {
        return Accomplish;
    }

    public void setAccomplish(String accomplish) {
        Accomplish = accomplish;
    }
}
