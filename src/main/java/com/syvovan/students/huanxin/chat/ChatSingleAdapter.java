/*
 * Shows a chat as a RecyclerView of Hyphenate EMMessage rows, picking a self or other layout by
 * comparing each sender with the username saved in preferences. onBindViewHolder hides a row's
 * text, image and voice views, then one handler per message type (TXT, IMAGE, VOICE, CUSTOM) shows
 * and fills one of them and attaches click and long-click listeners. Clicks open images in
 * BigImagePagerActivity or play voice through MediaPlayManager, with the running animation kept in
 * adapter fields that all rows share. Long-click opens a copy/delete popup, and delete removes the
 * message from the SDK conversation and from this list. updateUserInfoItemMap must have been
 * called before any row from another sender is bound, since that map is read without a null check.
 */
package com.syvovan.students.huanxin.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.tab_find.BigImagePagerActivity;
import com.syvovan.students.home_tab.tab_find.FindMyActivity;
import com.syvovan.students.https.entity.ChatUserInfoItemBean;
import com.syvovan.students.huanxin.chat.emoji.EmojiUtil;
import com.syvovan.students.huanxin.chat.recorder.MediaPlayManager;
import com.syvovan.students.utils.PreferencesUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction;
import com.brivenor.utils.YDSActivityIntentHelper;
import com.brivenor.utils.YDSDpHelper;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.image.YDSImageLoadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单人聊天
 */
public class ChatSingleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and read by onCreateViewHolder: SelfType (0) for
     * messages sent by the stored username, OtherType (1) for every other sender.
     */
    private final int SelfType = 0;
    private final int OtherType = 1;

    /**
     * Messages in display order, earliest at index 0. History is prepended and new messages are
     * appended, so getFirstItemMessage always sees the earliest loaded message.
     */
    private List<EMMessage> mList = new ArrayList<>();

    /**
     * Used to start the profile and image activities and to read display metrics for the voice
     * bubble width.
     */
    private Context mContext;

    private boolean isGroupChat;

    private String groupId;

    /**
     * Current user's identity, read once in the constructor. userId opens the user's own profile,
     * fromUsername decides which side a row is drawn on, and fromAvatar is drawn in every self
     * row. Later changes to preferences are not seen by this adapter.
     */
    private String userId;
    private String fromUsername;
    private String fromAvatar;
    /**
     * Maps a sender username, as returned by message.getFrom(), to profile data for other-side
     * rows. It is replaced as a whole and nothing is notified, so rows already on screen keep
     * their avatar until they are bound again.
     */
    private Map<String, ChatUserInfoItemBean> mMapChatUserInfoItem;

    public ChatSingleAdapter(Context context, boolean isGroupChat, String groupId) {
        mContext = context;

        this.isGroupChat = isGroupChat;
        this.groupId = groupId;

        userId = PreferencesUtils.getString("USER_ID");
        fromUsername = PreferencesUtils.getString("USERNAME");
        fromAvatar = PreferencesUtils.getString("AVATAR");

    }

    /**
     * Returns the earliest message held, or null when the list is empty.
     */
    public EMMessage getFirstItemMessage() {
        if (!mList.isEmpty()) return mList.get(0);
        return null;
    }

    public void addMessage(EMMessage msg) {
        mList.add(msg);
        // The add has already happened, so the list holds at least one item and the announced
        // position is size - 1. For example, a list of 3 grows to 4 and position 3 is reported as
        // inserted.
        notifyItemRangeInserted(mList.isEmpty() ? 0 : (mList.size() - 1), 1);
    }

    public void addMessages(List<EMMessage> msg) {
        mList.addAll(msg);
        // The inserted range starts at the new size minus the added count. For example, 5 existing
        // plus 3 new gives size 8, so positions 5 to 7 are announced. An empty argument announces
        // zero items.
        notifyItemRangeInserted(mList.size() - msg.size(), msg.size());
    }

    public void addHistoryMessages(List<EMMessage> msg) {
        // Keeps the given list's order in front of the existing messages. Every existing row
        // shifts down by msg.size() positions.
        mList.addAll(0, msg);
        notifyItemRangeInserted(0, msg.size());
    }

    public void removeMessage(EMMessage msg) {
        // List.remove(Object) drops the first element equal to msg. The whole list is refreshed
        // because the removed position is not tracked.
        mList.remove(msg);
        notifyDataSetChanged();
    }

    /**
     * Same value as getItemCount, exposed for callers outside the RecyclerView machinery.
     */
    public int getAllItemCount() {
        return mList.size();
    }

    public void updateUserInfoItemMap(Map<String, ChatUserInfoItemBean> mapChatUserInfoItem) {
        mMapChatUserInfoItem = mapChatUserInfoItem;
    }

    @Override
    public int getItemViewType(int position) {
        // The side depends only on the sender. A message whose from equals the stored username
        // uses the self layout, and any other sender, including a null one, uses the other layout.
        EMMessage message = mList.get(position);
        String from = message.getFrom();
        if (fromUsername.equals(from)) {
            return SelfType;
        } else {
            return OtherType;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each view type has its own layout and holder class, and onBindViewHolder tells them
        // apart with instanceof.
        if (viewType == SelfType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chat_conversation_self_item, parent, false);
            return new ChatViewHolderSelf(view);
        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chat_conversation_other_item, parent, false);
            return new ChatViewHolderOther(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The position argument is used to index the list, as it matches the current data.
        EMMessage message = mList.get(position);

        EMMessage.ChatType chatType = message.getChatType();// 聊天类型
        // The switches below compare type.toString() with the enum constant names. A type outside
        // the four handled ones leaves every content view hidden, so the row shows only its
        // avatar.
        EMMessage.Type type = message.getType();// 消息类型

        if (holder instanceof ChatViewHolderSelf) {
            ChatViewHolderSelf chatViewHolderSelf = (ChatViewHolderSelf) holder;

            // The tag holds the avatar URL last loaded into this recycled view. Because fromAvatar
            // is the same for every self row, a holder loads the image and sets its click listener
            // once, and later binds with a matching tag skip both.
            String avatarUrl = (String) chatViewHolderSelf.mImageViewChatAvatarSelf.getTag();

            if (!TextUtils.isEmpty(avatarUrl) && fromAvatar.equals(avatarUrl)) {

            } else {

                YDSImageLoadHelper.load()
                        .displayRoundImage(
                                MyApplication.getApplication(),
                                fromAvatar,
                                chatViewHolderSelf.mImageViewChatAvatarSelf,
                                R.mipmap.default_avatar,
                                R.mipmap.default_avatar
                        );
                // Tag and listener are set together, so any view whose tag matches fromAvatar
                // already has the profile click listener.
                chatViewHolderSelf.mImageViewChatAvatarSelf.setTag(fromAvatar);
                // Opens FindMyActivity for the current user's own id, with an empty type extra.
                chatViewHolderSelf.mImageViewChatAvatarSelf.setOnClickListener(v -> {
                    Bundle bundleOther = new Bundle();
                    bundleOther.putString("type", "");
                    bundleOther.putString("USER_ID", userId);
                    YDSActivityIntentHelper.startActivityWithBundle(mContext, FindMyActivity.class, bundleOther);
                });

            }

            // Holders are reused across message types, so all three content views are hidden first
            // and the chosen handler shows only its own. Without this, a recycled row could still
            // show the previous message's text, image or voice bubble.
            chatViewHolderSelf.mTextViewChatTxtSelf.setVisibility(View.GONE);
            chatViewHolderSelf.mImageViewChatImageSelf.setVisibility(View.GONE);
            chatViewHolderSelf.mLinearLayoutChatVoiceSelf.setVisibility(View.GONE);

            switch (type.toString()) {
                case "TXT":
                    handleTxtMsgSelf(message, chatViewHolderSelf);

                    break;
                case "IMAGE":
                    handleImageMsgSelf(message, chatViewHolderSelf);
                    break;
                case "VOICE":
                    handleVoiceMsgSelf(message, chatViewHolderSelf);
                    break;
                case "CUSTOM":
                    handleCustomMsgSelf(message, chatViewHolderSelf);
                    break;

            }
        } else if (holder instanceof ChatViewHolderOther) {

            ChatViewHolderOther chatViewHolderOther = (ChatViewHolderOther) holder;

            // Looks up the sender's profile by username. When there is no entry, the avatar view
            // is not touched and no image is loaded.
            ChatUserInfoItemBean chatUserInfoItemBean = mMapChatUserInfoItem.get(message.getFrom());

            if (chatUserInfoItemBean != null) {
                String avatarUrl = chatUserInfoItemBean.avatarUrl;

                YDSImageLoadHelper.load()
                        .displayRoundImage(
                                MyApplication.getApplication(),
                                avatarUrl,
                                chatViewHolderOther.mImageViewChatAvatarOther,
                                R.mipmap.default_avatar,
                                R.mipmap.default_avatar
                        );
            }

            // Set on every bind, unlike in self rows, because the captured bean depends on this
            // message's sender. A click does nothing when that sender had no entry in the map.
            chatViewHolderOther.mImageViewChatAvatarOther.setOnClickListener(v -> {
                if (chatUserInfoItemBean == null) {
                    return;
                }
                Bundle bundleOther = new Bundle();
                bundleOther.putString("type", "");
                bundleOther.putString("USER_ID", chatUserInfoItemBean.userId);
                YDSActivityIntentHelper.startActivityWithBundle(mContext, FindMyActivity.class, bundleOther);
            });

            // Same reset as for self rows, so the handler below starts from all content views
            // hidden.
            chatViewHolderOther.mTextViewChatTxtOther.setVisibility(View.GONE);
            chatViewHolderOther.mImageViewChatImageOther.setVisibility(View.GONE);
            chatViewHolderOther.mLinearLayoutChatVoiceOther.setVisibility(View.GONE);

            switch (type.toString()) {
                case "TXT":
                    handleTxtMsgOther(message, chatViewHolderOther);

                    break;
                case "IMAGE":
                    handleImageMsgOther(message, chatViewHolderOther);
                    break;
                case "VOICE":
                    handleVoiceMsgOther(message, chatViewHolderOther);
                    break;
                case "CUSTOM":
                    handleCustomMsgOther(message, chatViewHolderOther);
                    break;

            }
        }


    }

    @Override
    public int getItemCount() {
        // Equivalent to mList.size(), since an empty list already has size 0.
        return mList.isEmpty() ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes for every existing row whenever history is
        // prepended.
        return position;
    }

    /**
     * Holder for the self-side layout. All child views are looked up once here and reused on each
     * bind.
     */
    class ChatViewHolderSelf extends RecyclerView.ViewHolder {

        LinearLayout clChatConversationItemSelf;
        LinearLayout mLinearLayoutChatVoiceSelf;
        TextView mTextViewChatVoiceSelf;
        /**
         * Declared as View because the click listener only swaps its background to run the voice
         * animation.
         */
        View mImageViewChatVoiceSelf;
        ImageView mImageViewChatImageSelf;
        TextView mTextViewChatTxtSelf;
        ImageView mImageViewChatAvatarSelf;

        public ChatViewHolderSelf(View itemView) {
            super(itemView);
            clChatConversationItemSelf = itemView.findViewById(R.id.clChatConversationItemSelf);

            mLinearLayoutChatVoiceSelf = itemView.findViewById(R.id.mLinearLayoutChatVoiceSelf);
            mTextViewChatVoiceSelf = itemView.findViewById(R.id.mTextViewChatVoiceSelf);
            mImageViewChatVoiceSelf = itemView.findViewById(R.id.mImageViewChatVoiceSelf);

            mImageViewChatImageSelf = itemView.findViewById(R.id.mImageViewChatImageSelf);

            mTextViewChatTxtSelf = itemView.findViewById(R.id.mTextViewChatTxtSelf);

            mImageViewChatAvatarSelf = itemView.findViewById(R.id.mImageViewChatAvatarSelf);

        }
    }

    /**
     * Holder for the other-side layout, with the same set of content views as the self holder.
     */
    class ChatViewHolderOther extends RecyclerView.ViewHolder {

        LinearLayout clChatConversationItemOther;

        ImageView mImageViewChatAvatarOther;

        TextView mTextViewChatTxtOther;

        ImageView mImageViewChatImageOther;

        LinearLayout mLinearLayoutChatVoiceOther;

        View mImageViewChatVoiceOther;

        TextView mTextViewChatVoiceOther;

        public ChatViewHolderOther(View itemView) {
            super(itemView);
            clChatConversationItemOther = itemView.findViewById(R.id.clChatConversationItemOther);

            mImageViewChatAvatarOther = itemView.findViewById(R.id.mImageViewChatAvatarOther);

            mTextViewChatTxtOther = itemView.findViewById(R.id.mTextViewChatTxtOther);

            mImageViewChatImageOther = itemView.findViewById(R.id.mImageViewChatImageOther);

            mLinearLayoutChatVoiceOther = itemView.findViewById(R.id.mLinearLayoutChatVoiceOther);
            mImageViewChatVoiceOther = itemView.findViewById(R.id.mImageViewChatVoiceOther);
            mTextViewChatVoiceOther = itemView.findViewById(R.id.mTextViewChatVoiceOther);

        }
    }

    /**
     * Rewrites emoji text into tokens, renders them as spans, and sizes the bubble after layout.
     * The pattern tries two digits before one, so "ee_12" matches whole, "ee_5" matches the second
     * alternative, and "ee_8" matches neither.
     */
    public void handleTxtMsgSelf(EMMessage message, ChatViewHolderSelf chatViewHolderSelf) {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        //获取消息内容
        String content = txtBody.getMessage();

        //判断是否存在
        for (Map.Entry<String, String> entry : MyApplication.mEmojiMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Every occurrence of each map value is replaced by its key before matching. This
            // rewrites only the local copy, so the message body keeps its original text.
            if (content.contains(value)) {
                content = content.replace(value, key);
            }
        }

        //进行匹配
        SpannableString expressionString =
                EmojiUtil.getExpressionString(mContext, content, "ee_[0-9]{2}|ee_[0-7]");
        chatViewHolderSelf.mTextViewChatTxtSelf.setVisibility(View.VISIBLE);
        chatViewHolderSelf.mTextViewChatTxtSelf.setText(expressionString);

        // The line count is known only after layout. One line gets wrap_content so the bubble hugs
        // the text, and more lines get width 0 with weight 1 so the bubble fills the remaining
        // width of the LinearLayout row.
        ViewTreeObserver vto = chatViewHolderSelf.mTextViewChatTxtSelf.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Applied once: the new layout params start another layout, which would call this again.
                chatViewHolderSelf.mTextViewChatTxtSelf.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (chatViewHolderSelf.mTextViewChatTxtSelf.getLineCount() == 1) {
                    chatViewHolderSelf.mTextViewChatTxtSelf.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    chatViewHolderSelf.mTextViewChatTxtSelf.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
                }

            }

        });

        // A long press on the text opens the copy/delete popup built by createLongClickPop.
        chatViewHolderSelf.mTextViewChatTxtSelf.setOnLongClickListener(new ChatSingleAdapter.OnChatItemContentLongClickListener(chatViewHolderSelf, message));
    }

    /**
     * Same steps as handleTxtMsgSelf, applied to the other-side text view.
     */
    public void handleTxtMsgOther(EMMessage message, ChatViewHolderOther chatViewHolderOther) {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        //获取消息内容
        String content = txtBody.getMessage();

        //判断是否存在
        for (Map.Entry<String, String> entry : MyApplication.mEmojiMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (content.contains(value)) {
                content = content.replace(value, key);
            }
        }

        //进行匹配
        SpannableString expressionString =
                EmojiUtil.getExpressionString(mContext, content, "ee_[0-9]{2}|ee_[0-7]");
        chatViewHolderOther.mTextViewChatTxtOther.setVisibility(View.VISIBLE);
        chatViewHolderOther.mTextViewChatTxtOther.setText(expressionString);

        ViewTreeObserver vto = chatViewHolderOther.mTextViewChatTxtOther.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Applied once: the new layout params start another layout, which would call this again.
                chatViewHolderOther.mTextViewChatTxtOther.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (chatViewHolderOther.mTextViewChatTxtOther.getLineCount() == 1) {
                    chatViewHolderOther.mTextViewChatTxtOther.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    chatViewHolderOther.mTextViewChatTxtOther.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
                }

            }

        });

        chatViewHolderOther.mTextViewChatTxtOther.setOnLongClickListener(new ChatSingleAdapter.OnChatItemContentLongClickListener(chatViewHolderOther, message));

    }

    /**
     * Loads the remote image with 5.0f rounded corners. The view tag caches the URL, as the avatar
     * does, while both listeners are set on every bind because each one captures this message.
     */
    private void handleImageMsgSelf(EMMessage message, ChatViewHolderSelf chatViewHolderSelf) {
        EMImageMessageBody imageBody = (EMImageMessageBody) message.getBody();

        String thumbUrl = imageBody.getThumbnailUrl();// 缩略图url
        String url = imageBody.getRemoteUrl();

        chatViewHolderSelf.mImageViewChatImageSelf.setVisibility(View.VISIBLE);
        String imageUrl = (String) chatViewHolderSelf.mImageViewChatImageSelf.getTag();

        // Skips the load when this recycled view already shows the same URL. handleCustomMsgSelf
        // clears the tag so a GIF row never causes a wrong skip here.
        if (!TextUtils.isEmpty(imageUrl) && url.equals(imageUrl)) {

        } else {
            YDSImageLoadHelper.load()
                    .displayRectImage(
                            MyApplication.getApplication(),
                            url,
                            chatViewHolderSelf.mImageViewChatImageSelf,
                            5.0f,
                            -1, -1);
            chatViewHolderSelf.mImageViewChatImageSelf.setTag(url);

        }

        // A tap opens the full-screen image viewer, routed by view id inside
        // OnChatItemContentClickListener.
        chatViewHolderSelf.mImageViewChatImageSelf.setOnClickListener(new ChatSingleAdapter.OnChatItemContentClickListener(chatViewHolderSelf, message));

        chatViewHolderSelf.mImageViewChatImageSelf.setOnLongClickListener(new ChatSingleAdapter.OnChatItemContentLongClickListener(chatViewHolderSelf, message));
    }

    /**
     * Mirror of handleImageMsgSelf for the other-side image view.
     */
    private void handleImageMsgOther(EMMessage message, ChatViewHolderOther chatViewHolderOther) {
        EMImageMessageBody imageBody = (EMImageMessageBody) message.getBody();

        String thumbUrl = imageBody.getThumbnailUrl();// 缩略图url
        String url = imageBody.getRemoteUrl();

        chatViewHolderOther.mImageViewChatImageOther.setVisibility(View.VISIBLE);
        String imageUrl = (String) chatViewHolderOther.mImageViewChatImageOther.getTag();

        if (!TextUtils.isEmpty(imageUrl) && url.equals(imageUrl)) {

        } else {
            YDSImageLoadHelper.load()
                    .displayRectImage(
                            MyApplication.getApplication(),
                            url,
                            chatViewHolderOther.mImageViewChatImageOther,
                            5.0f,
                            -1, -1);
            chatViewHolderOther.mImageViewChatImageOther.setTag(url);

        }

        chatViewHolderOther.mImageViewChatImageOther.setOnClickListener(new ChatSingleAdapter.OnChatItemContentClickListener(chatViewHolderOther, message));

        chatViewHolderOther.mImageViewChatImageOther.setOnLongClickListener(new ChatSingleAdapter.OnChatItemContentLongClickListener(chatViewHolderOther, message));
    }

    /**
     * Shared by all self rows: the animation of the last voice message started on this side. Every
     * content click stops it, so at most one self voice icon keeps animating.
     */
    AnimationDrawable animationDrawableSelf;

    /**
     * Shows the length in seconds as "Ns" and widens the bubble with right padding that grows with
     * duration. Padding is (screen width - 214 dp in pixels) / 60 * len, with integer division
     * first. For example, a 1080 px screen with 642 px subtracted gives 438 / 60 = 7, so a 10 s
     * clip gets 70 px.
     */
    public void handleVoiceMsgSelf(EMMessage message, ChatViewHolderSelf chatViewHolderSelf) {
        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
        int len = voiceBody.getLength();
        String remoteUrl = voiceBody.getRemoteUrl();

        chatViewHolderSelf.mLinearLayoutChatVoiceSelf.setVisibility(View.VISIBLE);

        //语音内容布局宽度随时长变化
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int voiceMaxWidth = dm.widthPixels - YDSDpHelper.dpToPx(214.0F);
        chatViewHolderSelf.mTextViewChatVoiceSelf.setText(len + "s");
        // 指定填充距右侧的距离
        chatViewHolderSelf.mTextViewChatVoiceSelf.setPadding(
                0,
                0,
                voiceMaxWidth / 60 * len,
                0
        );

        // The three-argument constructor passes the voice icon view, so the click can animate it
        // while the clip plays.
        chatViewHolderSelf.mLinearLayoutChatVoiceSelf.setOnClickListener(new ChatSingleAdapter.OnChatItemContentClickListener(chatViewHolderSelf, chatViewHolderSelf.mImageViewChatVoiceSelf, message));
        chatViewHolderSelf.mLinearLayoutChatVoiceSelf.setOnLongClickListener(new ChatSingleAdapter.OnChatItemContentLongClickListener(chatViewHolderSelf, message));

    }

    /**
     * Counterpart of animationDrawableSelf for other-side voice rows, stopped by every content
     * click.
     */
    AnimationDrawable animationDrawableOther;

    /**
     * Same width rule as handleVoiceMsgSelf, but the padding goes on the left of the other-side
     * label.
     */
    public void handleVoiceMsgOther(EMMessage message, ChatViewHolderOther chatViewHolderOther) {
        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
        int len = voiceBody.getLength();
        String remoteUrl = voiceBody.getRemoteUrl();

        chatViewHolderOther.mLinearLayoutChatVoiceOther.setVisibility(View.VISIBLE);

        //语音内容布局宽度随时长变化
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int voiceMaxWidth = dm.widthPixels - YDSDpHelper.dpToPx(214.0F);
        chatViewHolderOther.mTextViewChatVoiceOther.setText(len + "s");
        // 指定填充距左侧的距离
        chatViewHolderOther.mTextViewChatVoiceOther.setPadding(
                voiceMaxWidth / 60 * len,
                0,
                0,
                0
        );

        chatViewHolderOther.mLinearLayoutChatVoiceOther.setOnClickListener(new ChatSingleAdapter.OnChatItemContentClickListener(chatViewHolderOther, chatViewHolderOther.mImageViewChatVoiceOther, message));
        chatViewHolderOther.mLinearLayoutChatVoiceOther.setOnLongClickListener(new ChatSingleAdapter.OnChatItemContentLongClickListener(chatViewHolderOther, message));

    }


    /**
     * Only the "gif" event reads the gif_url param. Any other event keeps gifUrl at its initial
     * value, and the image view is still shown and given to Glide.
     */
    public void handleCustomMsgSelf(EMMessage message, ChatViewHolderSelf chatViewHolderSelf) {
        EMCustomMessageBody emCustomMessageBody = (EMCustomMessageBody) message.getBody();
        String gifUrl = "";
        if (emCustomMessageBody.event().equals("gif")) {
            gifUrl = emCustomMessageBody.getParams().get("gif_url");
        }

        chatViewHolderSelf.mImageViewChatImageSelf.setVisibility(View.VISIBLE);
        Glide.with(MyApplication.getApplication())
                .asGif()
                .load(gifUrl)
                .into(chatViewHolderSelf.mImageViewChatImageSelf);
        // Clearing the tag makes a later image message bound to this view reload instead of
        // matching a stale URL.
        chatViewHolderSelf.mImageViewChatImageSelf.setTag(null);

        chatViewHolderSelf.mImageViewChatImageSelf.setOnLongClickListener(new ChatSingleAdapter.OnChatItemContentLongClickListener(chatViewHolderSelf, message));
    }

    /**
     * Mirror of handleCustomMsgSelf for the other-side image view.
     */
    public void handleCustomMsgOther(EMMessage message, ChatViewHolderOther chatViewHolderOther) {
        EMCustomMessageBody emCustomMessageBody = (EMCustomMessageBody) message.getBody();
        String gifUrl = "";
        if (emCustomMessageBody.event().equals("gif")) {
            gifUrl = emCustomMessageBody.getParams().get("gif_url");
        }

        chatViewHolderOther.mImageViewChatImageOther.setVisibility(View.VISIBLE);
        Glide.with(MyApplication.getApplication())
                .asGif()
                .load(gifUrl)
                .into(chatViewHolderOther.mImageViewChatImageOther);
        chatViewHolderOther.mImageViewChatImageOther.setTag(null);

        chatViewHolderOther.mImageViewChatImageOther.setOnLongClickListener(new ChatSingleAdapter.OnChatItemContentLongClickListener(chatViewHolderOther, message));
    }

    /**
     * Routes a tap by the clicked view's id. It holds the message and, for voice rows, the icon
     * view to animate.
     */
    class OnChatItemContentClickListener implements View.OnClickListener {

        EMMessage mEMMessage;
        RecyclerView.ViewHolder viewHolder;
        View VoiceView;

        public OnChatItemContentClickListener(RecyclerView.ViewHolder viewHolder, EMMessage message) {
            this.mEMMessage = message;

        }

        public OnChatItemContentClickListener(RecyclerView.ViewHolder viewHolder, View VoiceView, EMMessage message) {
            this.VoiceView = VoiceView;
            this.mEMMessage = message;
        }

        @Override
        public void onClick(View v) {

            // Stops any voice playback and both shared animations before acting, so a new clip or
            // an opened image never overlaps a running clip.
            MediaPlayManager.release();

            if (animationDrawableSelf != null) {
                animationDrawableSelf.stop();
            }
            if (animationDrawableOther != null) {
                animationDrawableOther.stop();
            }

            switch (v.getId()) {
                // Other-side images open in the viewer by remote URL, as a one-item array starting
                // at index 0.
                case R.id.mImageViewChatImageOther:

                    EMImageMessageBody imageBodyOther = (EMImageMessageBody) mEMMessage.getBody();
                    String urlOther = imageBodyOther.getRemoteUrl();

                    String[] imageUrls = new String[]{urlOther};
                    Intent intentOther = new Intent(mContext, BigImagePagerActivity.class);
                    intentOther.putExtra("image_urls", imageUrls);
                    intentOther.putExtra("image_index", 0);

                    mContext.startActivity(intentOther);

                    break;
                // Self-side images use the local path when it is non-empty and fall back to the
                // remote URL otherwise.
                case R.id.mImageViewChatImageSelf:

                    EMImageMessageBody imageBodySelf = (EMImageMessageBody) mEMMessage.getBody();
                    String urlSelf = imageBodySelf.getRemoteUrl();
                    String locaUlSelf = imageBodySelf.getLocalUrl();
                    if (TextUtils.isEmpty(locaUlSelf)) {
                        locaUlSelf = urlSelf;
                    }

                    String[] imageUrlSelf = new String[]{locaUlSelf};
                    Intent intentSelf = new Intent(mContext, BigImagePagerActivity.class);
                    intentSelf.putExtra("image_urls", imageUrlSelf);
                    intentSelf.putExtra("image_index", 0);

                    mContext.startActivity(intentSelf);

                    break;

                // Switches the icon to the animation drawable and starts it, then plays the local
                // file if its path is non-empty, else the remote URL. On completion it stops the
                // animation and restores a static frame.
                case R.id.mLinearLayoutChatVoiceOther:
                    VoiceView.setBackgroundResource(R.drawable.voice_anim_other);
                    animationDrawableOther = (AnimationDrawable) VoiceView.getBackground();
                    animationDrawableOther.start();

                    EMVoiceMessageBody voiceBodyOther = (EMVoiceMessageBody) mEMMessage.getBody();
                    String remoteUrlOther = voiceBodyOther.getRemoteUrl();
                    String localPathOther = voiceBodyOther.getLocalUrl();

                    String path = remoteUrlOther;
                    if (!TextUtils.isEmpty(localPathOther)) {
                        path = localPathOther;
                    }

                    MediaPlayManager.play(
                            path,
                            new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    animationDrawableOther.stop();
                                    VoiceView.setBackgroundResource(R.mipmap.recieve_3);
                                }
                            }
                    );

                    break;

                // Same playback flow as the other-side case, using the self animation and the
                // send_3 static frame.
                case R.id.mLinearLayoutChatVoiceSelf:

                    VoiceView.setBackgroundResource(R.drawable.voice_anim_self);
                    animationDrawableSelf = (AnimationDrawable) VoiceView.getBackground();
                    animationDrawableSelf.start();

                    EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) mEMMessage.getBody();
                    String remoteUrl = voiceBody.getRemoteUrl();
                    String localPath = voiceBody.getLocalUrl();

                    String pathSelf = remoteUrl;
                    if (!TextUtils.isEmpty(localPath)) {
                        pathSelf = localPath;
                    }

                    MediaPlayManager.play(
                            pathSelf,
                            new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    animationDrawableSelf.stop();
                                    VoiceView.setBackgroundResource(R.mipmap.send_3);
                                }
                            }
                    );
                    break;
            }
        }
    }

    /**
     * Opens the same copy/delete popup for each of the six content view ids.
     */
    class OnChatItemContentLongClickListener implements View.OnLongClickListener {

        EMMessage mEMMessage;
        RecyclerView.ViewHolder viewHolder;

        public OnChatItemContentLongClickListener(RecyclerView.ViewHolder viewHolder, EMMessage message) {
            this.mEMMessage = message;
        }

        @Override
        public boolean onLongClick(View v) {

            switch (v.getId()) {
                case R.id.mImageViewChatImageOther:
                    createLongClickPop(ChatSingleAdapter.this.mContext, ChatSingleAdapter.this, mEMMessage, v);
                    break;
                case R.id.mImageViewChatImageSelf:
                    createLongClickPop(ChatSingleAdapter.this.mContext, ChatSingleAdapter.this, mEMMessage, v);
                    break;
                case R.id.mLinearLayoutChatVoiceOther:
                    createLongClickPop(ChatSingleAdapter.this.mContext, ChatSingleAdapter.this, mEMMessage, v);
                    break;
                case R.id.mLinearLayoutChatVoiceSelf:
                    createLongClickPop(ChatSingleAdapter.this.mContext, ChatSingleAdapter.this, mEMMessage, v);
                    break;
                case R.id.mTextViewChatTxtOther:
                    createLongClickPop(ChatSingleAdapter.this.mContext, ChatSingleAdapter.this, mEMMessage, v);
                    break;
                case R.id.mTextViewChatTxtSelf:
                    createLongClickPop(ChatSingleAdapter.this.mContext, ChatSingleAdapter.this, mEMMessage, v);
                    break;
            }
            // Returning true consumes the long press, so releasing the finger does not also
            // trigger the click listener.
            return true;

        }
    }

    /**
     * 长按消息弹出复制、删除菜单
     */
    public void createLongClickPop(Context context, ChatSingleAdapter adapter, EMMessage mEMMessage, View basicView) {
        // Each action is 45x35 dp, the popup keeps 10 dp from the screen edges, and it is anchored
        // to the pressed view.
        QMUIPopups.quickAction(context,
                        QMUIDisplayHelper.dp2px(context, 45),
                        QMUIDisplayHelper.dp2px(context, 35)
                )
                .shadow(true)
                .skinManager(QMUISkinManager.defaultInstance(context))
                .edgeProtection(QMUIDisplayHelper.dp2px(context, 10))
                .addAction(new QMUIQuickAction.Action()
                        .text("复制")
                        .onClick(new QMUIQuickAction.OnClickListener() {
                            @Override
                            public void onClick(QMUIQuickAction quickAction, QMUIQuickAction.Action action, int position) {
                                // Only TXT messages can be copied. The raw body text goes to the
                                // clipboard, not the emoji-token form shown on screen.
                                String type = mEMMessage.getType().toString();
                                if ("TXT".equals(type)) {
                                    String msg = ((EMTextMessageBody) mEMMessage.getBody()).getMessage();
                                    ClipboardManager myClipboard;
                                    myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData myClip;
                                    myClip = ClipData.newPlainText("Simple text", msg);
                                    myClipboard.setPrimaryClip(myClip);
                                    YDSToastHelper.getInstance().showShortToast("已复制");
                                } else {
                                    YDSToastHelper.getInstance().showShortToast("只支持复制文字");
                                }

                                quickAction.dismiss();
                            }
                        }))
                .addAction(new QMUIQuickAction.Action()
                        .text("删除")
                        .onClick(new QMUIQuickAction.OnClickListener() {
                            @Override
                            public void onClick(QMUIQuickAction quickAction, QMUIQuickAction.Action action, int position) {

                                // Deletes from the SDK conversation keyed by the message's user
                                // name first, then from the adapter, which refreshes the whole
                                // list.
                                EMClient.getInstance().chatManager().getConversation(mEMMessage.getUserName()).removeMessage(mEMMessage.getMsgId());
                                adapter.removeMessage(mEMMessage);

                                quickAction.dismiss();
                            }
                        }))
                .show(basicView);
    }

}
