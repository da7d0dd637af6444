/*
 * Declares the typed view fields and the data slot of layout adapter_internal_train_center_item,
 * whose texts come from an ITSCenterDoingListOutputBean.Data value. Callers inflate or bind
 * through the static methods, which resolve through ViewDataBinding to a subclass such as
 * AdapterInternalTrainCenterItemBindingImpl, and then pass an item to setData. That subclass
 * stores the item in mData and schedules a rebind; getData reads the item back.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;
import com.syvovan.students.https.entity.ITSCenterDoingListOutputBean;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class AdapterInternalTrainCenterItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llInternalTrainItemContainer;

  @NonNull
  public final QMUIRoundButton mQMUIRoundButtonType;

  @NonNull
  public final TextView tvITSDoingToggle;

  @NonNull
  public final TextView tvInternalTrainItemTime;

  @NonNull
  public final TextView tvInternalTrainItemTitle;

  @Bindable
  protected ITSCenterDoingListOutputBean.Data mData;

  /**
   * Subclasses locate the five views and pass them here. The local field count is forwarded to
   * ViewDataBinding before the fields are assigned.
   */
  protected AdapterInternalTrainCenterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llInternalTrainItemContainer,
      QMUIRoundButton mQMUIRoundButtonType, TextView tvITSDoingToggle,
      TextView tvInternalTrainItemTime, TextView tvInternalTrainItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llInternalTrainItemContainer = llInternalTrainItemContainer;
    this.mQMUIRoundButtonType = mQMUIRoundButtonType;
    this.tvITSDoingToggle = tvITSDoingToggle;
    this.tvInternalTrainItemTime = tvInternalTrainItemTime;
    this.tvInternalTrainItemTitle = tvInternalTrainItemTitle;
  }

  /**
   * Null is accepted. In AdapterInternalTrainCenterItemBindingImpl a null item clears the type and
   * title texts and fills the time text with null around the separator.
   */
  public abstract void setData(@Nullable ITSCenterDoingListOutputBean.Data data);

  @Nullable
  public ITSCenterDoingListOutputBean.Data getData() {
    // Returns whatever setData last stored, or null if it was never called.
    return mData;
  }

  @NonNull
  public static AdapterInternalTrainCenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterInternalTrainCenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the item tree is
    // returned unattached.
    return ViewDataBinding.<AdapterInternalTrainCenterItemBinding>inflateInternal(inflater, R.layout.adapter_internal_train_center_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterInternalTrainCenterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterInternalTrainCenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterInternalTrainCenterItemBinding>inflateInternal(inflater, R.layout.adapter_internal_train_center_item, null, false, component);
  }

  public static AdapterInternalTrainCenterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterInternalTrainCenterItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for adapter_internal_train_center_item, so view should be the root of
    // such an item tree.
    return (AdapterInternalTrainCenterItemBinding)bind(component, view, R.layout.adapter_internal_train_center_item);
  }
}
