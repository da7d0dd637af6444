package com.syvovan.students.bean;

/**
 * Envelope of every reply: code (200 成功, 300/400 提示 msg, 401, 500 登录失效), msg and the data
 * whose type each reply bean names.
 */
public class BaseBean<T> {
    /**
     * Primitive, so a reply without a code reads as 0, which matches none of the codes listed
     * above.
     */
    private int code;
    private String msg;
    /**
     * Its type is fixed by each reply bean; null when a reply leaves data out.
     */
    private T data;
    /**
     * Null for any reply that does not send it.
     */
    private String url;
    /** 交卷后的得分 (answer card) */
    private String score;
    /** 群聊免打扰状态 (group chat) */
    private int groupnodisturb;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getGroupnodisturb() {
        return groupnodisturb;
    }

    public void setGroupnodisturb(int groupnodisturb) {
        this.groupnodisturb = groupnodisturb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
