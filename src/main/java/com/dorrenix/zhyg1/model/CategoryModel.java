/*
 * Category data with a single public int field, state.
 */
package com.dorrenix.zhyg1.model;

public class CategoryModel {
    public int state;
}
