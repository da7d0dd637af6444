/*
 * Source-only int annotation limiting marked values to FRESH (reload from the start) or LOAD_MORE
 * (append more).
 */
package com.syvovan.students.https;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)//仅在源码中保留
@IntDef({FreshType.FRESH, FreshType.LOAD_MORE})
public @interface FreshType {
    /**
     * 加载刷新数据
     */
    int FRESH = 1;
    /**
     * 加载更多数据
     */
    int LOAD_MORE = 2;
}
