/*
 * Shows a centred dialog with a medal image, a text and a level badge, closed by its back button.
 * The setters only store values, and show() applies them after the window opens. They must
 * therefore be set before each show().
 */
package com.syvovan.students.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.syvovan.students.R;
import com.syvovan.students.utils.GlideUtils;

public class ShowMedalDialog extends Dialog {
    private ImageView imageView;
    private ImageView bgiImg;
    private RoundTextView button;
    private String imgPath;

    private ImageView levelImg;
    /**
     * Starts at 0, so the level-0 badge appears unless setLevel is called.
     */
    private int level;
    private String content;
    private TextView tvContent;
    public void setContent(String content) {
        this.content = content;
    }
    public void setLevel(int level) {
        this.level = level;
    }

    public ShowMedalDialog(Context context) {
        super(context, R.style.custom_dialog);
        initView(context);
    }

    public ShowMedalDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_show_medal, null);
        imageView = (ImageView) v.findViewById(R.id.iv_medal);
        levelImg = (ImageView) v.findViewById(R.id.iv_level);
        bgiImg = (ImageView) v.findViewById(R.id.iv_bg);
        button = (RoundTextView) v.findViewById(R.id.tv_back);
        tvContent = (TextView) v.findViewById(R.id.tv_content);
        setContentView(v);
        getWindow().setGravity(Gravity.CENTER);

        initListener();

    }

    private void initListener() {
        // Only dismisses; no result is reported to the caller.
        button.setOnClickListener(view -> {
            dismiss();
        });
    }


    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    @Override
    public void show() {
        super.show();
        // A null or empty image path or content leaves that view as the layout or an earlier
        // show() left it.
        if (!TextUtils.isEmpty(imgPath)) {
            GlideUtils.setNormalNoPathImg(imageView, imgPath);
        }
        if (!TextUtils.isEmpty(content)){
            tvContent.setText(content);
        }
        // Level 0 hides the background image but keeps its space through INVISIBLE, while 1 to 3
        // show it and each picks a badge. Any other value changes neither view, so both keep the
        // state of the previous show().
        switch (level){
            case 0:
                bgiImg.setVisibility(View.INVISIBLE);
                levelImg.setImageResource(R.mipmap.level_zero);
                break;
            case 1:
                bgiImg.setVisibility(View.VISIBLE);
                levelImg.setImageResource(R.mipmap.lev_tow);
                break;
            case 2:
                bgiImg.setVisibility(View.VISIBLE);
                levelImg.setImageResource(R.mipmap.level_three);
                break;
            case 3:
                bgiImg.setVisibility(View.VISIBLE);
                levelImg.setImageResource(R.mipmap.level_max);
                break;
        }

    }

}
