package com.dorrenix.zhyg1.model;

/**
 * A row of a sectioned category list: a header, or an item held in t.
 */
public class CategorySection {
    public boolean isHeader;
    public Object t;
}
