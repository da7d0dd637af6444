package com.syvovan.students.utils.copytext;

/**
 * Callback for changes to the selected text of a TextView.
 */
public interface OnSelectListener {
    /**
     * Called when selected chars changed in TextView
     *
     * @param selectedText Selected chars
     */
    void onTextSelected(CharSequence selectedText);
}
