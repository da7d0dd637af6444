package com.syvovan.students.base;

/**
 * States of a screen that shows an empty view over its list.
 */
public interface BaseIEmptyView {

    void showContent();

    void showError(String msg);

    void showEmptyLoading();
}
