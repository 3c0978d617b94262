/*
 * Declares a class with no fields or methods.
 */
package com.dorrenix.zhyg1.ui.adapter;

public class MapDrawerAdapter {

}
