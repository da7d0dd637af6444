/*
 * Serves as the header model type in QMUI sectioned lists by implementing QMUISection.Model, whose
 * clone and item/content checks QMUI calls while diffing sections.
 */
package com.syvovan.students.bean;

import com.qmuiteam.qmui.widget.section.QMUISection;

public class SectionHeader implements QMUISection.Model<SectionHeader> {


    @Override
    public SectionHeader cloneForDiff() {
        return null;
    }

    @Override
    public boolean isSameItem(SectionHeader sectionHeader) {
        return false;
    }

    @Override
    public boolean isSameContent(SectionHeader sectionHeader) {
        return false;
    }
}
