/*
 * One selectable option with a string id, display text, a type string and a selected flag. All
 * four can be read and written.
 */
package com.syvovan.students.https.entity;

/**
 * 下拉选项：id、显示文字、类型和是否选中
 */
public class DrogBean {
    private String id;
    private String text;
    private String type;
    /**
     * Defaults to false. Nothing here clears the other options when one is selected.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
