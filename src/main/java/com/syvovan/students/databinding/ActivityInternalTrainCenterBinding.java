/*
 * Abstract binding for the internal training center layout, holding final references to its top
 * bar, pop view, refresh layout, empty-content layout, list and no-data image. Static factories
 * either inflate R.layout.activity_internal_train_center or attach to a view already inflated from
 * it. All of them funnel into ViewDataBinding.inflateInternal or bind, which create the concrete
 * subclass with the views it located.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivenor.views.YDSEmptyContentLayout;
import com.brivenor.views.YDSTopBar;

public abstract class ActivityInternalTrainCenterBinding extends ViewDataBinding {
    @NonNull
    public final YDSEmptyContentLayout emptyContentLayout;
    @NonNull
    public final ImageView mImageViewNoData;
    @NonNull
    public final View mViewPop;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;
    @NonNull
    public final YDSTopBar topBar;

    /**
     * Called from the subclass once the views are found; each parameter is assigned to the field
     * of the same name.
     */
    protected ActivityInternalTrainCenterBinding(@NonNull Object _bindingComponent,
            @NonNull View _root,
            int _localFieldCount, YDSEmptyContentLayout emptyContentLayout,
            ImageView mImageViewNoData, View mViewPop, RecyclerView recyclerView,
            SmartRefreshLayout smartRefreshLayout, YDSTopBar topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyContentLayout = emptyContentLayout;
        this.mImageViewNoData = mImageViewNoData;
        this.mViewPop = mViewPop;
        this.recyclerView = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.topBar = topBar;
    }

    @NonNull
    public static ActivityInternalTrainCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, so binding adapters come from
        // whatever component was registered there.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityInternalTrainCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params; the returned binding's root
        // view still has to be added by the caller.
        return (ActivityInternalTrainCenterBinding) inflateInternal(inflater,
                R.layout.activity_internal_train_center, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityInternalTrainCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Same path as the three-argument overload, but with no parent at all.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityInternalTrainCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attach, so the tree is built detached and nothing gives its root view
        // layout params.
        return (ActivityInternalTrainCenterBinding) inflateInternal(inflater,
                R.layout.activity_internal_train_center, null, false, component);
    }

    /**
     * The view must come from activity_internal_train_center, because the lookup below is keyed by
     * that layout id.
     */
    public static ActivityInternalTrainCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityInternalTrainCenterBinding bind(@NonNull View view,
            @Nullable Object component) {
        // If the view already carries a binding, the base class can return that one instead of
        // creating another.
        return (ActivityInternalTrainCenterBinding) bind(component, view,
                R.layout.activity_internal_train_center);
    }
}
