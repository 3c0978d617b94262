package com.dorrenix.zhyg1.model;

/**
 * A shop category tile: its title and the name of its mipmap icon.
 */
public class ModuleModel {
    public String title;
    public String name;

    public ModuleModel(String title, String name) {
        this.title = title;
        this.name = name;
    }
}
