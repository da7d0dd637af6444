/*
 * Holds one reply: its text, the commenter being answered and the replying user, each readable and
 * settable.
 */
package com.syvovan.students.https.entity;

/**
 * 一条回复：内容、被回复的评论人和回复人
 */
public class CommentsBean {
    private String content;
    /**
     * Both user fields are UserBean, and either stays null if it is never set.
     */
    private UserBean commentsUser;
    private UserBean replyUser;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public UserBean getCommentsUser() {
        return commentsUser;
    }

    public void setCommentsUser(UserBean commentsUser) {
        this.commentsUser = commentsUser;
    }

    public UserBean getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(UserBean replyUser) {
        this.replyUser = replyUser;
    }
}
