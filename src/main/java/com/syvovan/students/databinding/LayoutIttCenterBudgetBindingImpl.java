/*
 * Concrete binding for the budget layout. It maps the three ids below into an array whose slot 0
 * is the root, then passes the four views to the parent. The layout has no variables or
 * observables, so a rebind only clears the dirty flag.
 */
package com.syvovan.students.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;

public class LayoutIttCenterBudgetBindingImpl extends LayoutIttCenterBudgetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The container has no entry because it is the root and takes slot 0. The other three views take
   * slots 1 to 3.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv1, 1);
    sViewsWithIds.put(R.id.mEditTextBudget, 2);
    sViewsWithIds.put(R.id.mQMUIRoundButtonSubmit, 3);
  }

  /**
   * All bits are set so the binding counts as pending until the first executeBindings.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutIttCenterBudgetBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 slots: the root plus three mapped ids. For example, R.id.mEditTextBudget maps to 2, so it
    // becomes bindings[2].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private LayoutIttCenterBudgetBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.EditText) bindings[2]
      , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[3]
      , (android.widget.TextView) bindings[1]
      );
    // The root is the container field itself, so its tag is cleared through that field and no
    // separate root view field is kept.
    this.mConstraintLayoutBudget.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings after marking the binding dirty.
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
    // No variables are declared, so the inputs are ignored and true is returned.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Once this reaches 0, hasPendingBindings returns false. No view is written.
        mDirtyFlags = 0;
    }
  }
}
