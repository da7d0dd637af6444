/*
 * Runtime-retained marker for fields, so reflection can find annotated fields; it carries no
 * values.
 */
package com.syvovan.students.home_tab.tab_home.exam_center.exam;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NullCheckAnnotation {
}
