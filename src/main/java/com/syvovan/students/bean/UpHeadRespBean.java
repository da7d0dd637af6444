/*
 * Models the reply to an image upload: old and new file names, a state value, a path and a status
 * code, each with a setter and getter.
 */
package com.syvovan.students.bean;

public class UpHeadRespBean<T> extends BaseBean {


    /**
     * msg : 修改失败
     * old_name : 1595319792445.jpg
     * name : 0b7b02087bf40ad16fdd0936532c11dfa8ecce79.jpg
     * state : true
     * pic : ./upfile/0b7b02087bf40ad16fdd0936532c11dfa8ecce79.jpg
     * url : http://localhost:8080/upfile/0b7b02087bf40ad16fdd0936532c11dfa8ecce79.jpg
     * status : 1
     */


    private String old_name;
    /**
     * old_name and name are separate sample entries, so both must be read to match a sent file to
     * its stored name.
     */
    private String name;
    /**
     * Stored as text, so the sample's true comes through as a string, not a boolean.
     */
    private String state;
    /**
     * Holds the relative path form from the sample; the sample's absolute url key has no field
     * here.
     */
    private String pic;
    private int status;

    public void setOld_name(String old_name) {
        this.old_name = old_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOld_name() {
        return old_name;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getPic() {
        return pic;
    }

    public int getStatus() {
        return status;
    }

}
