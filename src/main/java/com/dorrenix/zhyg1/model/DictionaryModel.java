package com.dorrenix.zhyg1.model;

/**
 * A dictionary entry with its label and icon address.
 */
public class DictionaryModel {
    public String label;
    public String icon;
}
