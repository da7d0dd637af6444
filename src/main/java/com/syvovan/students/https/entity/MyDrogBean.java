/*
 * Holds the id, text, type and selection flag of one item; the only constructor sets all four
 * together, and setters change them later.
 */
package com.syvovan.students.https.entity;

public class MyDrogBean {
    private String id;
    private String text;
    /**
     * The empty-String initializer never survives construction, because the constructor always
     * assigns pType: new MyDrogBean("1", "a", null, false).getType() returns null.
     */
    private String type = "";
    private boolean isSelected;

    /**
     * No no-argument constructor exists, so every instance must be built with all four values.
     */
    public MyDrogBean(String pId, String pText, String pType,boolean pIsSelected) {
        this.id = pId;
        this.text = pText;
        this.type = pType;
        this.isSelected = pIsSelected;
    }

    public String getId() {
        return id;
    }

    public void setId(String pId) {
        this.id = pId;
    }

    public String getText() {
        return text;
    }

    public void setText(String pText) {
        this.text = pText;
    }

    public String getType() {
        return type;
    }

    public void setType(String pType) {
        this.type = pType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
