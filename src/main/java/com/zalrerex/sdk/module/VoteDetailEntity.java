/*
 * Gson-mapped, Java-serializable model whose field names double as the JSON keys. objectFromData
 * parses a JSON string into an info object, two int counters and three lists of nested beans. Each
 * nested class implements Serializable with its own serialVersionUID, so a whole parsed tree can
 * be written with Java serialization. No value is checked or converted here, and missing keys stay
 * null or 0.
 */
package com.zalrerex.sdk.module;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class VoteDetailEntity implements Serializable{
    /**
     * Changing this value makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 9061159082820612209L;

    private InfoBean info;
    /**
     * isShow and total are ints, so an absent key reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int isShow;
    private int total;
    /**
     * Gson fills these List fields with ArrayList, which keeps the tree serializable.
     */
    private List<StatsListBean> statsList;
    private List<RightUserBean> rightUser;
    private List<UserBean> user;

    /**
     * Unlike TipVideoData.objectFromData, this returns null for null or empty input, so callers
     * must check for null. Malformed JSON makes Gson throw.
     */
    public static VoteDetailEntity objectFromData(String str) {
        if(TextUtils.isEmpty(str)) {
            return null;
        }
        return new Gson().fromJson(str, VoteDetailEntity.class);
    }

    public InfoBean getInfo() {
        return info;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getTotal() {
        return total;
    }

    public List<RightUserBean> getRightUser() {
        return rightUser;
    }

    public List<StatsListBean> getStatsList() {
        return statsList;
    }

    public List<UserBean> getUser() {
        return user;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setRightUser(List<RightUserBean> rightUser) {
        this.rightUser = rightUser;
    }

    public void setStatsList(List<StatsListBean> statsList) {
        this.statsList = statsList;
    }

    public void setUser(List<UserBean> user) {
        this.user = user;
    }

    /**
     * Every field except owner is a string, the time-named ones included, so any time or number
     * handling is left to callers.
     */
    public static class InfoBean implements Serializable{
        private static final long serialVersionUID = 1368745767079685799L;

        private String status;
        private String optional;
        private String title;
        private String label;
        private String endTime;
        private String noticeTime;
        private String startTime;
        private String answer;
        private String vid;
        private String imageUrl;
        private String bid;
        private String uid;
        private String nickname;
        /**
         * owner is the only int here; a non-numeric JSON string in this key makes Gson throw.
         */
        private int owner;

        public String getAnswer() {
            return answer;
        }

        public String getBid() {
            return bid;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLabel() {
            return label;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNoticeTime() {
            return noticeTime;
        }

        public String getOptional() {
            return optional;
        }

        public int getOwner() {
            return owner;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getUid() {
            return uid;
        }

        public String getVid() {
            return vid;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNoticeTime(String noticeTime) {
            this.noticeTime = noticeTime;
        }

        public void setOptional(String optional) {
            this.optional = optional;
        }

        public void setOwner(int owner) {
            this.owner = owner;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }
    }

    /**
     * Each entry holds op, opNum and percent as strings; numeric use needs parsing by the caller.
     */
    public static class StatsListBean implements Serializable{
        private static final long serialVersionUID = -2141948136485515L;

        private String opNum;
        private String op;
        private String percent;

        public String getOp() {
            return op;
        }

        public String getOpNum() {
            return opNum;
        }

        public String getPercent() {
            return percent;
        }

        public void setOp(String op) {
            this.op = op;
        }

        public void setOpNum(String opNum) {
            this.opNum = opNum;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }
    }

    /**
     * Its option is a single string, while UserBean.option is a list, so the two beans expect
     * different JSON shapes under the same key.
     */
    public static class RightUserBean implements Serializable{

        /**
         * Each nested UID is independent; changing one breaks reading stored trees that contain
         * that bean.
         */
        private static final long serialVersionUID = -7087398645533259512L;

        private String xid;
        // 字段名即JSON键名，由Gson按名称映射
        private int a;
        private String avatar;
        private String nickname;
        private String option;
        private String time;
        private String uid;

        public String getXid() {
            return xid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOption() {
            return option;
        }

        public String getTime() {
            return time;
        }

        public String getUid() {
            return uid;
        }

        public int getA() {
            return a;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setA(int a) {
            this.a = a;
        }

        public void setXid(String xid) {
            this.xid = xid;
        }
    }

    public static class UserBean implements Serializable{
        private static final long serialVersionUID = 8686794351689643488L;

        private String msg;
        /**
         * Maps to a JSON array; a plain string under this key makes Gson throw
         * JsonSyntaxException.
         */
        private List<String> option;
        private String nickname;
        private String id;
        private String time;
        private String vid;
        private String uid;

        public String getId() {
            return id;
        }

        public String getMsg() {
            return msg;
        }

        public String getNickname() {
            return nickname;
        }

        public List<String> getOption() {
            return option;
        }

        public String getTime() {
            return time;
        }

        public String getUid() {
            return uid;
        }

        public String getVid() {
            return vid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * Stores the caller's list itself, so later changes to that list show through getOption.
         */
        public void setOption(List<String> option) {
            this.option = option;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }
    }
}
