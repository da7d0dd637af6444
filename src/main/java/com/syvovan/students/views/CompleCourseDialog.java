/*
 * A modal dialog that collects a course rating: a like or dislike choice plus optional text, and
 * it shows the credit earned when one is given. The five-argument constructor stores the size
 * ratios, the credit text and the listener before onCreate reads them. onCreate sizes and dims the
 * window, plays the slide-in animation and wires the four icons. onClick then keeps likeType in
 * step with the icons and checks the input on submit. Submitting does not dismiss the dialog, and
 * the back key and outside touches cannot close it, so it stays open until the close icon or the
 * caller dismisses it.
 */
package com.syvovan.students.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovan.students.R;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;

/**
 * 评价
 */
public class CompleCourseDialog extends Dialog implements View.OnClickListener{
	
	private Animation animationStart, animationOut;

	private LinearLayout ll_dialog_bottom_content;
        private TextView tv_appraise_score;
        private EditText et_appraise_content;
        private ImageView iv_appraise_like_yes, iv_appraise_like_no, iv_appraise_close, iv_appraise_submit;

        /**
         * 评价点击接口
         */
        public interface OnSubmitAppraiseListener {
		void sendAppraise(String content);
	}

	private OnSubmitAppraiseListener listener;
	/**
	 * Set only by the five-argument constructor; onCreate uses getContext() instead.
	 */
	private Context mContext;
	//宽度
	private double mScaleWidthRatio = 0.75;
	//高度
	private double mScaleHeightRatio = 0;

	//是否喜欢
	private String likeType = "";
	//学分
	private String giveCredit = "";

	/**
	 * Leaves the width ratio at 0.75 and the height ratio at 0, so onCreate sizes the window to
	 * 75% of the screen width and wraps its height. mContext and listener stay null, so tapping
	 * submit after a valid choice only hides the keyboard.
	 */
	public CompleCourseDialog(Context context) {
		super(context, R.style.dialogFullscreen);
	}

	public CompleCourseDialog(Context context, int theme) {
		super(context, theme);
	}

	public CompleCourseDialog(Context context, double scaleWidthRatio, double scaleHeightRatio,String giveCredit, OnSubmitAppraiseListener listener) {
		this(context, R.style.dialogFullscreen);
		mContext = context;
		this.mScaleWidthRatio = scaleWidthRatio;
		this.mScaleHeightRatio = scaleHeightRatio;
		this.giveCredit = giveCredit;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_course_appraise);

		WindowManager windowManager = getWindow().getWindowManager();  
		int width = windowManager.getDefaultDisplay().getWidth();
		int height = windowManager.getDefaultDisplay().getHeight();

		Window mWindow = getWindow();  
		WindowManager.LayoutParams lp = mWindow.getAttributes();  
		// Assigning flags replaces every existing window flag with FLAG_DIM_BEHIND alone, and a
		// dimAmount of 0.5 half-darkens whatever is behind the dialog.
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.5f;  
		// A width ratio of 0 wraps the content. Otherwise, unless the display width reads 1.0, the
		// width is the display width times the ratio, truncated to an int: a 1080 px display at
		// 0.75 gives 810 px.
		if (mScaleWidthRatio == 0) {
			lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			if (width == 1.0)
				lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			else
				lp.width = (int) (width * mScaleWidthRatio);
		}
		// A height ratio of 0, the default, wraps the content. Otherwise the height is the display
		// height times the ratio: 1920 px at 0.5 gives 960 px.
		if (mScaleHeightRatio == 0) {
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			if (width == 1.0) {
				lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			} else {
				lp.height = (int) (height * mScaleHeightRatio);
			}
		}
		mWindow.setGravity(Gravity.CENTER);
		getWindow().setAttributes(lp);

		// With both calls turned off, the back key and taps on the dimmed area are ignored, so the
		// close icon or the caller must dismiss the dialog.
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		animationStart = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_in);
		animationOut = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_out);
		ll_dialog_bottom_content = (LinearLayout) findViewById(R.id.ll_dialog_bottom_content);
		// Attaching animationStart to the content view makes the panel slide in from the bottom
		// when the dialog first draws.
		ll_dialog_bottom_content.setAnimation(animationStart);

		tv_appraise_score = (TextView) findViewById(R.id.tv_appraise_score);
		et_appraise_content = (EditText) findViewById(R.id.et_appraise_content);
		iv_appraise_like_yes = (ImageView) findViewById(R.id.iv_appraise_like_yes);
		iv_appraise_like_no = (ImageView) findViewById(R.id.iv_appraise_like_no);
		iv_appraise_close = (ImageView) findViewById(R.id.iv_appraise_close);
		iv_appraise_submit = (ImageView) findViewById(R.id.iv_appraise_submit);
		iv_appraise_like_yes.setOnClickListener(this);
		iv_appraise_like_no.setOnClickListener(this);
		iv_appraise_close.setOnClickListener(this);
		iv_appraise_submit.setOnClickListener(this);

		// A null or empty credit hides the score line. INVISIBLE still keeps its space in the
		// layout. A credit of "2" shows as "获得2学分".
		if(TextUtils.isEmpty(giveCredit)){
			tv_appraise_score.setVisibility(View.INVISIBLE);
		}else{
			tv_appraise_score.setText("获得"+giveCredit+"学分");
		}
	}

	@Override
	public void onClick(View v) {
		// The two like icons act as a pair: choosing one fills its own icon and resets the other
		// to its outline, and likeType records the choice.
		switch (v.getId()){
			case R.id.iv_appraise_like_yes:
				likeType = "like";
				iv_appraise_like_yes.setImageResource(R.mipmap.like_filled3x);
				iv_appraise_like_no.setImageResource(R.mipmap.unlike3x);
				break;
			case R.id.iv_appraise_like_no:
				likeType = "notlike";
				iv_appraise_like_no.setImageResource(R.mipmap.unlike_filled3x);
				iv_appraise_like_yes.setImageResource(R.mipmap.like3x);
				break;
			case R.id.iv_appraise_close:
				dismiss();
				break;
			case R.id.iv_appraise_submit:
				// Submitting needs a like choice. A dislike also needs some text, while a like
				// allows empty text. The text is not trimmed, so spaces alone pass the check.
				if(TextUtils.isEmpty(likeType)){
					YDSToastHelper.getInstance().showLongToast("请选择是否喜欢这门课");
					return;
				}
				if(likeType.equals("notlike")&&TextUtils.isEmpty(et_appraise_content.getText().toString())){
					YDSToastHelper.getInstance().showLongToast("请输入您对课程的评价");
					return;
				}
				// Only the text reaches the listener; likeType stays inside this dialog.
				if (listener != null) {
					listener.sendAppraise(et_appraise_content.getText().toString());
				}
				// The keyboard is hidden even when no listener is set, and the dialog remains open
				// afterwards.
				YDSSoftKeyBoardHelper.hideKeyboard(et_appraise_content);

				break;
		}
	}
}
