/*
 * Builds a form whose rows come from the server and submits the user's entries back as a JSON
 * array. onCreate reads the form's ids and flags from the intent extras, and initListener sets up
 * the submit button. initData requests the field list and inflates one row per field into the
 * container: a "text" field uses an EditText, and a "dateplug" field uses a TextView that opens a
 * time picker. mFiledList and the container's children are filled together in the same order, and
 * submitForm relies on that when it pairs field i with row i. When the screen is opened from a
 * record, submitting is hidden and the rows can't be edited.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.teacher;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.syvovan.students.R;
import com.syvovan.students.databinding.ActivityIttplanBinding;
import com.syvovan.students.databinding.LayoutIttPlanItemBinding;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.viewmodel.ITTPlanViewModel;
import com.syvovan.students.https.entity.ITTPlanInputBean;
import com.syvovan.students.https.entity.ITTPlanListOutputBean;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.views.YDSTopBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ITTPlanActivity extends BaseActivity {

    private ActivityIttplanBinding binding;
    private ITTPlanViewModel mITTPlanViewModel;
    //是否超时提交，用于弹窗提示
    private int isOutUpfileTime;
    private String identity;
    private int formId;
    private int trainingId;
    private int upfileid;
    private int isUpload;
    private int orgUpfileLogId;
    /**
     * Holds the fields of the current form in the same order as the container's child views;
     * initData clears and refills both together.
     */
    private ArrayList<ITTPlanListOutputBean.Content> mFiledList = new ArrayList<ITTPlanListOutputBean.Content>();
    /**
     * Replaced by a new picker each time a date row is tapped.
     */
    private TimePickerView pvTime;
    private boolean isFromRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ittplan);
        setContentView(binding.getRoot());
        binding.setLifecycleOwner(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras this returns before any listener or request is set up, so the top bar's
        // back arrow also gets no handler.
        if (bundle == null) {
            return;
        }
        // getInt and getBoolean give 0 or false for absent keys.
        formId = bundle.getInt("FORM_ID");
        trainingId = bundle.getInt("TRAINING_ID");
        upfileid = bundle.getInt("UPFILEID");
        isUpload = bundle.getInt("IS_UPLOAD");
        orgUpfileLogId = bundle.getInt("ORG_UPFILE_LOG_ID");
        identity = bundle.getString("IDENTITY");
        isOutUpfileTime = bundle.getInt("IS_OUT_UPFILE_TIME");
        isFromRecord = bundle.getBoolean("ISFROMRECORD");

        initListener();
        initData();
    }

    private void initListener() {
        binding.topBar.setOnTopBarClickListener(new YDSTopBar.OnTopBarClickListener() {
            @Override
            public void onImageViewLeftBackClick() {
                finish();
            }
        });

        // Only the "confpost" identity sees the submit button, and the next line hides it again
        // for record views.
        binding.mQMUIRoundButtonSubmit.setVisibility(identity.equals("confpost") ? View.VISIBLE : View.GONE);
        //如果是从查看记录过来，则按钮不可见，表单项不可编辑
        if (isFromRecord) binding.mQMUIRoundButtonSubmit.setVisibility(View.GONE);
        binding.mQMUIRoundButtonSubmit.setOnClickListener(v -> {
            // A value of 1 asks for confirmation through showTipsDialog before submitting; any
            // other value submits at once.
            if (isOutUpfileTime == 1) {
                showTipsDialog();
            } else {
                submitForm();
            }
        });
    }


    private void initData() {
        mITTPlanViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(ITTPlanViewModel.class);
        MutableLiveData<ITTPlanListOutputBean> mITTPlanListLiveData = mITTPlanViewModel.queryITTPlanList();
        mITTPlanListLiveData.observe(this, new Observer<ITTPlanListOutputBean>() {
            @Override
            public void onChanged(ITTPlanListOutputBean ittPlanListOutputBean) {
                if (ittPlanListOutputBean == null) {
                    return;
                }
                ITTPlanListOutputBean.Data data = ittPlanListOutputBean.getData();
                if (data == null) {
                    return;
                }
                ArrayList<ITTPlanListOutputBean.Content> contentList = data.getContent();
                // Null data or content stops here and leaves any rows already shown. An empty list
                // is also ignored, so the container is rebuilt only when the server sends at least
                // one field.
                if (contentList == null) {
                    return;
                }
                //如果请求成功动态的插入数据
                if (!contentList.isEmpty()) {
                    binding.topBar.setTvTopBarTitle(data.getTitle());
                    // Clearing both the list and the container keeps index i of mFiledList matched
                    // to child i.
                    mFiledList.clear();
                    binding.mQMUIRoundLinearLayoutContainer.removeAllViews();
                    mFiledList.addAll(contentList);
                    for (ITTPlanListOutputBean.Content content : contentList) {
                        // Inflated without a parent; the addView at the end of the loop attaches
                        // it.
                        LayoutIttPlanItemBinding layoutIttPlanItemBinding = DataBindingUtil.inflate(LayoutInflater.from(ITTPlanActivity.this), R.layout.layout_itt_plan_item, null, false);

                        layoutIttPlanItemBinding.mTextViewTitle.setText(content.getField());
                        //type:text ，dateplug
                        String type = content.getType();
                        // For a type other than "text" or "dateplug", neither branch runs. The row
                        // keeps the layout's default visibility, and submitForm later sends it
                        // without a value.
                        if (type.equals("text")) {
                            layoutIttPlanItemBinding.mEditTextInput.setHint("请输入" + content.getField());
                            layoutIttPlanItemBinding.mEditTextInput.setVisibility(View.VISIBLE);
                            layoutIttPlanItemBinding.mEditTextInput.setText(content.getValue());
                            layoutIttPlanItemBinding.mTextViewInput.setVisibility(View.GONE);
                            //如果是查看记录，不可编辑
                            if (isFromRecord) {
                                layoutIttPlanItemBinding.mEditTextInput.setEnabled(false);
                            }
                        } else if (type.equals("dateplug")) {
                            layoutIttPlanItemBinding.mTextViewInput.setHint("请选择" + content.getField());
                            layoutIttPlanItemBinding.mTextViewInput.setVisibility(View.VISIBLE);
                            layoutIttPlanItemBinding.mTextViewInput.setText(content.getValue());
                            layoutIttPlanItemBinding.mEditTextInput.setVisibility(View.GONE);
                            if (!isFromRecord) {
                                // Record views get no click listener, so the date can't be
                                // changed.
                                layoutIttPlanItemBinding.mTextViewInput.setOnClickListener(v -> {
                                    // Hides the keyboard through this row's EditText before the
                                    // picker appears.
                                    YDSSoftKeyBoardHelper.hideKeyboard(layoutIttPlanItemBinding.mEditTextInput);
                                    selectTimeDialog(layoutIttPlanItemBinding);
                                });
                            }
                        }

                        binding.mQMUIRoundLinearLayoutContainer.addView(layoutIttPlanItemBinding.getRoot());
                    }
                }
            }
        });
        mITTPlanViewModel.requestITTPlanList(mITTPlanListLiveData, upfileid, trainingId, identity);
    }

    /**
     * 超时提交的提示框
     */
    private void showTipsDialog() {
        // Cancel only dismisses. Confirm runs submitForm and then dismisses, even when submitForm
        // stopped on an empty field.
        new QMUIDialog.MessageDialogBuilder(this)
                .setMessage("当前已超过提交规定时间，将视为逾期提交")
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", 0,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                submitForm();
                                dialog.dismiss();
                            }
                        })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Collects every form item into a JSON array and submits it.
     */
    private void submitForm() {
        // Entries are joined by hand: a comma follows every entry except the last, and the result
        // is wrapped in brackets. Two rows A and B give "[A,B]"; with no rows the loop never runs
        // and "[]" is sent.
        StringBuffer plan = new StringBuffer();
        int subIndex = binding.mQMUIRoundLinearLayoutContainer.getChildCount();
        for (int i = 0; i < subIndex; i++) {
            // Relies on mFiledList matching the container's children one for one and in the same
            // order.
            ITTPlanListOutputBean.Content content = mFiledList.get(i);
            String type = content.getType();
            // Recovers the row's binding from its root view so that its title and inputs can be
            // read.
            LayoutIttPlanItemBinding codeView = DataBindingUtil.bind(binding.mQMUIRoundLinearLayoutContainer.getChildAt(i));
            ITTPlanInputBean ittPlanInputBean = new ITTPlanInputBean();
            ittPlanInputBean.setId(content.getId());
            ittPlanInputBean.setType(type);
            // The field name is read back from the row title, which initData set from getField.
            ittPlanInputBean.setField(codeView.mTextViewTitle.getText().toString());
            if (type.equals("text")) {
                String info = codeView.mEditTextInput.getText().toString();
                // The first empty text or date field stops the whole submit with a toast naming
                // that field, and nothing is sent.
                if (TextUtils.isEmpty(info)) {
                    YDSToastHelper.getInstance().showLongToast("请输入" + codeView.mTextViewTitle.getText().toString());
                    return;
                }
                ittPlanInputBean.setValue(info);
            } else if (type.equals("dateplug")) {
                String date = codeView.mTextViewInput.getText().toString();
                if (TextUtils.isEmpty(date)) {
                    YDSToastHelper.getInstance().showLongToast("请选择" + codeView.mTextViewTitle.getText().toString());
                    return;
                }
                ittPlanInputBean.setValue(date);
            }
            String json = new Gson().toJson(ittPlanInputBean);
            if (i == subIndex - 1) {
                plan.append(json);
            } else {
                plan.append(json + ",");
            }
        }
        String planInfo = "[" + plan.toString() + "]";
        // The view model performs the save request; this activity only builds planInfo.
        mITTPlanViewModel.requestITTPlanSave(this, trainingId, upfileid, planInfo);
    }

    private void selectTimeDialog(LayoutIttPlanItemBinding codeView) {
        // Shows year, month, day, hour and minute, without seconds. A selection is written into
        // the tapped row as "yyyy-MM-dd HH:mm", and submitForm later reads that text as the value.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                codeView.mTextViewInput.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date));
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setOutSideCancelable(false)
                .setSubmitColor(0xFFFF0000)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(0xFFFFFFFF)
                .setLabel("年", "月", "日", "时", "分", "")
                .isDialog(false)
                .build();
        pvTime.show();
    }
}
