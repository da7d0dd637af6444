/*
 * Declares a single callback that takes whether a permission is held as a boolean.
 */
package com.syvovan.students.contract;

public interface PermissonHelperListener {

     void havePermisson(boolean isHave);

}
