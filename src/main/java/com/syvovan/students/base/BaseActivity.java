/*
 * A base activity whose onCreate runs the subclass hooks in a fixed order: layout, view binding,
 * presenter, then initView. Each lifecycle callback pushes its event into a BehaviorSubject that
 * RxLifecycle reads through bindToLifecycle. Each instance is added to the activity stack helper
 * when created and removed when destroyed.
 */
package com.syvovan.students.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.brivenor.utils.YDSActivityStackHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.subjects.BehaviorSubject;

/**
 * MVP screen: sets the layout, binds its views, creates the presenter, then initView.
 * Requests bound with bindToLifecycle stop when the screen is destroyed.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    /**
     * A BehaviorSubject replays the latest event to new subscribers, so a request bound at any
     * point knows the current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    protected P mPresenter;
    protected Context mContext;

    protected abstract int getLayoutId();

    /**
     * Expected to assign mPresenter. It runs after view binding, so the presenter can use the
     * bound views.
     */
    protected abstract void createdPresenter();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Emitted after super.onCreate and before the hooks, so requests started in initView
        // already see CREATE.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        mContext = this;
        YDSActivityStackHelper.getInstance().addActivity(this);
        setContentView(getLayoutId());
        // Must follow setContentView, because the views it binds exist only after that call.
        ButterKnife.bind(this);
        createdPresenter();
        // Runs last, so the context, views and presenter are all ready.
        initView(savedInstanceState);
    }

    /** Opens the soft keyboard on the given input. */
    protected void showKeyBoard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Closes the soft keyboard of the window the view is in. */
    protected void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window works, since only its window token is used.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycle ends each stream at the event that pairs with the one current at subscribe
        // time. A request bound after RESUME ends at PAUSE, and one bound in onCreate ends at
        // DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy are emitted before super, so bound requests end while the
        // activity is still in that state.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        // Removes this activity from the stack helper's records before the system teardown runs.
        YDSActivityStackHelper.getInstance().finishActivity(this);
        super.onDestroy();
    }
}
