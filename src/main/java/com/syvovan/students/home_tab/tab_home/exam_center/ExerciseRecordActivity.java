/*
 * Shows the user's exercise history as a paged list and lets the user open, delete or clear
 * records. initExerciseRecord fetches one page of 20 and appends it to mDataBeanList, which the
 * adapter displays. Pull-to-refresh and every successful delete reset currentPage to 1 and empty
 * the list before fetching again; load-more appends instead. Tapping a row asks the server whether
 * the record may be reopened, then routes by record type. A long press deletes one record, and the
 * title-bar clear button deletes every record currently loaded. All requests are asynchronous
 * Retrofit callbacks that read and change the shared list and page fields.
 */
package com.syvovan.students.home_tab.tab_home.exam_center;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.live.https.entity.CheckExerciseRecordStateOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.DeleteExerciseRecordOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ExerciseRecordOutputBean;
import com.syvovan.students.views.AlertDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvino.dialog.TipsDialog;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ==============================
 * Description:练习记录
 * ==============================
 */
@ContentView(R.layout.activity_exercise_record)
public class ExerciseRecordActivity extends BaseActivity {

    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;
    /**
     * Title-bar right icon; onCreate makes it visible with the clear glyph so it acts as the
     * clear-all button.
     */
    @ViewInject(R.id.iv_common_right)
    ImageView mIv_common_right;
    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;
    @ViewInject(R.id.recyclerview_exercise_record)
    RecyclerView mRecyclerView;
    /**
     * Adapter built over mDataBeanList; every place that changes that list calls
     * notifyDataSetChanged on it afterwards. It also provides the empty-view click that retries
     * loading.
     */
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * Rows from every page loaded since the last reset. The adapter, the click handlers and every
     * network callback use this same list.
     */
    private List<ExerciseRecordOutputBean.DataBean.UserHistoryBean> mDataBeanList = new ArrayList<>();
    /**
     * 1-based page index sent with the history request. Load-more increments it before fetching,
     * refresh and delete set it back to 1, and a failed fetch steps it back.
     */
    private int currentPage = 1;
    /**
     * Ceiling checked by load-more. Nothing in this class assigns it another value, so the
     * no-more-data branch is reached only once currentPage gets to 9999.
     */
    private int totalPage = 9999;
    private int delPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTv_common_title.setText("练习记录");
        // Shows the right icon and gives it the clear glyph; its click is handled by the
        // iv_common_right case in clickButton.
        mIv_common_right.setVisibility(View.VISIBLE);
        mIv_common_right.setImageResource(R.mipmap.icon_clear);
        // The adapter must exist before the first fetch, because the response callback calls
        // notifyDataSetChanged on it.
        initRecyclerview();
        initExerciseRecord();
    }

    @Event({R.id.iv_common_left,
            R.id.iv_common_right})
    private void clickButton(View view){
        switch (view.getId()){
            case R.id.iv_common_left:
                finish();
                break;
            case R.id.iv_common_right:

                // With nothing loaded there is nothing to delete. This guard also keeps the id
                // string non-empty for the trailing-comma trim below.
                if(mDataBeanList.isEmpty()){
                    YDSToastHelper.getInstance().showLongToast("暂无练习记录");
                    return;
                }

                // On confirm the dialog is not dismissed right away: it stays open until
                // deleteExerciseRecord gets a 200 with data.
                final AlertDialog alertDialog = new AlertDialog(this,0.85,0);
                alertDialog.show();
                alertDialog.setDialogContent("是否清空全部记录?");
                alertDialog.setOnConfirmAndCancelClickListener(new AlertDialog.ConfirmAndCancelClickListener() {
                    @Override
                    public void onCancelClick() {
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onConfirmClick() {

                        //用当前已加载的练习记录id拼成逗号分隔的列表删除
                        StringBuffer id_buffer = new StringBuffer();
                        for(ExerciseRecordOutputBean.DataBean.UserHistoryBean bean : mDataBeanList){
                            int id = bean.getId();
                            id_buffer.append(id + ",");
                        }
                        String ids = id_buffer.toString();
                        // Drops the trailing comma: records 3 and 7 build "3,7," and this turns it
                        // into "3,7". The isEmpty guard above ensures the string has at least one
                        // character to remove.
                        ids = ids.substring(0,ids.length() - 1);
                        Log.i("Alex","ids = " + ids);
                        // The dialog is passed along so the delete callback can dismiss it only
                        // when the server confirms.
                        deleteExerciseRecord(ids,alertDialog);
                    }
                });

                break;
            default:
                break;
        }
    }

    private void initRecyclerview() {

        //初始化刷新控件
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more bumps the page first; a failed request gives it back, so the next
                // pull asks for the same page again.
                if (currentPage < totalPage) {
                    currentPage++;
                    initExerciseRecord();
                } else {
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts at page 1 and empties the list before fetching, so the reloaded page
                // replaces the old rows instead of being appended to them.
                currentPage = 1;
                mDataBeanList.clear();
                mCommonEmptyAdapter.notifyDataSetChanged();
                initExerciseRecord();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        mCommonEmptyAdapter = new CommonEmptyAdapter<ExerciseRecordOutputBean.DataBean.UserHistoryBean>(this, R.layout.adapter_exercise_record_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<ExerciseRecordOutputBean.DataBean.UserHistoryBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, ExerciseRecordOutputBean.DataBean.UserHistoryBean dataBean) {

                TextView tv_exercise_record_item_title = (TextView) holder.getView(R.id.tv_exercise_record_item_title);
                TextView tv_exercise_record_item_time = (TextView) holder.getView(R.id.tv_exercise_record_item_time);
                TextView tv_exercise_record_item_question = (TextView) holder.getView(R.id.tv_exercise_record_item_question);
                TextView tv_exercise_record_item_second = (TextView) holder.getView(R.id.tv_exercise_record_item_second);

                tv_exercise_record_item_title.setText(dataBean.getPractice_title());
                tv_exercise_record_item_time.setText(dataBean.getCtime_1());

                //随机练习
                if(dataBean.getType() == 2){
                    tv_exercise_record_item_question.setText(dataBean.getRight_num() + "题");
                    tv_exercise_record_item_question.setTextColor(Color.parseColor("#8EB827"));
                    tv_exercise_record_item_second.setVisibility(View.VISIBLE);
                    // use_time in seconds is split into hours, minutes and seconds. For example,
                    // 3725 gives h = 1, m = 62 % 60 = 2 and s = 5, shown as 1小时2分5秒. Hours are not
                    // capped, so 90000 seconds shows 25 hours.
                    int second = dataBean.getUse_time();
                    int h = second / (3600);
                    int m = (second / 60) % 60;
                    int s = second % 60;

                    String hour = "小时";
                    String min = "分";
                    String sec = "秒";

                    String use_second_end = h + hour + m + min + s + sec;
                    tv_exercise_record_item_second.setText(use_second_end);
                }
                //专项练习普通测试
                else if(dataBean.getType() == 1){
                    // Shows right over total, e.g. 8/10题, in red. The duration line is hidden
                    // because only random exercise rows show time.
                    tv_exercise_record_item_question.setText(dataBean.getRight_num() + "/" + dataBean.getAll_num() + "题");
                    tv_exercise_record_item_question.setTextColor(Color.parseColor("#E50211"));
                    tv_exercise_record_item_second.setVisibility(View.GONE);
                }
                //专项练习测试
                else if(dataBean.getType() == 3){
                    // Shows the test paper score followed by 分 in its own colour, with no duration
                    // line.
                    tv_exercise_record_item_question.setText(dataBean.getSpecial_testpaper_score() + "分");
                    tv_exercise_record_item_question.setTextColor(Color.parseColor("#CCA066"));
                    tv_exercise_record_item_second.setVisibility(View.GONE);
                }

            }
        });
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {
                // Tapping the empty view fetches the current page again without clearing the list
                // or resetting the page.
                initExerciseRecord();
            }

            @Override
            public void setOnItemClickListener(View view, final int position) {

                // Reads the tapped record at click time. Whether it opens is then decided by the
                // server in checkExerciseRecordState.
                ExerciseRecordOutputBean.DataBean.UserHistoryBean bean = mDataBeanList.get(position);
                checkExerciseRecordState(bean);
            }

            @Override
            public void setOnItemLongClickListener(View view, final int position) {
                delPosition = position;
                final AlertDialog alertDialog = new AlertDialog(ExerciseRecordActivity.this,0.85,0);
                alertDialog.show();
                alertDialog.setDialogContent("是否删除当前练习记录?");
                alertDialog.setOnConfirmAndCancelClickListener(new AlertDialog.ConfirmAndCancelClickListener() {
                    @Override
                    public void onCancelClick() {
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onConfirmClick() {
                        // Deletes the record at the tapped position, looked up when confirm is
                        // pressed. Success reloads the list from page 1.
                        deleteExerciseRecord(mDataBeanList.get(position).getId() + "",alertDialog);
                    }
                });
            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    private void initExerciseRecord() {
        // Requests page currentPage with page size 20. Results are appended, so a caller that
        // wants a fresh list must first clear mDataBeanList and reset currentPage, as refresh and
        // delete do.
        RetrofitHelper.getInstance().initService().history(currentPage,"20").enqueue(new Callback<ExerciseRecordOutputBean>() {
            @Override
            public void onResponse(Call<ExerciseRecordOutputBean> call, Response<ExerciseRecordOutputBean> response) {
                ExerciseRecordOutputBean exerciseRecordOutputBean = response.body();
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
                // Retrofit gives a null body for non-2xx statuses. That case ends here: the
                // indicators stop, but the page counter is not stepped back as it is in onFailure.
                if(exerciseRecordOutputBean==null){
                    return;
                }
                // Refresh and load-more indicators stop on every response or failure; the list
                // only grows on a 200 with data.
                if(exerciseRecordOutputBean.getCode()==200){
                    ExerciseRecordOutputBean.DataBean data = exerciseRecordOutputBean.getData();
                    if (data == null) {
                        return;
                    }
                    List<ExerciseRecordOutputBean.DataBean.UserHistoryBean> user_history = data.getUser_history();
                    if (user_history == null) {
                        return;
                    }
                    // Appends this page to those already loaded. An empty page leaves the list
                    // unchanged and does not switch load-more to no-more-data.
                    mDataBeanList.addAll(user_history);
                    mCommonEmptyAdapter.notifyDataSetChanged();
                    mSmartRefresh.finishRefresh();
                    mSmartRefresh.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<ExerciseRecordOutputBean> call, Throwable t) {
                Log.i("Alex","history onError = " + t.getMessage());
                // The counter never drops below 1, so a failed first load asks for page 1 again.
                if (currentPage > 1)
                    currentPage--;
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            }
        });
    }

    private void deleteExerciseRecord(String id, final AlertDialog alertDialog){
        // id is either a single id or a comma-separated list; the same endpoint handles single
        // delete and clear-all.
        RetrofitHelper.getInstance().initService().delHistory(id).enqueue(new Callback<DeleteExerciseRecordOutputBean>() {
            @Override
            public void onResponse(Call<DeleteExerciseRecordOutputBean> call, Response<DeleteExerciseRecordOutputBean> response) {
                DeleteExerciseRecordOutputBean deleteExerciseRecordOutputBean = response.body();
                if(deleteExerciseRecordOutputBean==null){
                    return;
                }
                if(deleteExerciseRecordOutputBean.getCode()==200){
                    // A 200 with null data counts as not done: the dialog stays open and the list
                    // is not reloaded.
                    if (deleteExerciseRecordOutputBean.getData() == null) {
                        return;
                    }
                    alertDialog.dismiss();
                    // Reloading from page 1 keeps the list in line with the server after a delete.
                    // Only the first page is fetched, so rows beyond it come back only through
                    // load-more.
                    currentPage = 1;
                    mDataBeanList.clear();
                    mCommonEmptyAdapter.notifyDataSetChanged();
                    initExerciseRecord();
                }
                else{
                    // On any other code the server message is shown as a toast, and the dialog
                    // stays open so the user can confirm again or cancel.
                    YDSToastHelper.getInstance().showLongToastBottom(deleteExerciseRecordOutputBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call<DeleteExerciseRecordOutputBean> call, Throwable t) {
                // A network failure is only logged; the dialog stays open and the list is left as
                // it was.
                Log.i("Alex","getPracticeHistoryStatus onError = " + t.getMessage());
            }
        });
    }

    /**
     * Id, type and title are copied into finals before the request, so the callback routes with
     * the tapped record's values.
     */
    private void checkExerciseRecordState(ExerciseRecordOutputBean.DataBean.UserHistoryBean bean){
        final int history_id = bean.getId();
        final int type = bean.getType();
        final String exercise_title = bean.getPractice_title();
        RetrofitHelper.getInstance().initService().getPracticeHistoryStatus(history_id).enqueue(new Callback<CheckExerciseRecordStateOutputBean>() {
            @Override
            public void onResponse(Call<CheckExerciseRecordStateOutputBean> call, Response<CheckExerciseRecordStateOutputBean> response) {
                CheckExerciseRecordStateOutputBean checkExerciseRecordStateOutputBean = response.body();
                if(checkExerciseRecordStateOutputBean==null){
                    return;
                }
                if(checkExerciseRecordStateOutputBean.getCode()==200){
                    CheckExerciseRecordStateOutputBean.DataBean data = checkExerciseRecordStateOutputBean.getData();
                    if (data == null) {
                        return;
                    }

                    Log.i("Alex","getPracticeHistoryStatus onResponse = " + data.getCan_in());
                    //==1表示可以进入
                    if(data.getCan_in()==1){
                        Bundle bundle = new Bundle();
                        // Every target gets the record id as the string extra RESULT_ID;
                        // RandomExerciseExaminEndActivity reads it together with RESULT_TYPE.
                        bundle.putString("RESULT_ID",history_id + "");
                        switch (type){

                            case 1:
                                //专项练习普通测试跳转
                                Log.i("Alex","getPracticeHistoryStatus 111 = " + history_id);
                                // FROM_TYPE answer_result and the title go to the special-exercise
                                // screens, for both type 1 and type 3.
                                bundle.putString("FROM_TYPE","answer_result");
                                bundle.putString("EXERCISE_TITLE",exercise_title);
                                startActivity(ExerciseRecordActivity.this, SpecialExerciseNormalExamActivity.class,bundle);
                                break;
                            case 2:
                                //随机练习跳转到结束页面
                                bundle.putString("RESULT_TYPE","detail");
                                startActivity(ExerciseRecordActivity.this, RandomExerciseExaminEndActivity.class,bundle);
                                break;
                            case 3:
                                //专项练习测试跳转
                                bundle.putString("FROM_TYPE","answer_result");
                                bundle.putString("EXERCISE_TITLE",exercise_title);
                                startActivity(ExerciseRecordActivity.this, SpecialExerciseTestExamActivity.class,bundle);
                                break;
                            default:
                                break;
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<CheckExerciseRecordStateOutputBean> call, Throwable t) {
                Log.i("Alex","getPracticeHistoryStatus onError = " + t.getMessage());
            }
        });
    }

    private void clearRecordDialog() {
        final TipsDialog clearRecordDialog = new TipsDialog(this, 0.75, 0);
        clearRecordDialog.show();
        clearRecordDialog.setTipsDialogTitleVisiable(false);
        clearRecordDialog.setTipsDialogContent("是否清空全部记录");
        clearRecordDialog.setTipsDialogContentSize(16);
        clearRecordDialog.setTipsDialogContentColor(R.color.gray_333333);
        clearRecordDialog.setTipsDialogContentGravity(Gravity.CENTER);
        clearRecordDialog.setTipsDialogFunctionConfirmAndCancelVisiable(true);
        clearRecordDialog.setOnConfirmAndCancelClickListener(new TipsDialog.ConfirmAndCancelClickListener() {
            @Override
            public void onCancelClick() {
                clearRecordDialog.dismiss();
            }

            @Override
            public void onConfirmClick() {
                clearRecordDialog.dismiss();

            }
        });
        clearRecordDialog.setCancelable(false);
        clearRecordDialog.setCanceledOnTouchOutside(false);

    }
}
