/*
 * Holds an id, text and type string with a selected flag, all set together by the one constructor
 * and changeable through setters.
 */
package com.syvovan.students.bean;

public class MyDrogBean {

    private String id ;
    private String text ;
    private boolean isSelected ;
    /**
     * The "" default never survives construction: the constructor assigns pType, which may be
     * null.
     */
    private String type = "" ;

    public MyDrogBean(String pId, String pText, String pType, boolean pIsSelected) {
        this.id = pId ;
        this.text = pText ;
        this.type = pType ;
        this.isSelected = pIsSelected ;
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

    /**
     * The boolean accessors follow the isX/setX pattern, so the property is exposed as selected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean pSelected) {
        isSelected = pSelected;
    }
}
