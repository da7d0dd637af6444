/*
 * Abstract binding for the single-chat screen layout. It holds final references to that layout's
 * views, including a nested binding for the bottom function bar, and offers static factories that
 * either inflate R.layout.activity_chat_single or wrap a view already inflated from it. Every
 * factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind, which build the
 * concrete subclass and pass it the views found in the tree. The references are set once in the
 * constructor and never reassigned.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityChatSingleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivChatSingleBack;
    /**
     * This is the binding object of the included bottom function layout, not a plain view, so that
     * layout's own views are reached through it.
     */
    @NonNull
    public final LayoutChatBottomFunctionBinding mConstraintLayoutChatBottomFunction;
    @NonNull
    public final GridView mGridViewEmoji;
    @NonNull
    public final AppCompatImageView mImageViewChatSetting;
    @NonNull
    public final ImageView mImageViewEmojiDel;
    @NonNull
    public final AppCompatImageView mImageViewQiBao1;
    @NonNull
    public final AppCompatImageView mImageViewQiBao2;
    @NonNull
    public final RecyclerView mRecyclerViewChatSingle;
    @NonNull
    public final LinearLayoutCompat mRelativeLayoutEmoji;
    @NonNull
    public final SmartRefreshLayout mSmartRefreshLayout;
    @NonNull
    public final TextView tvChatSingleName;
    @NonNull
    public final View vChatSingleTopSplit;

    /**
     * Called from the subclass with views already located in the inflated tree; _localFieldCount
     * tells the base class how many observable slots to track, such as an included binding.
     */
    protected ActivityChatSingleBinding(@NonNull Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, ImageView ivChatSingleBack,
            LayoutChatBottomFunctionBinding mConstraintLayoutChatBottomFunction,
            GridView mGridViewEmoji, AppCompatImageView mImageViewChatSetting,
            ImageView mImageViewEmojiDel, AppCompatImageView mImageViewQiBao1,
            AppCompatImageView mImageViewQiBao2, RecyclerView mRecyclerViewChatSingle,
            LinearLayoutCompat mRelativeLayoutEmoji, SmartRefreshLayout mSmartRefreshLayout,
            TextView tvChatSingleName, View vChatSingleTopSplit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivChatSingleBack = ivChatSingleBack;
        this.mConstraintLayoutChatBottomFunction = mConstraintLayoutChatBottomFunction;
        this.mGridViewEmoji = mGridViewEmoji;
        this.mImageViewChatSetting = mImageViewChatSetting;
        this.mImageViewEmojiDel = mImageViewEmojiDel;
        this.mImageViewQiBao1 = mImageViewQiBao1;
        this.mImageViewQiBao2 = mImageViewQiBao2;
        this.mRecyclerViewChatSingle = mRecyclerViewChatSingle;
        this.mRelativeLayoutEmoji = mRelativeLayoutEmoji;
        this.mSmartRefreshLayout = mSmartRefreshLayout;
        this.tvChatSingleName = tvChatSingleName;
        this.vChatSingleTopSplit = vChatSingleTopSplit;
    }

    @NonNull
    public static ActivityChatSingleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, so binding adapters come from
        // whatever component was registered there.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityChatSingleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id lets inflateInternal choose the matching subclass; with attachToRoot
        // false, root only supplies layout params and the returned root view is not added to it.
        return (ActivityChatSingleBinding) inflateInternal(inflater, R.layout.activity_chat_single,
                root, attachToRoot, component);
    }

    @NonNull
    public static ActivityChatSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityChatSingleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attach: the tree is created detached, with no container to supply
        // layout params to its root view.
        return (ActivityChatSingleBinding) inflateInternal(inflater, R.layout.activity_chat_single,
                null, false, component);
    }

    /**
     * Use only on a view inflated from activity_chat_single; the lookup is keyed by that layout
     * id.
     */
    public static ActivityChatSingleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityChatSingleBinding bind(@NonNull View view,
            @Nullable Object component) {
        // If the view already carries a binding, the base class can return that one rather than
        // creating another.
        return (ActivityChatSingleBinding) bind(component, view, R.layout.activity_chat_single);
    }
}
