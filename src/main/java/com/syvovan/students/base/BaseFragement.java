/*
 * A base fragment with the same pattern as the activity base. onCreateView inflates and binds the
 * layout, and onViewCreated creates the presenter and then runs initView. Every callback from
 * attach to detach pushes its event into a BehaviorSubject, which bindToLifecycle hands to
 * RxLifecycle.
 */
package com.syvovan.students.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.subjects.BehaviorSubject;

/**
 * MVP fragment: onCreateView inflates and binds the layout, onViewCreated creates the presenter
 * and calls initView. Requests bound with bindToLifecycle stop when its view is destroyed.
 */
public abstract class BaseFragement<P extends BasePresenter> extends Fragment {

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Subclasses assign it in createdPresenter.
     */
    protected P mPersenter;
    protected Context mContext;

    protected abstract int getLayoutId();

    protected abstract void createdPresenter();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from onAttach, which runs before every view callback. hideKeyBoard and subclasses
        // use it.
        mContext = context;
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW is emitted before the hooks, so requests bound in initView end at
        // DESTROY_VIEW.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // onViewCreated runs each time the view is recreated, for example on return from the back
        // stack, so a new presenter is created then as well.
        createdPresenter();
        initView(savedInstanceState);
    }

    /** Closes the soft keyboard of the window the view is in. */
    protected void hideKeyBoard(View view) {
        // mContext is set in onAttach, so this works only while the fragment is attached.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Pairs events like the activity version. A request bound after CREATE_VIEW ends at
        // DESTROY_VIEW, and one bound after RESUME ends at PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Emitted before super, so bound requests end while the fragment is still
        // paused-in-progress rather than after.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Ends view-bound requests before super tears the view down, so no callback reaches a
        // destroyed view.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // The last event. It ends streams bound after ATTACH.
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
