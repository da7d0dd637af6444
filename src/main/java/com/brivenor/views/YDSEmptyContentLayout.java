/*
 * A FrameLayout built from XML that lays a full-size white "no data" text view over its own
 * children, hidden until setEmptyContentViewVisible(true) is called.
 */
package com.brivenor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

// 内容容器：包住列表等内容，没有数据时在上面盖一层"暂无数据"的缺省页
public class YDSEmptyContentLayout extends FrameLayout {

    private final TextView mEmptyContentView;

    public YDSEmptyContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEmptyContentView = new TextView(context);
        mEmptyContentView.setText(R.string.yds_empty_content);
        mEmptyContentView.setGravity(Gravity.CENTER);
        mEmptyContentView.setBackgroundColor(0xFFFFFFFF);
        mEmptyContentView.setTextColor(0xFF999999);
        mEmptyContentView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        // The overlay is added after inflation, so it becomes the last child and is drawn above
        // the XML children. Those children do not exist yet when the constructor runs.
        super.onFinishInflate();
        // 缺省页放在最上层
        addView(mEmptyContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEmptyContentViewVisible(boolean visible) {
        mEmptyContentView.setVisibility(visible ? VISIBLE : GONE);
    }
}
