/*
 * Builds an input row from one inflated layout: a logo image, an EditText, a delete icon and an
 * underline view. A Build object holds the settings, and setBuild copies each set value onto the
 * child views. The listeners keep reading that Build on every event, so setBuild has to run before
 * the user types or moves focus. Typing shows or hides the delete icon, tapping the icon empties
 * the field, and focus changes swap the underline between two colours.
 */
package com.syvovan.students.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvovan.students.R;

/**
 * 名字，密码EditText风格
 */

public class HkImageEditText extends FrameLayout {

    private EditText mEditText;
    private ImageView deletImg;
    private ImageView logoImg;
    private View lineView;
    /**
     * Settings last passed to setBuild; the text and focus listeners read showDelete and the two
     * line colours from here on every event.
     */
    private Build mBuild;

    public HkImageEditText(Context context) {
        this(context, null);
    }

    public HkImageEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HkImageEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Applies only values that differ from the Build defaults: maxLength 0 or less, logo -1 and an
     * empty hint leave the layout alone. showLine is always applied, so a fresh Build shows the
     * line.
     */
    public void setBuild(Build build) {
        mBuild = build;
        // An inputType of 0, the default, keeps the input type from the layout.
        if (mBuild.inputType != 0) {
            setInputType(mBuild.inputType);
        }
        if (mBuild.maxLength > 0) {
            setMaxLength(mBuild.maxLength);
        }
        if (mBuild.logoImgRes != -1) {
            setLogoImg(mBuild.logoImgRes);
        }
        if (!TextUtils.isEmpty(mBuild.hintText)) {
            setHintText(mBuild.hintText);
        }
        showLine(mBuild.showLine);
    }

    public void setHintText(String hintText) {
        mEditText.setHint(hintText);
    }

    public void showLine(boolean hasLine) {
        lineView.setVisibility(hasLine ? View.VISIBLE : View.GONE);
    }

    public void setLineColor(int color) {
        lineView.setBackgroundColor(color);
    }

    public void setLogoImg(int logRes) {
        logoImg.setImageResource(logRes);
    }

    /**
     * Replaces every filter on the EditText with a single LengthFilter, dropping any set earlier;
     * 0 or a negative value changes nothing. With 11, input typed or pasted past 11 characters is
     * cut to 11.
     */
    public void setMaxLength(int maxLength) {
        if (maxLength > 0) {
            InputFilter[] arrayOfFilter = new InputFilter[1];
            InputFilter localInputFilter = new InputFilter.LengthFilter(maxLength);
            arrayOfFilter[0] = localInputFilter;
            mEditText.setFilters(arrayOfFilter);
        }
    }

    public void clearText() {
        mEditText.setText("");
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setInputType(int inputType) {
        mEditText.setInputType(inputType);
    }

    private void initView(Context context) {
        View v = inflate(context, R.layout.item_hk_img_and_text_et, this);
        logoImg = (ImageView) v.findViewById(R.id.hk_et_logo_img);
        mEditText = (EditText) v.findViewById(R.id.ht_et_et);
        deletImg = (ImageView) v.findViewById(R.id.ht_et_delete_img);
        lineView = v.findViewById(R.id.line_view);

        initListener();


    }

    private void initListener() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // With showDelete false the icon's visibility is never touched here and stays as
                // the layout sets it.
                if (mBuild.showDelete) {
                    deletImg.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        mEditText.setOnFocusChangeListener((view, b) -> {
            //只有当两种颜色不同时才设置获得焦点 失去焦点的背景色
            if (mBuild.hasFouceLineColorRes == mBuild.normalLineColorRes ||
                    mBuild.hasFouceLineColorRes == -1 ||
                    mBuild.normalLineColorRes == -1) {
                return;
            }
            // -1 marks an unset colour, and both values go straight to setBackgroundColor as
            // colour ints. Losing focus restores the normal colour.
            lineView.setBackgroundColor(b ? mBuild.hasFouceLineColorRes : mBuild.normalLineColorRes);


        });


        // Clearing fires onTextChanged with an empty sequence, which hides this icon again when
        // showDelete is on.
        deletImg.setOnClickListener(view -> mEditText.setText(""));
    }

    /**
     * Fluent settings holder in which each setter stores one value and returns the same instance.
     * -1 for the colours and logo, 0 for maxLength and inputType, and a null hint mean not set;
     * showLine and showDelete start true.
     */
    public static class Build {
        String hintText;
        int hasFouceLineColorRes = -1;
        int normalLineColorRes = -1;
        int logoImgRes = -1;
        int maxLength;
        int inputType;
        boolean showLine = true;
        boolean showDelete = true;


        public Build setHasFouceLineColorRes(int hasFouceLineColorRes) {
            this.hasFouceLineColorRes = hasFouceLineColorRes;
            return this;
        }

        public Build setNormalLineColorRes(int normalLineColorRes) {
            this.normalLineColorRes = normalLineColorRes;
            return this;
        }

        public Build setShowLine(boolean showLine) {
            this.showLine = showLine;
            return this;
        }

        public Build setHintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public Build setLogoImgRes(int logoImgRes) {
            this.logoImgRes = logoImgRes;
            return this;
        }

        public Build setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Build setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Build setShowDelete(boolean showDelete) {
            this.showDelete = showDelete;
            return this;
        }
    }

}
