/*
 * Abstract binding for the internal training cloud disk layout. It holds final references to two
 * round buttons, two round linear containers, a refresh layout, an empty-content layout, a list
 * and a top bar. Static factories either inflate R.layout.activity_internal_train_cloud_disk or
 * attach to an existing view from it. All of them reach ViewDataBinding.inflateInternal or bind,
 * which build the concrete subclass and pass in the located views.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivenor.views.YDSEmptyContentLayout;
import com.brivenor.views.YDSTopBar;

public abstract class ActivityInternalTrainCloudDiskBinding extends ViewDataBinding {
    @NonNull
    public final QMUIRoundButton btInternalTrainCloudDiskAll;
    @NonNull
    public final QMUIRoundButton btInternalTrainCloudDiskShop;
    @NonNull
    public final YDSEmptyContentLayout emptyContentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final QMUIRoundLinearLayout rll1;
    @NonNull
    public final QMUIRoundLinearLayout rll2;
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;
    @NonNull
    public final YDSTopBar topBar;

    /**
     * Called from the subclass with views already found in the tree; the parameter order is
     * alphabetical by field, not the order of the views in the layout.
     */
    protected ActivityInternalTrainCloudDiskBinding(@NonNull Object _bindingComponent,
            @NonNull View _root, int _localFieldCount, QMUIRoundButton btInternalTrainCloudDiskAll,
            QMUIRoundButton btInternalTrainCloudDiskShop,
            YDSEmptyContentLayout emptyContentLayout, RecyclerView recyclerView,
            QMUIRoundLinearLayout rll1, QMUIRoundLinearLayout rll2,
            SmartRefreshLayout smartRefreshLayout, YDSTopBar topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btInternalTrainCloudDiskAll = btInternalTrainCloudDiskAll;
        this.btInternalTrainCloudDiskShop = btInternalTrainCloudDiskShop;
        this.emptyContentLayout = emptyContentLayout;
        this.recyclerView = recyclerView;
        this.rll1 = rll1;
        this.rll2 = rll2;
        this.smartRefreshLayout = smartRefreshLayout;
        this.topBar = topBar;
    }

    @NonNull
    public static ActivityInternalTrainCloudDiskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, so binding adapters come from
        // whatever component was registered there.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityInternalTrainCloudDiskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id picks the subclass; with attachToRoot false, root only supplies layout
        // params and the caller attaches the returned root.
        return (ActivityInternalTrainCloudDiskBinding) inflateInternal(inflater,
                R.layout.activity_internal_train_cloud_disk, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityInternalTrainCloudDiskBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form, but with no parent view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityInternalTrainCloudDiskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attach, so the tree is created detached and its root view gets no
        // layout params from a container.
        return (ActivityInternalTrainCloudDiskBinding) inflateInternal(inflater,
                R.layout.activity_internal_train_cloud_disk, null, false, component);
    }

    public static ActivityInternalTrainCloudDiskBinding bind(@NonNull View view) {
        // Works only for a view inflated from activity_internal_train_cloud_disk.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityInternalTrainCloudDiskBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id lets the base class check the view and return an existing binding if one
        // is already attached.
        return (ActivityInternalTrainCloudDiskBinding) bind(component, view,
                R.layout.activity_internal_train_cloud_disk);
    }
}
