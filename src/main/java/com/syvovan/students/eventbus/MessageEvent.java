/*
 * Bus message carrying a string flag that names the event and an optional Bundle payload; both
 * fields stay mutable through setters after construction.
 */
package com.syvovan.students.eventbus;

import android.os.Bundle;

/**
 * 保存通知信息基类
 * <p>
 */
public class MessageEvent {

    private String messageFlag;
    private Bundle bundle;

    /**
     * This constructor leaves bundle null, so a receiver must check getBundle for null before
     * reading extras.
     */
    public MessageEvent(String messageFlag) {
        this.messageFlag = messageFlag;
    }

    public MessageEvent(String messageFlag, Bundle bundle) {
        this.messageFlag = messageFlag;
        this.bundle = bundle;
    }

    public String getMessageFlag() {
        return messageFlag;
    }

    public void setMessageFlag(String messageFlag) {
        this.messageFlag = messageFlag;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

}
