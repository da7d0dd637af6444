/*
 * Holds four String fields for a grid item (a type name, type text, id and picture URL), each with
 * a getter and setter.
 */
package com.syvovan.students.bean;

/**
 * No constructor is declared, so a new instance has every field null until its setters are called.
 */
public class OfficiaGridBean {

    private String childTypeName;
    private String childTypeText;
    private String childId;
    private String childPictureUrl;

    public String getChildTypeName() {
        return childTypeName;
    }

    public void setChildTypeName(String childTypeName) {
        this.childTypeName = childTypeName;
    }

    public String getChildTypeText() {
        return childTypeText;
    }

    public void setChildTypeText(String childTypeText) {
        this.childTypeText = childTypeText;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChildPictureUrl() {
        return childPictureUrl;
    }

    public void setChildPictureUrl(String childPictureUrl) {
        this.childPictureUrl = childPictureUrl;
    }
}
