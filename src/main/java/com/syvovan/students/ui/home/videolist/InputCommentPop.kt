/*
 * Builds a full-width comment input popup that callers show anchored to a view and later read
 * through getCommentContent. The secondary constructor passes type 1, which keeps the layout's own
 * styling, while type 0 restyles it for dark video screens. The send button is the only code here
 * that writes commentContent. Every dismissal path, including a back press, goes through the
 * overridden dismiss so the keyboard is closed first.
 */
package com.syvovan.students.ui.home.videolist

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.PopupWindow

import com.syvovan.students.R
import com.syvovan.students.live.KeyBoardUtils

/**
 * 评论输入弹窗，封装一个PopupWindow，弹出时打开软键盘，点击发送后保存输入的内容并关闭
 */
class InputCommentPop(var context: Context, replyUserName: String, var type: Int) : PopupWindow() {
    constructor(context: Context, replyUserName: String) : this(context, replyUserName, 1)
    val mView: View = LayoutInflater.from(context).inflate(R.layout.pop_input_comment, null)
    /**
     * Starts as an empty string and changes only when send is tapped, so a popup closed any other
     * way leaves the previous value in place.
     */
    private var commentContent: String? = ""
    fun getCommentContent(): String? {
        return commentContent
    }
    fun setCommentContent(commentContent: String?) {
        this.commentContent = commentContent
    }
    init {
        if (TextUtils.isEmpty(replyUserName)) {
            mView.findViewById<EditText>(R.id.edt_comment_input).hint = "说点好听的..."
        } else {
            mView.findViewById<EditText>(R.id.edt_comment_input).hint = "回复 $replyUserName"
        }

        // Only a value of exactly 0 applies the dark translucent backdrop, white input text and
        // the video-style send icon; every other value keeps the layout defaults.
        if (type == 0) {
            mView.setBackgroundColor(Color.parseColor("#80000000"))
            mView.findViewById<EditText>(R.id.edt_comment_input).setBackgroundResource(R.drawable.bg_input_video_list)
            mView.findViewById<EditText>(R.id.edt_comment_input).setHintTextColor(ContextCompat.getColor(context, R.color.white))
            mView.findViewById<EditText>(R.id.edt_comment_input).setTextColor(ContextCompat.getColor(context, R.color.white))
            mView.findViewById<ImageButton>(R.id.btn_comment_sendComment).setImageResource(R.mipmap.btn_video_send)
        }
        mView.findViewById<ImageButton>(R.id.btn_comment_sendComment).setOnClickListener {
            // The text is read before dismiss(), while the field still holds what the user typed.
            commentContent = mView.findViewById<EditText>(R.id.edt_comment_input).text.toString()
            dismiss()
        }

        //设置弹出窗体的View
        contentView = mView
        //设置弹出窗体的宽
        width = ViewGroup.LayoutParams.MATCH_PARENT
        //设置弹出窗体的高
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = false
        // Focusable lets the EditText inside the popup take focus and receive keyboard input.
        isFocusable = true

        val dw = ColorDrawable()
        //设置弹出窗体的背景
        setBackgroundDrawable(dw)
    }

    /**
     * Only this overload opens the keyboard, so showing the popup with showAtLocation would leave
     * the keyboard closed.
     */
    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        // The window is shown first, so the input field is attached before it requests focus and
        // the keyboard opens.
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        /**
         * 手動彈出軟鍵盤，並注入焦點
         */
        mView.findViewById<EditText>(R.id.edt_comment_input).isFocusable = true
        mView.findViewById<EditText>(R.id.edt_comment_input).requestFocus()
        KeyBoardUtils.openKeybord(mView.findViewById(R.id.edt_comment_input), context)
    }

    override fun dismiss() {
        // The keyboard is closed while the input field is still attached, before the window is
        // removed.
        KeyBoardUtils.closeKeybord(mView.findViewById(R.id.edt_comment_input), context)
        super.dismiss()
    }
}
