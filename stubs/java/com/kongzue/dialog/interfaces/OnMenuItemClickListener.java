// Stand-in for kongzue DialogV3 (not the real library).
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
