/*
 * Receiver for a live session's chapter list and for a chapter switch.
 */
package com.syvovan.students.live;

import com.zalrerex.sdk.module.ChapterEntity;

import java.util.List;

public interface IDispatchChapter {
    void getChapterList(List<ChapterEntity> chapterList);
    void switchToChapter();
}
