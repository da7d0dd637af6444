/*
 * Popup offering three sort orders, numbered 1 (recommend), 2 (new) and 3 (study). When built, it
 * marks the option matching the given currentSort as selected. Tapping an option stores its number
 * in the public currentSort field and dismisses the popup, so the choice is only exposed through
 * that field once the popup closes.
 */
package com.syvovan.students.home_tab.tab_home.knowledge;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syvovan.students.R;

public class KnowledgeFileSortPop extends PopupWindow {
    private Context mContext;
    /**
     * Holds 1, 2 or 3. Any other starting value leaves no option marked.
     */
    public int currentSort;

    public KnowledgeFileSortPop(Context context, int currentSort) {
        super(context);
        this.mContext = context;
        this.currentSort = currentSort;
        initView();
    }

    private void initView() {
        View SortView = LayoutInflater.from(mContext).inflate(R.layout.pop_knowledge_file_sort, null);
        setContentView(SortView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        // Focusable lets the popup take key events such as back. The empty ColorDrawable gives the
        // window a background.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());
        // Selected states are set once here and are not updated by a tap, since each tap dismisses
        // right away.
        SortView.findViewById(R.id.tv_sortPop_recommend).setSelected(currentSort == 1);
        SortView.findViewById(R.id.tv_sortPop_new).setSelected(currentSort == 2);
        SortView.findViewById(R.id.tv_sortPop_study).setSelected(currentSort == 3);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_sortPop_recommend:
                        currentSort = 1;
                        break;
                    case R.id.tv_sortPop_new:
                        currentSort = 2;
                        break;
                    case R.id.tv_sortPop_study:
                        currentSort = 3;
                        break;
                }
                KnowledgeFileSortPop.this.dismiss();
            }
        };
        SortView.findViewById(R.id.tv_sortPop_recommend).setOnClickListener(listener);
        SortView.findViewById(R.id.tv_sortPop_new).setOnClickListener(listener);
        SortView.findViewById(R.id.tv_sortPop_study).setOnClickListener(listener);
    }
}
