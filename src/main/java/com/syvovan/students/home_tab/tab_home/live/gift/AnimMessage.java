/*
 * Carries one gift event for the gift display, filled by the constructor into public fields.
 */
package com.syvovan.students.home_tab.tab_home.live.gift;

/**
 * 一条礼物动画消息: 谁送了几个什么礼物
 */
public class AnimMessage {
    public String userName;
    public String headUrl;
    public int giftNum;
    public String giftName;
    public String giftImgUrl;

    public AnimMessage(String userName, String headUrl, int giftNum, String giftName, String giftImgUrl) {
        this.userName = userName;
        this.headUrl = headUrl;
        this.giftNum = giftNum;
        this.giftName = giftName;
        this.giftImgUrl = giftImgUrl;
    }
}
