/*
 * Shows a list of training items, each of which expands into a panel built from a per-item detail
 * request, grouped into online courses with their tasks, online exams, offline trainings and
 * offline exams. Binding reads each item's own open flag to show or clear the panel. Opening an
 * item through its toggle first closes every other open item and then loads the detail, and the
 * reply decides the final open state. The reply is turned into nested child views inflated by
 * hand. Tapping a task, exam or check-in row stores that row's binding, id and position in three
 * shared fields, so refreshListItemData can reload the row later. A record flag fixed at
 * construction changes the detail endpoint, hides the type button, relabels pending courses and
 * turns check-in taps into no-ops.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.syvovan.students.R;
import com.syvovan.students.databinding.AdapterInternalTrainCenterItemBinding;
import com.syvovan.students.databinding.LayoutInternalTrainCenterItemChild1Binding;
import com.syvovan.students.databinding.LayoutInternalTrainCenterItemChild2Binding;
import com.syvovan.students.databinding.LayoutInternalTrainCenterItemChild3Binding;
import com.syvovan.students.home_tab.tab_course.BrowsePdfActivity;
import com.syvovan.students.home_tab.tab_course.TestActivity;
import com.syvovan.students.home_tab.tab_home.PlayVideoActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminCenterDetailActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.ITSLocationActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.ITSCenterDoingDetailOutputBean;
import com.syvovan.students.https.entity.ITSCenterDoingListOutputBean;
import com.syvovan.students.huanxin.live.HxLiveManager;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.webview.WebViewActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.brivenor.views.adapterx.YDSRecyclerViewXAdapter;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * Items are ITSCenterDoingListOutputBean.Data held in the base adapter's mList, and each row uses
 * one AdapterInternalTrainCenterItemBinding whose container is refilled on every detail reply.
 */
public class ITSCenterDoingListAdapter extends YDSRecyclerViewXAdapter<ITSCenterDoingListOutputBean.Data, AdapterInternalTrainCenterItemBinding> {

    /**
     * Fixed for the adapter's lifetime, so every row is bound in the same mode. When true, detail
     * requests go to the history path, the type button is hidden, unfinished courses read "未完成"
     * instead of "待完成", and offline check-in taps open nothing.
     */
    private boolean isFromRecord;
    /**
     * Holds only the most recently created loading dialog, because each detail request overwrites
     * it; every dismiss in the callback goes through this field.
     */
    QMUITipDialog tipDialog;

    /**
     * The context is kept by the base adapter as mContext and is used for resources, inflation and
     * starting screens. The live-class branch casts it to Activity, so it must be an Activity when
     * broadcast tasks can appear.
     */
    public ITSCenterDoingListAdapter(Context context, boolean isFromRecord) {
        super(context);
        this.isFromRecord = isFromRecord;
    }

    /**
     * Every row shares one layout, so viewType is ignored.
     */
    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_internal_train_center_item;
    }

    /**
     * Rebuilds a row from its item's open flag. An open item triggers a fresh detail request on
     * each bind with isRefreshData true, so scrolling an open row back into view reloads it. A
     * closed item has its panel emptied so that a recycled view does not show another item's
     * children.
     */
    @Override
    public void onBindViewHolderX(AdapterInternalTrainCenterItemBinding itemBinding, int position) {
        ITSCenterDoingListOutputBean.Data data = mList.get(position);
        itemBinding.setData(data);
        // Only ever hides the button and never shows it again. Because the flag is the same for
        // every row, recycled rows stay consistent.
        if (isFromRecord) {
            itemBinding.mQMUIRoundButtonType.setVisibility(View.INVISIBLE);
        }
        itemBinding.llInternalTrainItemContainer.setVisibility(data.isOpen() ? View.VISIBLE : View.GONE);
        if (data.isOpen()) {
            requestITSCenterDoingListDetail(itemBinding, data.getId(), position, true);
        } else {
            itemBinding.llInternalTrainItemContainer.removeAllViews();
        }
        itemBinding.tvITSDoingToggle.setText(data.isOpen() ? "收起" : "展开");
        Drawable drawable;
        if (data.isOpen()) {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_its_arrow_up);
        } else {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_its_arrow_down);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first; a drawable with empty bounds would not be visible.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        itemBinding.tvITSDoingToggle.setCompoundDrawables(null, null, drawable, null);
        // Collapsing is done locally with no request. Expanding does not set the flag here; the
        // detail reply flips it, so a failed or empty reply leaves the row closed.
        itemBinding.tvITSDoingToggle.setOnClickListener(v -> {
            // Collapse path: the flag goes from true to false, and the arrow, label and panel
            // visibility are switched to their closed state on this binding directly.
            if (data.isOpen()) {
                data.setOpen(!data.isOpen());
                Drawable drawableDown = mContext.getResources().getDrawable(R.mipmap.icon_its_arrow_down);
                drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
                itemBinding.tvITSDoingToggle.setCompoundDrawables(null, null, drawableDown, null);
                itemBinding.tvITSDoingToggle.setText("展开");
                itemBinding.llInternalTrainItemContainer.setVisibility(data.isOpen() ? View.VISIBLE : View.GONE);
            } else {
                // Closes every other open item before expanding this one. notifyDataSetChanged
                // runs once per open item found, and the rebind of each affected row clears its
                // panel.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isOpen()) {
                        mList.get(i).setOpen(false);
                        notifyDataSetChanged();
                    }
                }
                // isRefreshData false makes the reply toggle the flag. The flag is false at this
                // point, so a successful reply opens the row.
                requestITSCenterDoingListDetail(itemBinding, data.getId(), position, false);
            }
        });
    }

    /**
     * Memo of the row whose child item was tapped last. It is written in every child click handler
     * before any screen opens, so types that launch nothing, such as mp3, ppt or doc tasks, still
     * set it. -1 in the id and position means "nothing pending".
     */
    private AdapterInternalTrainCenterItemBinding last_itemBinding = null;
    private int last_id = -1;
    private int last_position = -1;

    /**
     * Reloads the row that launched the last task screen, then clears the memo so a second call
     * does nothing. The stored binding may since have been recycled for a different row; the
     * reply is then dropped, and the row reloads when it is bound again.
     */
    public void refreshListItemData() {
        if (last_itemBinding != null && last_id != -1 && last_position != -1) {
            requestITSCenterDoingListDetail(last_itemBinding, last_id, last_position, true);
            last_itemBinding = null;
            last_id = -1;
            last_position = -1;
        }
    }

    /**
     * Shows a loading dialog, empties the row's panel and GETs the item's detail from the history
     * or the in-progress path, chosen by isFromRecord, with the id appended. On success it sets
     * the open state, switches the toggle to its open look and appends one group of child views
     * per non-empty section of the reply. Each child click handler captures this call's
     * itemBinding, id and position.
     */
    public void requestITSCenterDoingListDetail(AdapterInternalTrainCenterItemBinding itemBinding, int id, int position, boolean isRefreshData) {
        tipDialog = new QMUITipDialog.Builder(mContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        // The dialog is dismissed in onFinish, which ends every request, whether it succeeds, fails
        // or is never sent. Each call also replaces the tipDialog reference, so an earlier dialog
        // can no longer be dismissed through this field.
        tipDialog.show();
        // Cleared before the request so old children are not shown while loading, and so the
        // reply's additions do not stack onto a previous build of the same panel.
        itemBinding.llInternalTrainItemContainer.removeAllViews();
        RequestParams requestParams = new RequestParams("https://training.example" + (isFromRecord ? "/internaltraining/app/user/historyDetail/" : "/internaltraining/app/course/detailListGroup/") + id);
        // The "xutils_restful" request channel performs the GET; the callback below receives the
        // raw JSON string on success and onFinish at the end.
        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            // Parses the reply and rebuilds the panel. It bails out, only dismissing the dialog,
            // when parsing yields nothing, when the item has no data, or when the binding now
            // shows a different item than mList holds at position.
            @Override
            public void onSuccess(String jsonData) {
                ITSCenterDoingDetailOutputBean outputBean = HttpManager.initJavaBean(jsonData, ITSCenterDoingDetailOutputBean.class);
                // The != is a reference check. If the binding was recycled to another item while
                // the request was in flight, the reply is dropped so it cannot fill the wrong row.
                if (outputBean == null || itemBinding.getData() != mList.get(position)) {
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                    return;
                }
                ITSCenterDoingDetailOutputBean.Data data = outputBean.getData();
                if (data == null) {
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                    return;
                }
                // A refresh always forces the row open. A toggle flips the flag, so a closed item
                // becomes open. In both cases the toggle's look set below is the open one.
                if (isRefreshData) {
                    mList.get(position).setOpen(true);
                } else {
                    mList.get(position).setOpen(!mList.get(position).isOpen());
                }
                Drawable drawableUp = mContext.getResources().getDrawable(R.mipmap.icon_its_arrow_up);
                drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
                itemBinding.tvITSDoingToggle.setCompoundDrawables(null, null, drawableUp, null);
                itemBinding.tvITSDoingToggle.setText("收起");
                // Visibility follows the flag just written. After either branch above it is
                // VISIBLE in the usual flow.
                itemBinding.llInternalTrainItemContainer.setVisibility(mList.get(position).isOpen() ? View.VISIBLE : View.GONE);

                //在线直播课程
                ArrayList<ITSCenterDoingDetailOutputBean.Online_course> online_course = data.getOnline_course();
                // The course section gets one header view holding one course row per course. The
                // three other sections instead get one header view per entry.
                if (online_course != null && !online_course.isEmpty()) {
                    // Inflated with a null parent, so the child root takes default layout
                    // parameters from addView rather than any parent-specific ones declared in the
                    // layout.
                    LayoutInternalTrainCenterItemChild1Binding child1Binding = (LayoutInternalTrainCenterItemChild1Binding) DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_internal_train_center_item_child1, null, false);
                    itemBinding.llInternalTrainItemContainer.addView(child1Binding.getRoot());
                    child1Binding.llInternalTrainItemChildContainer.removeAllViews();
                    for (ITSCenterDoingDetailOutputBean.Online_course course : online_course) {
                        LayoutInternalTrainCenterItemChild2Binding child2Binding = (LayoutInternalTrainCenterItemChild2Binding) DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_internal_train_center_item_child2, null, false);
                        // Each course row starts expanded or collapsed from the course's own open
                        // flag, which defaults to whatever the parsed bean holds.
                        child2Binding.llITSItemChild2Container.setVisibility(course.isOpen() ? View.VISIBLE : View.GONE);
                        child2Binding.tvITSItemChild2Title.setText(course.getDetail_title());
                        // A finish status of 2 counts as done and selects the done icon, the "已完成"
                        // label and the done colour. Any other value shows the pending icon and
                        // colour, with the label depending on isFromRecord.
                        child2Binding.ivITSItemChild2State.setImageResource(course.getFinish_status() == 2 ? R.mipmap.icon_nx_done : R.mipmap.icon_nx_undo);
                        child2Binding.tvITSItemChild2State.setText(course.getFinish_status() == 2 ? "已完成" : (isFromRecord ? "未完成" : "待完成"));
                        child2Binding.tvITSItemChild2State.setTextColor(course.getFinish_status() == 2 ? Color.parseColor("#52C41A") : Color.parseColor("#F7B500"));
                        LayoutInternalTrainCenterItemChild2Binding finalChild2Binding = child2Binding;
                        // Expanding or collapsing a course only flips the course object's flag and
                        // this view. No request is made, and the state is lost when the next
                        // detail reply creates new course objects.
                        child2Binding.llITSItemChild2Toggle.setOnClickListener(v -> {
                            course.setOpen(!course.isOpen());
                            finalChild2Binding.ivITSItemChild2Arrow.setImageResource(course.isOpen() ? R.mipmap.icon_nx_arrow_up : R.mipmap.icon_nx_arrow_down);
                            finalChild2Binding.llITSItemChild2Container.setVisibility(course.isOpen() ? View.VISIBLE : View.GONE);
                        });
                        child1Binding.llInternalTrainItemChildContainer.addView(child2Binding.getRoot());

                        child2Binding.llITSItemChild2Container.removeAllViews();
                        // 在线直播任务
                        ArrayList<ITSCenterDoingDetailOutputBean.Online_task_list> online_task_list = course.getOnline_task_list();
                        // Each task becomes one child-3 row inside its course's container, and the
                        // course toggle shows or hides all of them together.
                        for (ITSCenterDoingDetailOutputBean.Online_task_list task_list : online_task_list) {
                            LayoutInternalTrainCenterItemChild3Binding child3Binding = (LayoutInternalTrainCenterItemChild3Binding) DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_internal_train_center_item_child3, null, false);
                            child2Binding.llITSItemChild2Container.addView(child3Binding.getRoot());
                            child3Binding.mImageViewIcon.setVisibility(View.VISIBLE);
                            // Sets the icon and the short type label. video, mp3, ppt, doc, pdf
                            // and h5 keep an icon; broadcast, testpaper and unknown types hide it.
                            // An unknown type shows its raw type string as the label.
                            switch (task_list.getType()) {
                                case "video":
                                    child3Binding.mImageViewIcon.setImageResource(R.mipmap.h);
                                    child3Binding.mTextViewType.setText("MP4");
                                    break;
                                case "mp3":
                                    child3Binding.mImageViewIcon.setImageResource(R.mipmap.g);
                                    child3Binding.mTextViewType.setText("MP3");
                                    break;
                                case "ppt":
                                    child3Binding.mImageViewIcon.setImageResource(R.mipmap.g);
                                    child3Binding.mTextViewType.setText("PPT");
                                    break;
                                case "doc":
                                    child3Binding.mImageViewIcon.setImageResource(R.mipmap.icon_word);
                                    child3Binding.mTextViewType.setText("DOC");
                                    break;
                                case "pdf":
                                    child3Binding.mImageViewIcon.setImageResource(R.mipmap.i);
                                    child3Binding.mTextViewType.setText("PDF");
                                    break;
                                case "h5":
                                    child3Binding.mImageViewIcon.setImageResource(R.mipmap.icon_h5);
                                    child3Binding.mTextViewType.setText("H5");
                                    break;
                                case "broadcast":
                                    child3Binding.mImageViewIcon.setVisibility(View.GONE);
                                    child3Binding.mTextViewType.setText("直播课程");
                                    break;
                                case "testpaper":
                                    child3Binding.mImageViewIcon.setVisibility(View.GONE);
                                    child3Binding.mTextViewType.setText("TEST");
                                    break;
                                default:
                                    child3Binding.mImageViewIcon.setVisibility(View.GONE);
                                    child3Binding.mTextViewType.setText(task_list.getType());
                                    break;
                            }
                            child3Binding.tvInternalTrainItemChild3Title.setText(task_list.getTitle());
                            // Only video, h5, pdf, broadcast and testpaper open anything. Any
                            // other type just records the memo. Ids are passed as strings by
                            // appending "" to them.
                            child3Binding.mLinearLayoutContainer.setOnClickListener(v -> {
                                Bundle bundle = new Bundle();
                                last_itemBinding = itemBinding;
                                last_id = id;
                                last_position = position;
                                switch (task_list.getType()) {
                                    case "video":
                                        bundle.putString("VIDEO_URL", task_list.getResource_url());
                                        bundle.putString("training_task_id", task_list.getId() + "");
                                        IntentUtils.startActivity(mContext, PlayVideoActivity.class, bundle);
                                        break;
                                    case "h5":
                                        bundle.putString("training_task_id", task_list.getId() + "");
                                        IntentUtils.startActivity(mContext, WebViewActivity.class, bundle);
                                        break;
                                    case "pdf":
                                        bundle.putString("training_task_id", task_list.getId() + "");
                                        IntentUtils.startActivity(mContext, BrowsePdfActivity.class, bundle);
                                        break;
                                    case "broadcast":
                                        //进入直播页
                                        HxLiveManager.init("type_internal_train").initHxITLiveState((Activity) mContext, task_list.getResource_id() + "", task_list.getId() + "");
                                        break;
                                    case "testpaper":
                                        // The test screen is told through IS_ITS that it was
                                        // opened from this list, and receives the detail id as
                                        // given plus the task and training ids as strings.
                                        bundle.putBoolean("IS_ITS", true);
                                        bundle.putString("detail_id", task_list.getDetail_id());
                                        bundle.putString("task_id", task_list.getId() + "");
                                        bundle.putString("training_id", task_list.getTraining_id() + "");
                                        IntentUtils.startActivity(mContext, TestActivity.class, bundle);
                                        break;
                                    default:
                                        break;
                                }
                            });
                        }
                    }
                }

                //在线考试
                ArrayList<ITSCenterDoingDetailOutputBean.Online_exam> online_exam = data.getOnline_exam();
                // One header per exam. When an exam has no exam data, its header shows the error
                // title "考试错误" and no row, so nothing in that header can be tapped.
                for (ITSCenterDoingDetailOutputBean.Online_exam examin : online_exam) {
                    LayoutInternalTrainCenterItemChild1Binding child1Binding = (LayoutInternalTrainCenterItemChild1Binding) DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_internal_train_center_item_child1, null, false);
                    itemBinding.llInternalTrainItemContainer.addView(child1Binding.getRoot());
                    ITSCenterDoingDetailOutputBean.Online_exam_data online_exam_data = examin.getOnline_exam_data();
                    if (online_exam_data != null) {
                        // The header reads "请于<start>完成<title>", using the exam start time field
                        // that ends in _1 and the exam title.
                        child1Binding.tvInternalTrainItemChildTitle.setText("请于" + online_exam_data.getExam_start_time_1() + "完成" + online_exam_data.getTitle());
                        child1Binding.llInternalTrainItemChildContainer.removeAllViews();
                        LayoutInternalTrainCenterItemChild2Binding child2Binding = (LayoutInternalTrainCenterItemChild2Binding) DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_internal_train_center_item_child2, null, false);
                        child1Binding.llInternalTrainItemChildContainer.addView(child2Binding.getRoot());
                        child2Binding.tvITSItemChild2Title.setText(examin.getDetail_title());
                        // The whole toggle area opens the exam detail screen with the exam id, a
                        // fixed "normal" type and a fixed EXAMIN_FROM of 1; it records the memo
                        // first so the row can be reloaded later.
                        child2Binding.llITSItemChild2Toggle.setOnClickListener(v -> {
                            last_itemBinding = itemBinding;
                            last_id = id;
                            last_position = position;
                            Bundle bundle = new Bundle();
                            bundle.putInt("EXAMIN_ID", online_exam_data.getId());
                            bundle.putString("EXAMIN_TYPE", "normal");
                            bundle.putInt("EXAMIN_FROM", 1);
                            IntentUtils.startActivity(mContext, ExaminCenterDetailActivity.class, bundle);
                        });
                        // Exams use is_pass == 1 for the done icon and colour, while the label
                        // comes straight from the server's status text.
                        child2Binding.ivITSItemChild2State.setImageResource(online_exam_data.getIs_pass() == 1 ? R.mipmap.icon_nx_done : R.mipmap.icon_nx_undo);
                        child2Binding.ivITSItemChild2Arrow.setImageResource(R.mipmap.icon_nx_arrow_right);
                        child2Binding.tvITSItemChild2State.setText(online_exam_data.getStatus_txt());
                        child2Binding.tvITSItemChild2State.setTextColor(online_exam_data.getIs_pass() == 1 ? Color.parseColor("#52C41A") : Color.parseColor("#F7B500"));
                    } else {
                        child1Binding.tvInternalTrainItemChildTitle.setText("考试错误");
                    }
                }

                //线下集中培训
                ArrayList<ITSCenterDoingDetailOutputBean.Offline_training> offline_training = data.getOffline_training();
                // One header per offline training; its detail area is forced visible and the place
                // line is shown. The right-pointing arrow replaces the expand arrow because these
                // rows do not collapse.
                for (ITSCenterDoingDetailOutputBean.Offline_training training : offline_training) {
                    LayoutInternalTrainCenterItemChild1Binding child1Binding = (LayoutInternalTrainCenterItemChild1Binding) DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_internal_train_center_item_child1, null, false);
                    itemBinding.llInternalTrainItemContainer.addView(child1Binding.getRoot());
                    child1Binding.tvInternalTrainItemChildTitle.setText("请于" + training.getDetail_starttime_1() + "参加培训");
                    child1Binding.llInternalTrainItemChildContainer.removeAllViews();
                    LayoutInternalTrainCenterItemChild2Binding child2Binding = (LayoutInternalTrainCenterItemChild2Binding) DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_internal_train_center_item_child2, null, false);
                    child1Binding.llInternalTrainItemChildContainer.addView(child2Binding.getRoot());
                    child2Binding.llITSItemChild2Container.setVisibility(View.VISIBLE);
                    child2Binding.tvITSItemChild2Title.setText(training.getDetail_title());
                    child2Binding.tvITSItemChild2Place.setVisibility(View.VISIBLE);
                    child2Binding.tvITSItemChild2Place.setText("地点：" + training.getDetail_site());
                    // Sign status 2 means checked in and shows "已打卡"; any other value shows "未打卡"
                    // with the pending colour.
                    child2Binding.ivITSItemChild2State.setImageResource(training.getSign_finish_status() == 2 ? R.mipmap.icon_nx_done : R.mipmap.icon_nx_undo);
                    child2Binding.ivITSItemChild2Arrow.setImageResource(R.mipmap.icon_nx_arrow_right);
                    child2Binding.tvITSItemChild2State.setText(training.getSign_finish_status() == 2 ? "已打卡" : "未打卡");
                    child2Binding.tvITSItemChild2State.setTextColor(training.getSign_finish_status() == 2 ? Color.parseColor("#52C41A") : Color.parseColor("#F7B500"));
                    // Only the state area is tappable. In record mode the tap stores the memo but
                    // opens nothing; otherwise it opens the location screen with the training id
                    // and this entry's id.
                    child2Binding.llITSItemChild2State.setOnClickListener(v -> {
                        last_itemBinding = itemBinding;
                        last_id = id;
                        last_position = position;
                        if (!isFromRecord) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("TRAIN_ID", training.getTraining_id());
                            bundle.putInt("DETAIL_ID", training.getId());
                            IntentUtils.startActivity(mContext, ITSLocationActivity.class, bundle);
                        }
                    });
                }

                //线下集中考试
                ArrayList<ITSCenterDoingDetailOutputBean.Offline_exam> offline_exam = data.getOffline_exam();
                // Same layout as the offline trainings, plus a visible exam-time line. The time
                // line reuses the same start time that appears in the header.
                for (ITSCenterDoingDetailOutputBean.Offline_exam exam : offline_exam) {
                    LayoutInternalTrainCenterItemChild1Binding child1Binding = (LayoutInternalTrainCenterItemChild1Binding) DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_internal_train_center_item_child1, null, false);
                    itemBinding.llInternalTrainItemContainer.addView(child1Binding.getRoot());
                    child1Binding.tvInternalTrainItemChildTitle.setText("请于" + exam.getDetail_starttime_1() + "参加考试");
                    child1Binding.llInternalTrainItemChildContainer.removeAllViews();
                    LayoutInternalTrainCenterItemChild2Binding child2Binding = (LayoutInternalTrainCenterItemChild2Binding) DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_internal_train_center_item_child2, null, false);
                    child1Binding.llInternalTrainItemChildContainer.addView(child2Binding.getRoot());
                    child2Binding.llITSItemChild2Container.setVisibility(View.VISIBLE);
                    child2Binding.tvITSItemChild2Title.setText(exam.getDetail_title());
                    child2Binding.tvITSItemChild2Place.setVisibility(View.VISIBLE);
                    child2Binding.tvITSItemChild2Place.setText("地点：" + exam.getDetail_site());
                    child2Binding.tvITSItemChild2Time.setVisibility(View.VISIBLE);
                    child2Binding.tvITSItemChild2Time.setText("考试时间：" + exam.getDetail_starttime_1());
                    child2Binding.ivITSItemChild2State.setImageResource(exam.getSign_finish_status() == 2 ? R.mipmap.icon_nx_done : R.mipmap.icon_nx_undo);
                    child2Binding.ivITSItemChild2Arrow.setImageResource(R.mipmap.icon_nx_arrow_right);
                    child2Binding.tvITSItemChild2State.setText(exam.getSign_finish_status() == 2 ? "已打卡" : "未打卡");
                    child2Binding.tvITSItemChild2State.setTextColor(exam.getSign_finish_status() == 2 ? Color.parseColor("#52C41A") : Color.parseColor("#F7B500"));
                    // Same behaviour as the offline training tap: the memo is always stored, and
                    // the location screen opens only outside record mode, with the training id and
                    // this exam's id.
                    child2Binding.llITSItemChild2State.setOnClickListener(v -> {
                        last_itemBinding = itemBinding;
                        last_id = id;
                        last_position = position;
                        if (!isFromRecord) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("TRAIN_ID", exam.getTraining_id());
                            bundle.putInt("DETAIL_ID", exam.getId());
                            IntentUtils.startActivity(mContext, ITSLocationActivity.class, bundle);
                        }
                    });
                }
                // Reached only when every section was built without returning early. The dialog is
                // dismissed here and again in onFinish; dismissing twice through the same
                // reference is expected by this flow.
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }

            // Runs when the request ends, in addition to onSuccess. It dismisses whichever dialog
            // the shared field points to at that moment, which is the newest one if another
            // request has started since.
            @Override
            public void onFinish() {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });
    }

}
