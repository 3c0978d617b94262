/*
 * Subclasses the support FileProvider without overriding anything, inheriting all its behavior.
 */
package com.dorrenix.zhyg1.util;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
