/*
 * Callback with two receiveMsg overloads: type only, or type plus Bundle.
 */
package com.syvovan.students.eventyds;

import android.os.Bundle;

public interface MsgCallback {
    void receiveMsg(String type);

    void receiveMsg(String type, Bundle bundle);
}
