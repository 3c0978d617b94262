/*
 * Holds the app's custom permission name as one string constant.
 */
package com.dorrenix.zhyg1;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.dorrenix.zhyg1.permission.JPUSH_MESSAGE";
  }
}
