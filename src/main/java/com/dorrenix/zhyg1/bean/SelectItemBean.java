package com.dorrenix.zhyg1.bean;

/**
 * One option's choice on the question screen: whether it is chosen and the code it stands for.
 */
public class SelectItemBean {

    private int selectPos;
    private String code;
    private boolean select;

    public SelectItemBean(int selectPos, String code, boolean select) {
        this.selectPos = selectPos;
        this.code = code;
        this.select = select;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
