/*
 * Shows a long-press popup over a chat message with three actions: copy, recall and delete. Each
 * action works on the given EMMessage through the Hyphenate chat SDK. Recall and delete then drop
 * the message from the ChatSingleAdapter passed in, so the visible list matches. Every action
 * closes the popup when it is done. Subclasses inherit this method and supply the BaseAdapter
 * members themselves.
 */
package com.syvovan.students.huanxin.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction;
import com.brivenor.utils.YDSToastHelper;

public abstract class ChatFunctionAdapter extends BaseAdapter {

    /**
     * 创建长按弹框 3个按钮 复制 撤回 删除
     */
    public void createLongClickPop(Context context, ChatSingleAdapter adapter, EMMessage emMessage, View basicView) {
        // Builds a QMUI quick-action popup sized by the 45dp and 35dp arguments, with a shadow and
        // the default skin. The 10dp edge protection keeps the popup away from the screen edges,
        // and show(basicView) at the end anchors it to the pressed view.
        QMUIPopups.quickAction(context,
                QMUIDisplayHelper.dp2px(context, 45),
                QMUIDisplayHelper.dp2px(context, 35))
                .shadow(true)
                .skinManager(QMUISkinManager.defaultInstance(context))
                .edgeProtection(QMUIDisplayHelper.dp2px(context, 10))
                .addAction(new QMUIQuickAction.Action().text("复制").onClick(new QMUIQuickAction.OnClickListener() {
                    @Override
                    public void onClick(QMUIQuickAction quickAction, QMUIQuickAction.Action action, int pos) {
                        // The type enum is compared by its string form, so only messages whose
                        // type prints as TXT are copied; images, voice and other types fall to the
                        // else branch.
                        String msgType = emMessage.getType().toString();

                        if ("TXT".equals(msgType)) {
                            // The cast holds because the TXT check above has already selected text
                            // messages.
                            EMTextMessageBody msgTxt = (EMTextMessageBody) emMessage.getBody();
                            String notifyContent = msgTxt.getMessage();
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            // The clip goes on the system clipboard as plain text; the "Simple
                            // text" label only describes the clip and is not pasted.
                            ClipData clip = ClipData.newPlainText("Simple text", notifyContent);
                            clipboard.setPrimaryClip(clip);
                            YDSToastHelper.getInstance().showShortToast("已复制");
                        } else {
                            YDSToastHelper.getInstance().showShortToast("只支持复制文字");
                        }
                        // Dismissing here closes the popup after either branch, whether the text
                        // was copied or the toast refused it.
                        quickAction.dismiss();
                    }
                }))
                .addAction(new QMUIQuickAction.Action().text("撤回").onClick(new QMUIQuickAction.OnClickListener() {
                    @Override
                    public void onClick(QMUIQuickAction quickAction, QMUIQuickAction.Action action, int pos) {
                        try {

                            // Recall can throw, and then the error text is shown as a toast; on
                            // success the message is removed from the adapter's list.
                            EMClient.getInstance().chatManager().recallMessage(emMessage);
                            adapter.removeMessage(emMessage);

                        } catch (HyphenateException e) {
                            e.printStackTrace();
                            YDSToastHelper.getInstance().showShortToast(e.getMessage());
                        }
                        // The popup closes whether the recall succeeded or threw.
                        quickAction.dismiss();
                    }
                }))
                .addAction(new QMUIQuickAction.Action().text("删除").onClick(new QMUIQuickAction.OnClickListener() {
                    @Override
                    public void onClick(QMUIQuickAction quickAction, QMUIQuickAction.Action action, int pos) {
                        // Delete makes no server call here. It looks up the conversation by the
                        // message's user name, removes the message from it by id, then removes the
                        // same message from the adapter so the screen matches the conversation.
                        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(emMessage.getUserName());
                        conversation.removeMessage(emMessage.getMsgId());
                        adapter.removeMessage(emMessage);
                        quickAction.dismiss();
                    }
                }))
                .show(basicView);
    }

}
