/*
 * Concrete binding for the item child2 layout. Its constructor walks the inflated tree once,
 * collects ten views into an array by index and passes them to the abstract parent in that
 * parent's field order. The layout declares no variables and no observables, so the dirty-flag
 * cycle only schedules one rebind, which clears the flag and writes nothing to any view.
 */
package com.syvovan.students.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;

public class LayoutInternalTrainCenterItemChild2BindingImpl extends LayoutInternalTrainCenterItemChild2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so the ids
   * take slots 1 to 9.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.llITSItemChild2Toggle, 1);
    sViewsWithIds.put(R.id.tvITSItemChild2Title, 2);
    sViewsWithIds.put(R.id.tvITSItemChild2Place, 3);
    sViewsWithIds.put(R.id.tvITSItemChild2Time, 4);
    sViewsWithIds.put(R.id.llITSItemChild2State, 5);
    sViewsWithIds.put(R.id.ivITSItemChild2State, 6);
    sViewsWithIds.put(R.id.tvITSItemChild2State, 7);
    sViewsWithIds.put(R.id.ivITSItemChild2Arrow, 8);
    sViewsWithIds.put(R.id.llITSItemChild2Container, 9);
  }

  /**
   * Starts with every bit set so the binding counts as pending until executeBindings runs. After
   * construction, only the value 0x1 or 0 is ever written.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public LayoutInternalTrainCenterItemChild2BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 is the array size: the root plus the nine mapped ids. For example,
    // R.id.tvITSItemChild2Title maps to 2, so bindings[2] becomes tvITSItemChild2Title.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private LayoutInternalTrainCenterItemChild2BindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The argument order follows the parent's parameters, not index order. For example, the arrow
    // comes from slot 8 but is passed first. The 0 means no observable fields are tracked.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[8]
      , (android.widget.ImageView) bindings[6]
      , (android.widget.LinearLayout) bindings[9]
      , (android.widget.LinearLayout) bindings[5]
      , (android.widget.LinearLayout) bindings[1]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[2]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag the binding library reads from the layout root. setRootTag then stores this
    // binding on the root so DataBindingUtil.getBinding can find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests the first executeBindings pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Every read and write of mDirtyFlags locks on this object, so invalidateAll,
    // hasPendingBindings and executeBindings see one another's updates.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so a change is never reported as needing a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Resetting to 0 makes hasPendingBindings return false until the next invalidateAll. No
        // view is changed.
        mDirtyFlags = 0;
    }
  }
}
