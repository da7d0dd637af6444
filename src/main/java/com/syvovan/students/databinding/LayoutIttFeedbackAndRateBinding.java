/*
 * Gives typed access to the views of the layout_itt_feedback_and_rate layout: a constraint
 * container, a text entry, a rating bar, a submit button, a round linear layout and two text
 * views. Callers get an instance only from the static inflate or bind methods, because the class
 * is abstract. Each short overload adds DataBindingUtil's default component and forwards to a
 * longer one, which calls ViewDataBinding with this layout's id. The concrete subclass builds the
 * instance and hands the views it found to the protected constructor.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

/**
 * The final fields are the views read, for example, when the submit button is pressed; none can be
 * reassigned after construction.
 */
public abstract class LayoutIttFeedbackAndRateBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundLinearLayout ll1;

  @NonNull
  public final ConstraintLayout mConstraintLayoutFeedback;

  @NonNull
  public final EditText mEditTextContent;

  @NonNull
  public final QMUIRoundButton mQMUIRoundButtonSubmit;

  @NonNull
  public final RatingBar mRatingBarScore;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * Argument order must match the subclass call: it passes array slots by position, so swapping
   * two parameters of the same type, such as tv1 and tv2, would compile and still point the fields
   * at the wrong views.
   */
  protected LayoutIttFeedbackAndRateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QMUIRoundLinearLayout ll1, ConstraintLayout mConstraintLayoutFeedback,
      EditText mEditTextContent, QMUIRoundButton mQMUIRoundButtonSubmit, RatingBar mRatingBarScore,
      TextView tv1, TextView tv2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ll1 = ll1;
    this.mConstraintLayoutFeedback = mConstraintLayoutFeedback;
    this.mEditTextContent = mEditTextContent;
    this.mQMUIRoundButtonSubmit = mQMUIRoundButtonSubmit;
    this.mRatingBarScore = mRatingBarScore;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @NonNull
  public static LayoutIttFeedbackAndRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the default component; passing attachToParent true adds the inflated root to parent
    // straight away.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutIttFeedbackAndRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates R.layout.layout_itt_feedback_and_rate under the given parent rules and returns its
    // binding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_itt_feedback_and_rate, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutIttFeedbackAndRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutIttFeedbackAndRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated root has no layout parameters from a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_itt_feedback_and_rate, null, false, component);
  }

  public static LayoutIttFeedbackAndRateBinding bind(@NonNull View view) {
    // Wraps an already-inflated view; view must be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutIttFeedbackAndRateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for the layout id on view and casts it to this type.
    return (LayoutIttFeedbackAndRateBinding)bind(component, view, R.layout.layout_itt_feedback_and_rate);
  }
}
