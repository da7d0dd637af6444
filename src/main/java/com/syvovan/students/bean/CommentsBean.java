package com.syvovan.students.bean;

/**
 * One reply row of a comment: the reply text, the commenter replied to and the reply author.
 */
public class CommentsBean {
    /**
     * The reply text itself.
     */
    private String content;
    /**
     * The user whose comment is being answered.
     */
    private UserBean commentsUser;
    /**
     * The user who wrote this reply.
     */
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
