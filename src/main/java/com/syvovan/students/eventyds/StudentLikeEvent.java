/*
 * Plain holder for a like action and a like count as two ints, set in the constructor and
 * changeable through setters with no range check.
 */
package com.syvovan.students.eventyds;

public class StudentLikeEvent {
    //0 -->点赞
    //1 -->取消点赞
    private int likeType;
    /**
     * Stored exactly as given; negative counts are not rejected.
     */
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
