/*
 * Chat detail screen for one user: it shows the avatar, name, organisation and a horizontal list
 * of posts, and lets the user toggle a do-not-disturb switch. onCreate binds the views, builds the
 * adapter, then asks the presenter for data using the USER_ID extra. The presenter answers through
 * freshData, which fills the views and records the stored switch state in singleNodisturb. It also
 * answers through freshRefuseData after a toggle request. singleNodisturb is the shared state that
 * the switch listener and both callbacks read to decide what to send and how to set the switch.
 */
package jiguang.chat.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.https.entity.ChatSingleBean;
import com.syvovan.students.contract.ChatSingleContract;
import com.syvovan.students.presenter.ChatSinglePresenter;
import com.syvovan.students.ui.person.activity.FeedbackActivity;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.suke.widget.SwitchButton;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChanDetailActivity extends BaseActivity<ChatSinglePresenter> implements ChatSingleContract.ChatSingleView {


    @BindView(R.id.iv_chat_single_avatar)
    ImageView mIv_chat_single_avatar;
    @BindView(R.id.tv_chat_single_nickname)
    TextView mTv_chat_single_nickname;
    @BindView(R.id.tv_chat_single_address)
    TextView mTv_chat_single_address;
    @BindView(R.id.recycler_view_position)
    RecyclerView mRecycler_view_position;
    @BindView(R.id.sb_chat_single_message)
    SwitchButton mSb_chat_single_message;
    @BindView(R.id.tv_common_title)
    TextView mTv_common_title;
    private ChatSinglePresenter mPresenter;
    private CommonAdapter<ChatSingleBean.DataBean.PostBean> mAdapter;

    /**
     * Backing list shared with mAdapter. It is filled in place and never replaced, so the adapter
     * keeps seeing the same instance.
     */
    private List<ChatSingleBean.DataBean.PostBean> mPostBeanList = new ArrayList<>();
    private String user_id;
    /**
     * 0 or non-zero, as reported by the server: 0 matches an unchecked switch, and any other value
     * a checked one.
     */
    private int singleNodisturb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chan_detail;
    }

    @Override
    protected void createdPresenter() {
        // The activity is attached as the presenter's view, so responses arrive through the
        // ChatSingleView callbacks below.
        mPresenter = new ChatSinglePresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mTv_common_title.setText("聊天详情");
        // The adapter is set up before the request is sent, so freshData can call
        // mAdapter.notifyDataSetChanged().
        initAdapter();
        Bundle bundle = getIntent().getExtras();
        // Without extras no request is made and user_id stays null, so a later toggle would send a
        // null id.
        if(bundle != null){
            user_id = bundle.getString("USER_ID");
            mPresenter.requestData(user_id);
        }
        mSb_chat_single_message.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The request depends on the stored server state, not on isChecked: "open" is sent
                // when the state is 0, otherwise "close". Nothing is sent when the switch already
                // matches the stored state, as after a programmatic setChecked.
                if (isChecked == (singleNodisturb != 0)) {
                    return;
                }
                if (singleNodisturb==0){
                    mPresenter.refuseMsg(user_id,"open");
                }else {
                    mPresenter.refuseMsg(user_id,"close");
                }
            }
        });

    }

    @OnClick({R.id.iv_common_left, R.id.ll_chat_single_feedback, R.id.sb_chat_single_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
            case R.id.ll_chat_single_feedback:
                IntentUtils.startActivity(this, FeedbackActivity.class);
                break;
            // Switch clicks do nothing here; the request is sent from the checked-change listener
            // set in onCreate.
            case R.id.sb_chat_single_message:

                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String msg, int requestType) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void LoadCompleted(boolean check) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void freshData(List<ChatSingleBean.DataBean> dataBeans) {

        // Only the first element is used; an empty list leaves every view and the switch
        // untouched.
        if (!dataBeans.isEmpty()){
            ChatSingleBean.DataBean dataBean = dataBeans.get(0);
            GlideUtils.setJoinPersonImg(mIv_chat_single_avatar,dataBean.getHead_img());
            mTv_chat_single_nickname.setText(dataBean.getTruename());
            mTv_chat_single_address.setText(dataBean.getOrg().getName());

            List<ChatSingleBean.DataBean.PostBean> postBeanList = dataBean.getPost();
            // Posts are appended, not replaced, so a second freshData call would show the earlier
            // posts again, followed by the new ones.
            mPostBeanList.addAll(postBeanList);
            mAdapter.notifyDataSetChanged();
            singleNodisturb = dataBean.getSingleNodisturb();
            if(singleNodisturb == 0){
                // setChecked fires the checked-change listener, which sends nothing because the
                // switch then matches the stored state.
                mSb_chat_single_message.setChecked(false);
            }else{
                mSb_chat_single_message.setChecked(true);
            }
        }

    }

    @Override
    public void freshRefuseData(int code, String msg) {
        // Trace: the stored state is 0 and the user turns the switch on, so "open" is sent. With
        // code 200 the state flips to 1 and setChecked(true) matches it, so the listener sends
        // nothing. With any other code the switch is set back to match the unchanged state, again
        // without a new request.
        if(code == 200){
            if (singleNodisturb == 0){
                singleNodisturb = 1;
                mSb_chat_single_message.setChecked(true);
            }else {
                singleNodisturb =0;
                mSb_chat_single_message.setChecked(false);
            }
        }else{
            if(singleNodisturb == 0){
                mSb_chat_single_message.setChecked(false);
            }else{
                mSb_chat_single_message.setChecked(true);
            }
        }
        // The server message is shown whether the request succeeded or not.
        ToastUtils.showShort(msg);

    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        LinearLayoutManager layoutManagerMedal = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManagerMedal.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler_view_position.setLayoutManager(layoutManager);
        mAdapter = new CommonAdapter<ChatSingleBean.DataBean.PostBean>(this, R.layout.item_person, mPostBeanList) {
            @Override
            protected void convert(ViewHolder holder, ChatSingleBean.DataBean.PostBean item, int position) {
                // Each row shows the post name. The badge iv_rz appears only when is_rz is 1, and
                // in that case the text's left padding grows from 10dp to 25dp.
                holder.setVisible(R.id.iv_rz, item.getIs_rz() == 1);
                holder.setVisible(R.id.layout_post, true);
                holder.setVisible(R.id.iv_medal, false);
                TextView tvPosition =  (TextView)holder.getView(R.id.tv_position);
                tvPosition.setText(item.getName());
                tvPosition.setPadding(
                        item.getIs_rz() == 1?QMUIDisplayHelper.dp2px(ChanDetailActivity.this,25):QMUIDisplayHelper.dp2px(ChanDetailActivity.this,10),
                        QMUIDisplayHelper.dp2px(ChanDetailActivity.this,2),
                        QMUIDisplayHelper.dp2px(ChanDetailActivity.this,10),
                        QMUIDisplayHelper.dp2px(ChanDetailActivity.this,2));
            }
        };

        mRecycler_view_position.setAdapter(mAdapter);
    }
    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // An unchecked cast of the lifecycle transformer. Generic types are erased at runtime, so
        // the cast itself cannot fail here.
        return (LifecycleTransformer<T>) bindToLifecycle();
    }
}
