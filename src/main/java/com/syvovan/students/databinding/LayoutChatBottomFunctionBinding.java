/*
 * Abstract binding for the chat bottom bar layout that holds typed references to its nine views,
 * among them the input field, the send image, the recorder button and two LinearLayoutCompat rows.
 * Callers get an instance through the static inflate or bind methods, which pass
 * layout_chat_bottom_function to the data-binding runtime and cast the result. The concrete
 * subclass supplies the views through the protected constructor, and no data variables are
 * declared here.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;
import com.syvovan.students.huanxin.chat.recorder.AudioRecorderButton;

public abstract class LayoutChatBottomFunctionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView mAppCompatImageViewChatAlbum;

  @NonNull
  public final AppCompatImageView mAppCompatImageViewChatCamera;

  @NonNull
  public final AppCompatImageView mAppCompatImageViewChatEmoji;

  @NonNull
  public final AppCompatImageView mAppCompatImageViewChatVoice;

  @NonNull
  public final AudioRecorderButton mAudioRecorderButton;

  @NonNull
  public final EditText mEditTextChatInput;

  @NonNull
  public final ImageView mImageViewChatSend;

  @NonNull
  public final LinearLayoutCompat mLinearLayoutCompatChatFunction;

  @NonNull
  public final LinearLayoutCompat mLinearLayoutCompatRecorder;

  /**
   * The subclass passes each view already cast; the fields are final, so they stay fixed for the
   * life of the binding.
   */
  protected LayoutChatBottomFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView mAppCompatImageViewChatAlbum,
      AppCompatImageView mAppCompatImageViewChatCamera,
      AppCompatImageView mAppCompatImageViewChatEmoji,
      AppCompatImageView mAppCompatImageViewChatVoice,
      AudioRecorderButton mAudioRecorderButton, EditText mEditTextChatInput,
      ImageView mImageViewChatSend, LinearLayoutCompat mLinearLayoutCompatChatFunction,
      LinearLayoutCompat mLinearLayoutCompatRecorder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mAppCompatImageViewChatAlbum = mAppCompatImageViewChatAlbum;
    this.mAppCompatImageViewChatCamera = mAppCompatImageViewChatCamera;
    this.mAppCompatImageViewChatEmoji = mAppCompatImageViewChatEmoji;
    this.mAppCompatImageViewChatVoice = mAppCompatImageViewChatVoice;
    this.mAudioRecorderButton = mAudioRecorderButton;
    this.mEditTextChatInput = mEditTextChatInput;
    this.mImageViewChatSend = mImageViewChatSend;
    this.mLinearLayoutCompatChatFunction = mLinearLayoutCompatChatFunction;
    this.mLinearLayoutCompatRecorder = mLinearLayoutCompatRecorder;
  }

  @NonNull
  public static LayoutChatBottomFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component delegate using the default component held by DataBindingUtil,
    // which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutChatBottomFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; when root is null, no
    // parent layout params are applied.
    return ViewDataBinding.<LayoutChatBottomFunctionBinding>inflateInternal(inflater, R.layout.layout_chat_bottom_function, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutChatBottomFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutChatBottomFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<LayoutChatBottomFunctionBinding>inflateInternal(inflater, R.layout.layout_chat_bottom_function, null, false, component);
  }

  public static LayoutChatBottomFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutChatBottomFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // Meant for a view already inflated from layout_chat_bottom_function; the cast assumes the
    // runtime returns a binding for that layout.
    return (LayoutChatBottomFunctionBinding)bind(component, view, R.layout.layout_chat_bottom_function);
  }
}
