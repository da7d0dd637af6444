/*
 * Mutable holder with public fields for a selection's text and two int bounds.
 */
package com.syvovan.students.utils.copytext;

public class SelectionInfo {
    public String mSelectionContent;
    public int mStart;
    public int mEnd;
}
