/*
 * Receiver for a live session notice delivered as a NoticeEntity.
 */
package com.syvovan.students.live;

import com.zalrerex.sdk.module.NoticeEntity;

public interface IDispatchNotice {
    void getNotice(NoticeEntity noticeEntity);
}
