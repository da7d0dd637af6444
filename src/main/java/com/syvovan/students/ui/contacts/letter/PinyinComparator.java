/*
 * Orders contact rows by their sort letter and places "#" after every letter, so rows without a
 * letter come last.
 */
package com.syvovan.students.ui.contacts.letter;

import com.syvovan.students.home_tab.tab_home.contacts.letter.SortModel;

import java.util.Comparator;

/**
 * 根据拼音来排列ListView里面的数据: by initial letter, "#" (no letter) after Z.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        // The equality test comes first so that two "#" rows compare as 0 instead of 1.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("#")) {
            return 1;
        } else if (o2.getSortLetters().equals("#")) {
            return -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
