/*
 * A dialog that collects a trimmed comment and a like flag for a course and hands both to a
 * SubmitClickListener. The layout is inflated and wired in the constructor, so setTitle can fill
 * the credit text before the dialog is shown. The like and unlike icons only flip the flag, cancel
 * dismisses, and submit reports without closing the dialog.
 */
package com.syvovan.students.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.students.R;

public class CourseDialog extends Dialog implements View.OnClickListener {
  private TextView mTvCredit;
  private EditText mEtInput;
  public Activity mContext;
  private String title = "";
  /**
   * Defaults to true. It is set by the two icons and passed to the listener on submit.
   */
  private boolean like = true;
  private SubmitClickListener listener;
  /**
   * With no listener set, or set to null, tapping submit does nothing.
   */
  public void setListener(SubmitClickListener listener) {
    this.listener = listener;
  }

  public CourseDialog(Context context) {
    this(context, R.style.CourseDialog);
  }

  public CourseDialog(Context context, int themeResId) {
    super(context, themeResId);
    initDialog(context);
  }

  /**
   * The views are built here rather than in onCreate, so mTvCredit exists as soon as the
   * constructor returns.
   */
  private void initDialog(Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_course, null);
    mTvCredit = view.findViewById(R.id.tv_credit);
    mEtInput = view.findViewById(R.id.et_input);
    ImageView ivCancel = view.findViewById(R.id.iv_cancel);
    ImageView ivLike = view.findViewById(R.id.iv_like);
    ImageView ivUnlike = view.findViewById(R.id.iv_unlike);
    ImageView tvSubmit = view.findViewById(R.id.tv_submit);
    ivCancel.setOnClickListener(this);
    ivLike.setOnClickListener(this);
    ivUnlike.setOnClickListener(this);
    tvSubmit.setOnClickListener(this);
    setContentView(view);
  }

  public String getTitle() {
    return title;
  }

  /**
   * A null or empty title is ignored, which keeps both the stored title and the shown text
   * unchanged.
   */
  public void setTitle(String title) {
    if (TextUtils.isEmpty(title)) {
      return;
    }
    this.title = title;
    mTvCredit.setText(title);
  }



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_cancel:
        dismiss();
        break;

      case R.id.iv_like:
        like = true;
        break;

      case R.id.iv_unlike:
        like = false;
        break;

      // There is no check before reporting: "  good " arrives as "good", an empty comment is
      // passed on as "", and the dialog stays open.
      case R.id.tv_submit:
        if (listener != null) {
          listener.submitClick(mEtInput.getText().toString().trim(), like);
        }
        break;
    }
  }

  public interface SubmitClickListener {
    void submitClick(String comment, boolean like);
  }
}
