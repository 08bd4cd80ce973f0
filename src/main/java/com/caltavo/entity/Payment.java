/*
 * Holds one payment method's fields plus a selected flag. PayDialog sends the selected method's
 * code as "pay_code" when it places an order. Name and icon can be read back for display.
 */
package com.caltavo.entity;

/**
 * 支付方式（pay/payment 返回的一项）
 */
public class Payment {
    private String id;
    private String code;
    private String name;
    private String icon;
    private String other;
    private String check;
    /**
     * selected starts as false and changes only through setSelected.
     */
    private boolean selected;

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
