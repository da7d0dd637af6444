/*
 * Receiver for typed broadcasts, either with a Bundle or with none.
 */
package com.syvovan.students.eventyds;

import android.os.Bundle;

public interface BroadCastCallback {
    void receiveMsg(String type, Bundle bundle);

    void receiveEmptyMsg(String type);
}
