/*
 * Keeps one process-wide labels object that pages read and replace through a lazily created,
 * synchronized singleton.
 */
package com.syvovan.students.home_tab.tab_find;

import com.syvovan.students.https.entity.CommunityLabelsOutputBean;

/**
 * 问答标签的内存缓存：标签列表及各标签的选中状态，在提问、筛选、搜索页面之间共用
 */
public class CommunityLabelsManager {
    private static CommunityLabelsManager mInstance;
    private CommunityLabelsOutputBean mLabels = new CommunityLabelsOutputBean();

    public static synchronized CommunityLabelsManager getInstance() {
        if (mInstance == null) {
            mInstance = new CommunityLabelsManager();
        }
        return mInstance;
    }

    /**
     * 替换缓存的标签（传入空对象即清空）
     */
    public void updateExamMemo(CommunityLabelsOutputBean labels) {
        // Null becomes an empty bean, so queryExamMemo never returns null. Callers get the cached
        // object itself, so any change they make is seen by every other reader.
        mLabels = labels == null ? new CommunityLabelsOutputBean() : labels;
    }

    public CommunityLabelsOutputBean queryExamMemo() {
        return mLabels;
    }
}
