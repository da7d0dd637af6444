/*
 * Mutable holder for a like type and a like count; the constructor sets both, and setters can
 * change either later.
 */
package com.syvovan.students.event;

public class StudentLikeEvent {

    private int likeType;
    private int likeNum;

    public StudentLikeEvent(int likeType, int likeNum) {
        this.likeType = likeType;
        this.likeNum = likeNum;
    }

    public int getLikeType() {
        return likeType;
    }

    public void setLikeType(int likeType) {
        this.likeType = likeType;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
}
