/*
 * Holds int codes as interface constants, which are implicitly public, static and final, for other
 * classes to compare against.
 */
package com.dorrenix.zhyg1.ui.life.minsheng.map;

public interface MainHandlerConstant {
    int PRINT = 0;

    /**
     * 更新recognize选中字符
     */
    int UI_CHANGE_INPUT_TEXT_SELECTION = 1;

    /**
     * 更新synthesis选中字符
     */
    int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;

    /**
     * 初始化成功
     */
    int INIT_SUCCESS = 2;
}
