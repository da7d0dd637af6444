// Stand-in for Android-PickerView (not the real library): the options under the wheel while it turns.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
