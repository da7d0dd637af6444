/*
 * Drives the one-to-one and group chat screens under Robolectric against the local server, which
 * is started once for the class. Each test logs into the app through AppTestSupport and signs into
 * the chat SDK, then builds ChatActivity directly from an Intent whose extras choose a single or a
 * group chat. Because names, messages and members arrive asynchronously, every check polls with
 * waitFor. The texts and collect helpers flatten the visible TextViews of a view tree into a list
 * for assertions. imLogin switches the SDK's signed-in account, so a test can send messages as a
 * different user.
 */
package com.syvovan.students;

import static com.syvovan.students.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.syvovan.students.huanxin.HuanXinHelper;
import com.syvovan.students.huanxin.chat.ChatActivity;
import com.syvovan.students.huanxin.chat.ChatGroupDetailActivity;
import com.syvovan.students.huanxin.chat.ChatSingleDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One-to-one and group chat. HuanXinHelper keeps the chat entries closed (isCanUse = false), so the chat screens
 * are started by the Intents HuanXinHelper.intentSingleChat / intentGroupChat send, after the chat sign-in that
 * HuanXinHelper.registerHuanXinUser does.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Runs once before any test, so every test in the class talks to the same server and shares
     * its data.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    /**
     * Logs into the app first because the chat sign-in is done for the app's current user; every
     * test that sends a message needs this to finish first.
     */
    private static void signIntoChat() {
        AppTestSupport.logIn("13800000001", "123456");
        // A one-element array serves as a mutable flag: the lambda may capture only an effectively
        // final local, and waitFor polls the array's slot.
        boolean[] done = new boolean[1];
        HuanXinHelper.registerHuanXinUser(RuntimeEnvironment.getApplication(), () -> done[0] = true);
        waitFor("the chat sign-in", () -> done[0]);
    }

    @Test
    public void aOneToOneMessageIsSentShownAndKeptInTheConversation() {
        signIntoChat();
        // The TO_USERNAME extra makes ChatActivity a one-to-one chat; the title shows the
        // partner's name only after it is fetched, so the next line polls for it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("TO_USERNAME", "13800000002");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        waitFor("the other user's name", () -> "李四".contentEquals(((TextView) chat.findViewById(R.id.tvChatSingleName)).getText()));

        AppTestSupport.type(chat, R.id.mEditTextChatInput, "下午的培训几点开始？");
        chat.findViewById(R.id.mImageViewChatSend).performClick();
        RecyclerView list = chat.findViewById(R.id.mRecyclerViewChatSingle);
        waitFor("the sent message", () -> texts(list).contains("下午的培训几点开始？"));
        // A successful send clears the input field.
        assertEquals("", ((TextView) chat.findViewById(R.id.mEditTextChatInput)).getText().toString());

        // Checks the SDK's own stored conversation, apart from the list on screen, so the message
        // must also be kept in the conversation.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("13800000002");
        assertEquals("下午的培训几点开始？", ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage());

        // The settings icon starts the single-chat detail screen; AppTestSupport.follow takes the
        // activity that the click started.
        chat.findViewById(R.id.mImageViewChatSetting).performClick();
        ChatSingleDetailActivity detail = AppTestSupport.follow(chat, ChatSingleDetailActivity.class);
        waitFor("the user's detail", () -> "李四".contentEquals(((TextView) detail.findViewById(R.id.tv_chat_single_nickname)).getText()));
    }

    @Test
    public void aGroupChatShowsTheGroupNameAndItsMembers() {
        signIntoChat();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("GROUP_ID", "7001");
        intent.putExtra("GROUP_NAME", "门店经理交流群");
        // GROUP_LIST travels as a serializable ArrayList of member account names.
        intent.putExtra("GROUP_LIST", new ArrayList<>(Arrays.asList("13800000001", "13800000002")));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        waitFor("the group name", () -> "门店经理交流群".contentEquals(((TextView) chat.findViewById(R.id.tvChatSingleName)).getText()));
        AppTestSupport.type(chat, R.id.mEditTextChatInput, "大家好");
        chat.findViewById(R.id.mImageViewChatSend).performClick();
        waitFor("the group message", () -> texts(chat.findViewById(R.id.mRecyclerViewChatSingle)).contains("大家好"));

        // The group detail is built with only GROUP_ID, so the member names it lists come from its
        // own lookup and not from the chat's extras.
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), ChatGroupDetailActivity.class);
        detailIntent.putExtra("GROUP_ID", "7001");
        ChatGroupDetailActivity detail = Robolectric.buildActivity(ChatGroupDetailActivity.class, detailIntent).setup().get();
        // The cast settles the generic return type of findViewById for the texts(ViewGroup)
        // helper.
        waitFor("the members", () -> texts((ViewGroup) detail.findViewById(R.id.gv_users)).containsAll(Arrays.asList("张三", "李四")));
    }

    @Test
    public void aMessageIsNotSentBeforeTheChatSignIn() {
        // The app login happens without the chat sign-in, and the explicit logout leaves the SDK
        // singleton signed out whatever an earlier test left behind.
        AppTestSupport.logIn("13800000001", "123456");
        EMClient.getInstance().logout(true, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("TO_USERNAME", "13800000002");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        AppTestSupport.type(chat, R.id.mEditTextChatInput, "在吗");
        chat.findViewById(R.id.mImageViewChatSend).performClick();
        // The only sign of the failure is the toast; the second check then confirms that the
        // unsent text was not added to the list.
        waitFor("the failure", () -> ShadowToast.showedToast("消息发送失败"));
        assertTrue(!texts(chat.findViewById(R.id.mRecyclerViewChatSingle)).contains("在吗"));
    }

    /** A batch of received messages for the open chat shows each message once, in order. */
    @Test
    public void aBatchOfReceivedMessagesIsShownOnceEach() {
        // 赵敏 gets her chat account, then user 1 opens a new chat with her
        AppTestSupport.logIn("13800000051", "exam51");
        // The other account registers its chat account while it is the app user, so that imLogin
        // can later sign in as her.
        boolean[] registered = new boolean[1];
        HuanXinHelper.registerHuanXinUser(RuntimeEnvironment.getApplication(), () -> registered[0] = true);
        waitFor("her chat account", () -> registered[0]);
        // Switches the app and the chat SDK back to the first user before the chat is opened.
        signIntoChat();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("TO_USERNAME", "13800000051");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        waitFor("the other user's name", () -> "赵敏".contentEquals(((TextView) chat.findViewById(R.id.tvChatSingleName)).getText()));
        RecyclerView list = chat.findViewById(R.id.mRecyclerViewChatSingle);
        // A chat with no earlier messages starts with an empty adapter.
        assertEquals(0, list.getAdapter().getItemCount());

        // she sends two messages while user 1 is away; they come in one batch when user 1 signs in again
        imLogin("13800000051");
        for (String text : Arrays.asList("收到请回复", "明天九点开会")) {
            EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, "13800000001"));
        }
        // Signing back in as the first user is what delivers the two pending messages to the open
        // chat together.
        imLogin("13800000001");
        // First waits for at least two rows, then idles the main looper for 300 ms so a late
        // duplicate would have time to arrive, and only then requires exactly two.
        waitFor("the messages", () -> list.getAdapter().getItemCount() >= 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> shown = texts(list);
        // retainAll drops every other visible text in the rows while keeping the list's order, so
        // the equality checks both the order and that each text appears once.
        shown.retainAll(Arrays.asList("收到请回复", "明天九点开会"));
        assertEquals(Arrays.asList("收到请回复", "明天九点开会"), shown);
    }

    /** A pull to refresh after the first message of a new chat ends without a crash. */
    @Test
    public void aPullToRefreshAfterTheFirstMessageOfANewChatEnds() {
        signIntoChat();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        // Uses a partner with no history, so the sent message is the conversation's only one when
        // the refresh runs.
        intent.putExtra("TO_USERNAME", "13800000052");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        waitFor("the other user's name", () -> "钱多多".contentEquals(((TextView) chat.findViewById(R.id.tvChatSingleName)).getText()));
        AppTestSupport.type(chat, R.id.mEditTextChatInput, "你好");
        chat.findViewById(R.id.mImageViewChatSend).performClick();
        RecyclerView list = chat.findViewById(R.id.mRecyclerViewChatSingle);
        waitFor("the sent message", () -> texts(list).contains("你好"));

        SmartRefreshLayout refresh = chat.findViewById(R.id.mSmartRefreshLayout);
        // autoRefresh starts asynchronously. Without the wait for a state other than None, the
        // wait for None would pass at once, before the refresh ran.
        refresh.autoRefresh();
        waitFor("the refresh to start", () -> refresh.getState() != RefreshState.None);
        waitFor("the refresh to close", () -> refresh.getState() == RefreshState.None);
        // Ending the refresh leaves the single sent message in place, with no rows added or lost.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * Signs the SDK in with a password equal to the account name. onError does nothing, so a
     * failed login only leaves the flag false for waitFor.
     */
    private static void imLogin(String user) {
        boolean[] done = new boolean[1];
        EMClient.getInstance().login(user, user, new EMCallBack() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        waitFor("the chat sign-in of " + user, () -> done[0]);
    }

    /** What an entry of the chat shows while HuanXinHelper's switch keeps the chat closed. */
    static void assertChatClosedNotice() {
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice != null && notice.isShowing() && texts((ViewGroup) notice.getWindow().getDecorView()).contains("聊聊功能暂不可用"));
    }

    /**
     * Returns the texts in depth-first view order, so callers can compare the order of messages as
     * well as their presence.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> out = new ArrayList<>();
        collect(group, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Only the view's own visibility is checked, not its ancestors'. EditText is a TextView,
        // so input fields are included.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
