/*
 * Source-only annotation whose constants tell a fresh request (1) from a load-more request (2).
 */
package com.syvovan.students.httpTools;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FreshType {
    int FRESH = 0x0001;
    int LOAD_MORE = 0x0002;
}
