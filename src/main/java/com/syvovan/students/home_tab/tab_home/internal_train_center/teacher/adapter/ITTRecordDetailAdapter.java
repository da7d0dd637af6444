/*
 * Fills table cells from strings, where the first columnSize positions form the header row and get
 * a lighter color than body cells. A cell may carry its own color after a "!-!" marker, which
 * overrides the default color.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.adapter;

import android.content.Context;
import android.graphics.Color;

import com.syvovan.students.R;
import com.syvovan.students.databinding.AdapterIttRecordDetailBinding;
import com.brivenor.views.adapterx.YDSRecyclerViewXAdapter;

public class ITTRecordDetailAdapter extends YDSRecyclerViewXAdapter<String, AdapterIttRecordDetailBinding> {

    private int columnSize = 0;

    public ITTRecordDetailAdapter(Context context, int columnSize) {
        super(context);
        this.columnSize = columnSize;
    }

    @Override
    public void onBindViewHolderX(AdapterIttRecordDetailBinding binding, int position) {
        String content = mList.get(position);
        // With columnSize 4, positions 0 to 3 get #999999 and the rest get #333333.
        binding.mTextViewTitle.setTextColor(Color.parseColor(position < columnSize ? "#999999" : "#333333"));
        // "Late!-!#FF0000" shows Late in red; the part after the marker must be a color string
        // that Color.parseColor accepts.
        if (content.contains("!-!")) {
            String[] strings = content.split("!-!");
            binding.mTextViewTitle.setText(strings[0]);
            binding.mTextViewTitle.setTextColor(Color.parseColor(strings[1]));
        } else {
            binding.mTextViewTitle.setText(content);
        }

    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_itt_record_detail;
    }
}
