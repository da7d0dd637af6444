package com.syvovan.students.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.syvovan.students.https.entity.MyDrogBean;

/**
 * Row of the grouped tag popup: a header (with an optional "more" button) or a tag.
 */
public class MySection extends SectionEntity<MyDrogBean> {

    private boolean isMore;

    /**
     * Header row; isMore decides whether the header shows a more button.
     */
    public MySection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    /**
     * Tag row; isMore keeps its default of false.
     */
    public MySection(MyDrogBean t) {
        super(t);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean isMore) {
        this.isMore = isMore;
    }
}
