/*
 * Shows a dialog anchored to the bottom of the screen that lists the comments for one video. The
 * constructor builds the view, wires a list adapter over a list owned by the dialog and starts the
 * request at once. The response replaces that list's content and toggles an empty-state view.
 */
package com.syvovan.students.ui.home.videolist;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.bean.CommentListBean;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.utils.ToastUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 视频评论列表弹窗: 从底部弹出, 显示该视频的评论(第一页20条)
 */
public class CommentListDialog extends Dialog {

    /**
     * The backing list handed to the adapter is refilled in place and never replaced, so the
     * adapter sees each change after notifyDataSetChanged.
     */
    private final List<CommentListBean.CommentBean> mComments = new ArrayList<>();
    private final CommonAdapter<CommentListBean.CommentBean> mAdapter;

    public CommentListDialog(String findId, String reviewNum, Context context) {
        super(context);
        // The content view must be set before any findViewById below, which would otherwise find
        // nothing.
        setContentView(R.layout.dialog_comment_list);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            // Gives a full-width window that wraps its height and sits at the bottom because of
            // the gravity above.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) findViewById(R.id.tv_comment_title)).setText(reviewNum + "条评论");
        findViewById(R.id.btn_comment_close).setOnClickListener(v -> dismiss());
        mAdapter = new CommonAdapter<CommentListBean.CommentBean>(context, R.layout.item_video_comment, mComments) {
            @Override
            protected void convert(ViewHolder viewHolder, CommentListBean.CommentBean item, int position) {
                viewHolder.setText(R.id.tv_comment_name, item.truename);
                viewHolder.setText(R.id.tv_comment_content, item.content);
                viewHolder.setText(R.id.tv_comment_time, item.createtim);
            }
        };
        ((ListView) findViewById(R.id.list_comment)).setAdapter(mAdapter);
        // The request starts as soon as the dialog is constructed, before it is shown.
        loadComments(findId);
    }

    private void loadComments(String findId) {
        // Asks for page 1 with size 20 and loads no further pages. The call runs on an io thread
        // and the callbacks run on the main thread, which they need because they touch views.
        RetrofitHelper.resetRetrofit().getVideoCommentList(findId, 1, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber<CommentListBean>() {
                    @Override
                    public void success(CommentListBean t) {
                    }

                    @Override
                    public void code200(CommentListBean t) {
                        // Clearing first makes the response replace the list, and a null data
                        // field leaves the list empty.
                        mComments.clear();
                        if (t.getData() != null) {
                            mComments.addAll(t.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                        // The empty view shows only when zero comments came back.
                        findViewById(R.id.tv_comment_empty).setVisibility(mComments.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void code300(CommentListBean t) {
                        // On a server-side failure the list is left as it was and the server's
                        // message is shown.
                        ToastUtils.showShort(t.getMsg());
                    }

                    @Override
                    public void error(String msg, int code) {
                        ToastUtils.showShort(msg);
                    }
                });
    }
}
