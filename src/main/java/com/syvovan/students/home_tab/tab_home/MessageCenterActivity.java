/*
 * Shows a message centre. A presenter supplies the title and the four category "new" dots through
 * the NewsView callbacks. Taps on seven category icons open NewsListActivity, each time writing a
 * different category string into one reused Bundle. A ListView shows JMessage conversations from
 * one ArrayList that the adapter and resetNewsList() share; that list is refilled from
 * JMessageClient on resume, after a long-press delete, and on every MessageEvent that EventBus
 * delivers while the screen is registered. Tapping a conversation first logs in through
 * HuanXinHelper, and only then opens a group or single chat by the conversation's target id.
 */
package com.syvovan.students.home_tab.tab_home;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.contract.NewsContract;
import com.syvovan.students.presenter.NewsPresenter;
import com.syvovan.students.home_tab.tab_home.contacts.ContactsActivity;
import com.syvovan.students.huanxin.HuanXinHelper;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.TimeUtil;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message centre. Seven category icons, the first four each with a "new" dot, plus a list of JMessage chat
 * conversations refreshed on resume and on incoming message events.
 */
public class MessageCenterActivity extends BaseActivity<NewsPresenter> implements NewsContract.NewsView {

    /**
     * TYPE is the bundle key; the others are the values NewsListActivity receives. These
     * strings are passed on as is.
     */
    public static String TYPE = "TYPE";
    public static String PEIXUN = "rain";
    public static String KECHENG = "course";
    public static String RENWU = "task";
    public static String GONGGAO = "notice";
    public static String KAOSHI = "exam";
    public static String COMMUNITY = "ask";
    public static String NEIXUN = "internal_training";
    /**
     * These are the "new" dots for training, task, notice and course, switched only by the isNew*
     * callbacks; the other three categories have no dot.
     */
    @BindView(R.id.iv_peixun_new)
    ImageView mIvPeixunNew;
    @BindView(R.id.iv_renwu_new)
    ImageView mIvRenwuNew;
    @BindView(R.id.iv_gonggao_new)
    ImageView mIvGonggaoNew;
    @BindView(R.id.iv_kecheng_new)
    ImageView mIvKechengNew;
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    /**
     * One Bundle is reused for every category tap; TYPE is overwritten each time, so no older
     * value carries over.
     */
    private Bundle bundle;
    @BindView(R.id.lv_news_list)
    ListView mNewsList;

    /**
     * This is the adapter's backing list. It is filled in place and never reassigned after
     * initView, so notifyDataSetChanged() always refers to the same object the adapter holds.
     */
    List<Conversation> conversationList;
    CommonAdapter<Conversation> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_center;
    }

    @Override
    protected void createdPresenter() {
        // Attaching this activity as the view is what lets the presenter call back createdTitle
        // and the isNew* methods.
        mPresenter = new NewsPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        bundle = new Bundle();
        // The title is set only in the createdTitle(String) callback, which writes it into
        // mHeadTitle.
        mPresenter.createdTitle();
        // Created before the adapter so that the adapter and resetNewsList() share this same list
        // instance.
        conversationList = new ArrayList<>();
        mAdapter = new CommonAdapter<Conversation>(this,R.layout.item_news,conversationList) {
            @Override
            protected void convert(ViewHolder viewHolder, Conversation item, int position) {

                ImageView iv_img = viewHolder.getView(R.id.iv_img);

                // Group and single chats get different placeholder avatars; the avatar file may be
                // missing, and then the error image shows.
                if (item.getType().equals(ConversationType.group)) {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.icon_im_group)
                            .error(R.mipmap.icon_im_group);
                    Glide.with(mContext).load(item.getAvatarFile()).apply(options).into(iv_img);
                } else {

                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.head)
                            .error(R.mipmap.head);
                    Glide.with(mContext).load(item.getAvatarFile()).apply(options).into(iv_img);
                }

                viewHolder.setText(R.id.tv_title,item.getTitle());
                // getLastMsgDate() is passed to Date(long), so it is read as epoch milliseconds
                // before TimeUtil formats it.
                viewHolder.setText(R.id.tv_time, TimeUtil.DateformatTime(new Date(item.getLastMsgDate())));
                viewHolder.setText(R.id.tv_msg,item.getLatestText());
                // The unread dot shows for any non-zero unread count.
                viewHolder.getView(R.id.iv_new_msg).setVisibility(item.getUnReadMsgCnt() == 0 ? View.GONE : View.VISIBLE);
            }
        };
        mNewsList.setAdapter(mAdapter);


        // position indexes conversationList directly. This works because the ListView shows
        // exactly that list, with no header views added.
        mNewsList.setOnItemClickListener((parent, view, position, id) -> {
            Conversation conversation = conversationList.get(position);
            // The chat screen opens only inside the callback given to loginHuanXinUser, so it is
            // reached after that login step and not on the tap itself.
            HuanXinHelper.loginHuanXinUser(this, () -> {
                if (conversation.getType().equals(ConversationType.group)) {
                    HuanXinHelper.intentGroupChat(this, conversation.getTargetId());
                } else {
                    HuanXinHelper.intentSingleChat(this, conversation.getTargetId());
                }
            });
        });

        mNewsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long press deletes by target id as a single conversation, then rebuilds the list
                // from the client. Returning true keeps a normal click from firing.
                JMessageClient.deleteSingleConversation(conversationList.get(position).getTargetId());
                resetNewsList();

                return true;
            }
        });
    }

    /**
     * Rebuilds the list only when the client confirms the unread count was reset.
     */
    private void setAlredayRead(Conversation conversation) {
        if (conversation != null) {
            boolean isReset = conversation.resetUnreadCount();
            if (isReset) {
                resetNewsList();
            }
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void LoadCompleted(boolean isFinish) {

    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // The transformer is tied to this activity's lifecycle, so presenter streams composed with
        // it stop when the activity does.
        return this.bindToLifecycle();
    }

    @Override
    public void showToast(String s) {

    }

    @Override
    public void createdTitle(String title) {
        mHeadTitle.setText(title);
    }

    @Override
    public void isNewPeiXun(boolean isNew) {
        // GONE, not INVISIBLE, is used, so a hidden dot takes no layout space; the other three dot
        // callbacks follow the same rule.
        mIvPeixunNew.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isNewRenWu(boolean isNew) {
        Log.i("Simon", "isNewRenWu = " + isNew);
        mIvRenwuNew.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isNewGongGao(boolean isNew) {
        mIvGonggaoNew.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isNewKeCheng(boolean isNew) {
        Log.i("Simon", "isNewKeCheng = " + isNew);
        mIvKechengNew.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so message events reach only a live
        // screen.
        EventBus.getDefault().register(this);//注册
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler serves nine views. The seven category cases differ only in the TYPE value; for
     * example, tapping iv_kaoshi stores TYPE = "exam" and starts NewsListActivity with that
     * bundle.
     */
    @OnClick({R.id.iv_peixun, R.id.iv_renwu, R.id.iv_gonggao, R.id.iv_kecheng, R.id.iv_kaoshi, R.id.iv_community, R.id.iv_neixun, R.id.right_icon_btn, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_peixun:
                bundle.putString(TYPE,PEIXUN);
                IntentUtils.startActivity(MessageCenterActivity.this, NewsListActivity.class, bundle);
                break;
            case R.id.iv_renwu:
                bundle.putString(TYPE,RENWU);
                IntentUtils.startActivity(MessageCenterActivity.this, NewsListActivity.class, bundle);
                break;
            case R.id.iv_gonggao:
                bundle.putString(TYPE,GONGGAO);
                IntentUtils.startActivity(MessageCenterActivity.this, NewsListActivity.class, bundle);
                break;
            case R.id.iv_kecheng:
                bundle.putString(TYPE,KECHENG);
                IntentUtils.startActivity(MessageCenterActivity.this, NewsListActivity.class, bundle);
                break;
            case R.id.iv_kaoshi:
                bundle.putString(TYPE,KAOSHI);
                IntentUtils.startActivity(MessageCenterActivity.this, NewsListActivity.class, bundle);
                break;
            case R.id.iv_community:
                bundle.putString(TYPE,COMMUNITY);
                IntentUtils.startActivity(MessageCenterActivity.this, NewsListActivity.class, bundle);
                break;
            case R.id.iv_neixun:
                bundle.putString(TYPE,NEIXUN);
                IntentUtils.startActivity(MessageCenterActivity.this, NewsListActivity.class, bundle);
                break;
            case R.id.right_icon_btn://联系人
                // The contacts screen is started without a bundle, so no TYPE value reaches it.
                IntentUtils.startActivity(MessageCenterActivity.this, ContactsActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both the category dots and the conversations refresh on each resume, so returning from a
        // chat or a list updates the unread marks.
        mPresenter.requestData();
        resetNewsList();
    }

    /**
     * The null check covers calls made before initView() has created the list. The list is fully
     * replaced each time, never merged.
     */
    private void resetNewsList() {
        if (conversationList != null) {
            conversationList.clear();
            // The client's conversations are copied into the shared list, not assigned to the
            // field, because the adapter keeps the reference it was given in initView.
            conversationList.addAll(JMessageClient.getConversationList());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any incoming message event rebuilds the whole list on the main thread, as adapter updates
     * require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        resetNewsList();
    }
}
