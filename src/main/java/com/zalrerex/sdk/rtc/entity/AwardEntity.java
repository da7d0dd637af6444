/*
 * Holds one award record that Gson decodes from JSON. It has plain getters and setters over its
 * fields and no logic of its own. Because it is Serializable, Java serialization can write it out
 * and read it back as one object.
 */
package com.zalrerex.sdk.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class AwardEntity implements Serializable {
    /**
     * The fixed version id lets Java serialization read back instances written earlier, as long as
     * the field layout stays compatible. Changing it makes old serialized data fail to read.
     */
    private static final long serialVersionUID = -2769228717159279496L;

    private int amount;
    private int amountTotal;
    private int goodsId;
    private String goodsName;
    private String liveid;
    private int roomid;
    private int score;
    private int scoreTotal;
    private int sendXid;
    private String toNick;
    private String toUid;
    private int toXid;

    /**
     * Returns null for a null or empty string and does not call Gson in that case. Otherwise Gson
     * fills fields by matching names. Keys that are absent leave int fields at 0 and strings at
     * null. Malformed JSON makes Gson throw JsonSyntaxException, which this method does not catch.
     */
    public static AwardEntity objectFromData(String str) {
        return TextUtils.isEmpty(str) ? null : new Gson().fromJson(str, AwardEntity.class);
    }

    public int getAmount() {
        return amount;
    }

    public int getAmountTotal() {
        return amountTotal;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getLiveid() {
        return liveid;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getScore() {
        return score;
    }

    public int getScoreTotal() {
        return scoreTotal;
    }

    public int getSendXid() {
        return sendXid;
    }

    public String getToNick() {
        return toNick;
    }

    public String getToUid() {
        return toUid;
    }

    public int getToXid() {
        return toXid;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAmountTotal(int amountTotal) {
        this.amountTotal = amountTotal;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreTotal(int scoreTotal) {
        this.scoreTotal = scoreTotal;
    }

    public void setSendXid(int sendXid) {
        this.sendXid = sendXid;
    }

    public void setToNick(String toNick) {
        this.toNick = toNick;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public void setToXid(int toXid) {
        this.toXid = toXid;
    }
}
