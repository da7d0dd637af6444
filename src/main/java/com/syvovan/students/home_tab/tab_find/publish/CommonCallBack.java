/*
 * Generic single-method callback delivering one message of type T.
 */
package com.syvovan.students.home_tab.tab_find.publish;

public interface CommonCallBack<T> {

    void receiveMsg(T msg);
}
