/*
 * Fragment with no presenter and no view setup that only inflates the fragment_mendian_tj layout;
 * newInstance creates it without arguments.
 */
package com.syvovan.students.ui.person.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseFragement;

public class TranslateFragment extends BaseFragement{

    @Override
    protected void createdPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mendian_tj;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    public static TranslateFragment newInstance() {
        return new TranslateFragment();
    }

}
