/*
 * Keeps a reference to one screen of type V; attachView stores it, and isViewAttached tells
 * whether one is held now.
 */
package com.syvovan.students.base;

/**
 * Holds the screen the presenter talks to.
 */
public class BasePresenter<V extends BaseView> {

    protected final String TAG = getClass().getSimpleName();

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
