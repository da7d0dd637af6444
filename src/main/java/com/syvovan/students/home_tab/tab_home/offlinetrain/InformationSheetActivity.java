/*
 * Shows a training enrolment form whose questions and shift options come from the presenter, and
 * submits the answers with the chosen shift. `requestData` in `initView` leads to
 * `getInformationData`, which builds one row per question, and to `getClassData`, which fills the
 * shift list. Answers are kept in `info`, keyed by row position, and `Ids` maps each position to
 * its question id. Saving checks both maps and builds a JSON body for `submitInfo`. On success
 * `addSucsee` records the shift, checks enrolment status and opens the next screen. Image answers
 * go through TakePhoto, `uploadImage` and `callbackPicUrl`.
 */
package com.syvovan.students.home_tab.tab_home.offlinetrain;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.InformationSheetBean;
import com.syvovan.students.bean.RainInfoBean;
import com.syvovan.students.bean.TrainAfterBean;
import com.syvovan.students.contract.InformationSheetContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.live.KeyBoardUtils;
import com.syvovan.students.presenter.InformationSheetPresenter;
import com.syvovan.students.utils.CustomHelper;
import com.syvovan.students.utils.DateTimeUtils;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.JsonUtils;
import com.syvovan.students.utils.LoggerUtils;
import com.syvovan.students.utils.PermissionSettingHelper;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.views.MyListView;
import com.syvovan.students.view.UpdateHeadDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * des:信息统计表
 */
public class InformationSheetActivity extends BaseActivity<InformationSheetPresenter>
        implements InformationSheetContract.InformationSheetView, TakePhoto.TakeResultListener {


    /**
     * Container for the question rows; `getInformationData` clears it and inflates every row again
     * each time the data arrives.
     */
    @BindView(R.id.ll_info)
    LinearLayout mLlInfo;
    /**
     * Shift list, backed by `mShiftAdapter` over `mShiftList`.
     */
    @BindView(R.id.list_calss_view)
    MyListView mListCalssView;
    /**
     * Save button that triggers `onViewClicked`; its label switches to the save string when the
     * "modify" extra is non-empty.
     */
    @BindView(R.id.tv_save)
    RoundTextView mTvSave;

    @BindView(R.id.head_title)
    TextView mHeadTitle;

    //获取Intent传递的参数
    private String offline_id;
    //班次列表
    private List<InformationSheetBean.DataBean.ShiftBean> mShiftList;

    /**
     * One date picker built in `initAdapter` and shared by every date row; `timeTextView` and
     * `time_position` record which row opened it, so they must be set before `show()`.
     */
    private TimePickerView pvTime;
    private TextView timeTextView;

    /**
     * Created lazily in `getTakePhoto`; `invokeParam` keeps the pending call when the permission
     * check answers WAIT.
     */
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private CommonAdapter<InformationSheetBean.DataBean.ShiftBean> mShiftAdapter;
    /**
     * Id of the selected shift, set by a list tap or by the `shift_name` preselection; saving is
     * refused while it is empty.
     */
    private String classId;
    /**
     * The file row that last opened the photo dialog; `callbackPicUrl` updates these two views
     * once the upload URL arrives.
     */
    private ImageView img_imageview;
    private TextView img_textview;
    /**
     * Answers keyed by 0-based row position, each an array: one element for text, date and file
     * rows, and the chosen index strings for choice rows. Saving needs exactly one entry per row.
     */
    LinkedHashMap<Integer, String[]> info;
    /**
     * Row position to question id, filled in `getInformationData` and used by `getAnswer` as the
     * JSON keys.
     */
    LinkedHashMap<Integer, String> Ids;
    private List<InformationSheetBean.DataBean.InfoBean> mInfoList;
    //提交数据封装
    private LinkedHashMap<String, String> map = null;
    //为"2"时不可更换班次
    private String is_editshif;
    /**
     * Row positions that receive the result of the date picker and the image upload, because both
     * results arrive asynchronously.
     */
    private int time_position;
    private int pic_position;
    /**
     * Reset at each save attempt and set by `getAnswer` when any stored answer serializes as
     * empty.
     */
    private boolean hasEmptyMsg = false;

    /**
     * Layout inflated for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_information;
    }

    /**
     * Creates the presenter and attaches this activity as its view, so its callbacks such as
     * `getInformationData` land here.
     */
    @Override
    protected void createdPresenter() {
        mPresenter = new InformationSheetPresenter();
        mPresenter.attachView(this);
    }

    /**
     * Reads the launch extras, which are assumed present, builds the picker and adapters, and then
     * requests the form for `offline_id`.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mHeadTitle.setText("信息统计");
        initAdapter();
        map = new LinkedHashMap<>();
        Bundle bundle = getIntent().getExtras();
        if (!TextUtils.isEmpty(bundle.getString("modify"))) {
            mTvSave.setText(UIUtils.getString(R.string.save));
        }
        // `info` and `Ids` are created before `requestData` because the response callbacks and the
        // picker write into them.
        info = new LinkedHashMap<>();
        Ids = new LinkedHashMap<>();
        offline_id = bundle.getString("offline_id");
        is_editshif =bundle.getString("is_editshif");
        mPresenter.requestData(offline_id);

    }
    /**
     * Builds the shared date picker and the shift list adapter, together with its selection rule.
     */
    private void initAdapter() {
        //时间适配器
        pvTime = new TimePickerBuilder(this, (date, v) -> {
            String[] map=new String[1];
            map[0]=DateTimeUtils.getDateString2(date);
            info.put(time_position, map);
            timeTextView.setText(DateTimeUtils.getDateString2(date));
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setOutSideCancelable(false)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .setTitleBgColor(Color.WHITE)
                .setLabel("年", "月", "日", "", "", "")
                .isDialog(false)
                .build();
        // The backing lists are created here so that the adapter and later callbacks share the
        // same instances.
        mInfoList = new ArrayList<>();
        mShiftList = new ArrayList<>();
        //初始化班级列表
        mShiftAdapter = new CommonAdapter<InformationSheetBean.DataBean.ShiftBean>(this, R.layout.item_information_class, mShiftList) {
            @Override
            protected void convert(ViewHolder viewHolder, InformationSheetBean.DataBean.ShiftBean item, int position) {
                //班次名称
                viewHolder.setText(R.id.tv_name, item.getName());
                //剩余名额
                viewHolder.setText(R.id.tv_surplus, "剩余" + item.getSurplus_num() + "位");
                //注册时间
                viewHolder.setText(R.id.tv_time, item.getReporting());
                //培训时间
                viewHolder.setText(R.id.tv_peixun_time, item.getName());
                viewHolder.setText(R.id.tv_peixun_time, item.getActivity_start_time() + " 至 " + item.getActivity_end_time());
                //是否可选
                if (item.isSelect()) {
                    viewHolder.setImageResource(R.id.iv_status, R.mipmap.icon_information_choose);
                } else {
                    if (item.getIs_chooice().equals("0")||"2".equals(is_editshif)) {
                        viewHolder.setImageResource(R.id.iv_status, R.mipmap.icon_information_unchoose);
                    } else {
                        viewHolder.setImageResource(R.id.iv_status, R.mipmap.icon_information_normal);
                    }
                }
            }
        };
        mListCalssView.setAdapter(mShiftAdapter);
        // A tap on an unavailable shift is ignored. Otherwise only the tapped item stays selected,
        // so with three shifts a tap on the second leaves flags false, true, false, and its id
        // becomes `classId`.
        mListCalssView.setOnItemClickListener((adapterView, view, i, l) -> {
            if (mShiftList.get(i).getIs_chooice().equals("0")||"2".equals(is_editshif)) {
                return;
            }
            for (int n = 0; n < mShiftList.size(); n++) {
                mShiftList.get(n).setSelect(n == i);
            }
            mShiftAdapter.notifyDataSetChanged();
            classId = mShiftList.get(i).getId();
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Loading, error, generic success and list-state callbacks from the view contract are left
     * empty here.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    /**
     * Lifecycle transformer passed to `ObservableHelper` in `checkTrainInfo`, which ties the
     * request to this activity's lifecycle.
     */
    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    /**
     * Builds one row per question. Each row's editor depends on the question type, previous
     * answers from the "result" extra are loaded into `info` and the views, and a click listener
     * opens the matching picker.
     */
    @SuppressLint("UseSparseArrays")
    @Override
    public void getInformationData(List<InformationSheetBean.DataBean.InfoBean> data) {
        mInfoList.clear();
        mInfoList.addAll(data);
        for (int i=0;i<mInfoList.size();i++){
            // Each question's `content` JSON is parsed into a `ChoicesBean`, whose `getChoices()`
            // list supplies the option labels for choice questions.
            InformationSheetBean.DataBean.InfoBean.ChoicesBean bean=   JSON.parseObject(mInfoList.get(i).getContent(), InformationSheetBean.DataBean.InfoBean.ChoicesBean.class);
            mInfoList.get(i).setBean(bean);
        }
        for (int i=0;i<data.size();i++){
            // Position i maps to the id of question i; `getAnswer` later relies on these same
            // positions.
            Ids.put(i,data.get(i).getId());
        }
        mLlInfo.removeAllViews();
        for (int i = 0; i < mInfoList.size(); i++) {
            final int index_position=i;
            View vv = getLayoutInflater().inflate(R.layout.new_item_information_info, null);
            InformationSheetBean.DataBean.InfoBean item = mInfoList.get(i);
            TextView tv_title = vv.findViewById(R.id.tv_name);
            TextView tv_answer = vv.findViewById(R.id.tv_answer);
            EditText et_answer = vv.findViewById(R.id.iv_answer);
            ImageView image_view = vv.findViewById(R.id.image_view);
            View main_view = vv.findViewById(R.id.main);

            tv_title.setText(item.getTitle());
            List<TrainAfterBean.DataBean.UserInfoBean> result=null;
            // Previous answers arrive as a JSON list in the "result" extra and are matched to a
            // row when their `info_id` equals that row's question id.
            String res = getIntent().getExtras().getString("result");
            if (!TextUtils.isEmpty(res)) {
                result= JsonUtils.json2List(res, TrainAfterBean.DataBean.UserInfoBean.class);
            }
            // Text questions show an EditText in place of the tap-to-choose label.
            if (item.getType().equals("text")) {
                tv_answer.setVisibility(View.GONE);
                et_answer.setVisibility(View.VISIBLE);
                et_answer.setHint("请输入");
                if(result!=null){
                    for (int k=0;k<result.size();k++){
                        if(result.get(k).getInfo_id().equals(Ids.get(index_position))){
                            String[] map=new String[1];
                            map[0]=result.get(k).getAnswer();
                            info.put(index_position,map);
                            et_answer.setText(result.get(k).getAnswer());
                        }
                    }
                }
                // Every edit stores the trimmed text, so a cleared field leaves [""], which
                // `getAnswer` reports as empty.
                et_answer.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String[] map=new String[1];
                        map[0]= TextUtils.isEmpty(s.toString().trim())?"":s.toString().trim();
                        info.put(index_position,map);
                    }
                });
            } else {
                // All other types show a "please choose" label that is filled in later from a
                // saved answer or a picker.
                tv_answer.setVisibility(View.VISIBLE);
                et_answer.setVisibility(View.GONE);
                tv_answer.setText("请选择");
                if(item.getType().equals("date")){
                    if(result!=null){
                        for (int k=0;k<result.size();k++){
                            if(result.get(k).getInfo_id().equals(Ids.get(index_position))){
                                String[] map=new String[1];
                                map[0]=result.get(k).getAnswer();
                                info.put(index_position,map);
                                tv_answer.setText(result.get(k).getAnswer());
                            }
                        }
                    }
                }else if (item.getType().equals("file")) {
                    // A saved file answer is treated as an image URL: the label is hidden and the
                    // image is loaded in its place.
                    if(result!=null){
                        for (int k=0;k<result.size();k++){
                            if(result.get(k).getInfo_id().equals(Ids.get(index_position))){
                                String[] map=new String[1];
                                map[0]=result.get(k).getAnswer();
                                info.put(index_position,map);
                                tv_answer.setVisibility(View.GONE);
                                image_view.setVisibility(View.VISIBLE);
                                GlideUtils.setNormalNoPathImg(image_view,result.get(k).getAnswer());
                            }
                        }
                    }
                }else if((item.getType().equals("choice")||item.getType().equals("single_choice"))){
                    if(result!=null){
                        for (int k=0;k<result.size();k++){
                            if(result.get(k).getInfo_id().equals(Ids.get(index_position))){
                                // Quotes and brackets are stripped from the saved answer, so
                                // ["0","2"] becomes 0,2 and splits into "0" and "2". Each part is
                                // looked up as an index into the choices, giving a label such as
                                // "A,C".
                                String r_answer=result.get(k).getAnswer().replaceAll("\"","").replaceAll("\\[","").replaceAll("]","");
                                String[] arr=r_answer.split(",");
                                String txt="";
                                String[] map=new String[arr.length];
                                for (int a=0;a<arr.length;a++){
                                    String type=arr[a];
                                    // "男" and "女" are kept as answers but add nothing to the shown
                                    // text. Non-numeric or out-of-range parts are skipped by the
                                    // empty catch.
                                    if(type.equals("男")||type.equals("女")){
                                        ;
                                    }else {
                                        try {
                                            txt += item.getBean().getChoices().get(Integer.parseInt(arr[a])) + ",";
                                        }catch (Exception e){}
                                    }
                                    map[a]=arr[a];
                                }
                                // The raw parts, not the labels, are stored as the answer.
                                info.put(index_position,map);
                                if(txt.length()>0){
                                    txt=txt.substring(0,txt.length()-1);
                                }
                                tv_answer.setText(txt);
                            }
                        }
                    }
                }
            }
            // A tap on the row opens the editor for its type; text rows have no case here and are
            // edited in place.
            main_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (item.getType()) {
                        case "single_choice":
                            // Dialog labels are copied from the parsed choices, so a dialog index
                            // equals a choice index.
                            String[] items = new String[item.getBean().getChoices().size()];
                            for (int z = 0; z < item.getBean().getChoices().size(); z++) {
                                items[z] = item.getBean().getChoices().get(z);
                            }
                            QMUIDialog.CheckableDialogBuilder bulider =new QMUIDialog.CheckableDialogBuilder(InformationSheetActivity.this)
                                    .addItems(items, (new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    }));
                            bulider.addAction("取消", (dialog, index) -> dialog.dismiss());
                            // With nothing checked, the dialog just closes and the stored answer
                            // is unchanged. Otherwise the checked index, for example "1", is
                            // stored as a one-element answer.
                            bulider.addAction("确定", (dialog, index) -> {
                                if (bulider.getCheckedIndex() == -1) {
                                    dialog.dismiss();
                                } else {
                                    tv_answer.setText(items[bulider.getCheckedIndex()]);
                                    for (int q = 0; q < item.getBean().getChoices().size(); q++) {
                                        if (item.getBean().getChoices().get(q).equals(items[bulider.getCheckedIndex()])) {
                                            String[] map=new String[1];
                                            map[0]=bulider.getCheckedIndex() + "";
                                            info.put(index_position, map);
                                        }
                                    }
                                    if(TextUtils.isEmpty(tv_answer.getText().toString())){
                                        ToastUtils.showShort("请至少选择一项!");
                                    }else {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            bulider.show();
                            break;

                        // Multi-select: on confirm, every checked index goes into the answer and
                        // the labels are shown comma-joined.
                        case "choice":
                            String[] items1 = new String[item.getBean().getChoices().size()];
                            for (int z = 0; z < item.getBean().getChoices().size(); z++) {
                                items1[z] = item.getBean().getChoices().get(z);
                            }
                            QMUIDialog.MultiCheckableDialogBuilder multiBuilder = new QMUIDialog.MultiCheckableDialogBuilder(InformationSheetActivity.this)
                                    .addItems(items1, (new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    }));
                            multiBuilder.addAction("取消", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            });
                            StringBuilder builder1 = new StringBuilder();
                            multiBuilder.addAction("确定", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    String[] map=new String[multiBuilder.getCheckedItemIndexes().length];
                                    for (int q = 0; q < multiBuilder.getCheckedItemIndexes().length; q++) {
                                        map[q]=multiBuilder.getCheckedItemIndexes()[q] + "";
                                        if (q == 0) {
                                            builder1.append(items1[multiBuilder.getCheckedItemIndexes()[q]]);
                                        } else {
                                            builder1.append(",").append(items1[multiBuilder.getCheckedItemIndexes()[q]]);
                                        }
                                    }
                                    // If nothing is checked, the answer becomes [], which
                                    // `getAnswer` flags as empty, and the dialog stays open with a
                                    // toast.
                                    info.put(index_position, map);
                                    tv_answer.setText(builder1.toString());
                                    if(TextUtils.isEmpty(tv_answer.getText().toString())){
                                        ToastUtils.showShort("请至少选择一项!");
                                    }else {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            multiBuilder.show();
                            break;
                        // Closes the keyboard and points the shared picker at this row before
                        // showing it.
                        case "date":
                            KeyBoardUtils.closeKeybord(et_answer, InformationSheetActivity.this);
                            timeTextView = tv_answer;
                            time_position = index_position;
                            pvTime.show();
                            break;

                        // Option 1 takes a photo and option 2 picks from the gallery. Both go
                        // through `getTakePhoto()`, so the result returns through its listener and
                        // then `uploadImage`.
                        case "file":
                            UpdateHeadDialog mUpdateHeadDialog = new UpdateHeadDialog(InformationSheetActivity.this);
                            mUpdateHeadDialog.setmItemsOnClick(new UpdateHeadDialog.ItemsOnClick() {
                                @Override
                                public void itemsOnClick(int position) {
                                    Log.e("~~~", "" + position);
                                    PermissionSettingHelper.havePermission(InformationSheetActivity.this, "相机权限",
                                            Manifest.permission.CAMERA, granted -> {
                                    });

                                    PermissionSettingHelper.havePermission(InformationSheetActivity.this, "读取sd卡权限",
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE, granted -> {
                                    });
                                    CustomHelper customHelper = new CustomHelper();

                                    switch (position) {
                                        case 1:
                                            //拍照,压缩
                                            customHelper.onClick(getTakePhoto(), "3");
                                            break;
                                        case 2:
                                            //选择图片，压缩
                                            customHelper.onClick(getTakePhoto(), "4");
                                            break;
                                    }
                                }
                            });
                            // The target row is recorded here because the upload answer arrives
                            // later in `callbackPicUrl`.
                            pic_position=index_position;
                            mUpdateHeadDialog.show();
                            img_textview=tv_answer;
                            img_imageview=image_view;
                            break;
                    }
                }
            });
            mLlInfo.addView(vv);
        }
    }

    /**
     * Replaces the shift list and preselects any shift whose name equals the "shift_name" extra.
     * If several names match, each is marked selected and the last match supplies `classId`.
     */
    @Override
    public void getClassData(List<InformationSheetBean.DataBean.ShiftBean> shift) {
        mShiftList.clear();
        mShiftList.addAll(shift);
        String shift_name = getIntent().getExtras().getString("shift_name");
        if (!TextUtils.isEmpty(shift_name)) {
            for(int z=0;z<mShiftList.size();z++){
                if(mShiftList.get(z).getName().equals(shift_name)){
                    mShiftList.get(z).setSelect(true);
                    classId = mShiftList.get(z).getId();
                }
            }
        }
        mShiftAdapter.notifyDataSetChanged();

    }

    /**
     * Called after a successful submit: the chosen shift is published through the static
     * `OfflineTrainingActivity.shift_id`, and the enrolment status is then checked.
     */
    @Override
    public void addSucsee() {
        OfflineTrainingActivity.shift_id = classId;
        checkTrainInfo(offline_id);
    }


    /**
     * Queries enrolment status for the training. Only a code-200 reply acts: it broadcasts the
     * finish action, opens `TrainAfterEnrollActivity` with `offline_id` and the returned shift,
     * and closes this screen. The other outcomes only log.
     */
    private void checkTrainInfo(String id) {
        ISubscriber<RainInfoBean> subscriber = new ISubscriber<RainInfoBean>() {
            @Override
            public void code200(RainInfoBean t) {
                Intent intent = new Intent();
                intent.setAction("com.app.action.broadcast_train_before_finish");
                sendBroadcast(intent);
                Bundle bundle = new Bundle();
                bundle.putString("offline_id", offline_id);
                bundle.putString("shift_id", t.getData().getShift());
                IntentUtils.startActivity(InformationSheetActivity.this, TrainAfterEnrollActivity.class, bundle);
                finish();

            }

            @Override
            public void code300(RainInfoBean t) {
                Log.e("~~~~", "~~~~");
            }

            @Override
            public void error(String msg, int code) {
                Log.e("~~~~", "~~~~");
            }

            @Override
            public void success(RainInfoBean t) {
                Log.e("~~~~", "~~~~");
            }
        };
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().checkUserRain(id), bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * The uploaded image URL becomes the answer for `pic_position`. The label is set to INVISIBLE,
     * so it keeps its space, and the image is shown.
     */
    @Override
    public void callbackPicUrl(String url) {
        String[] map=new String[1];
        map[0]=url;
        info.put(pic_position, map);
        img_textview.setVisibility(View.INVISIBLE);
        img_imageview.setVisibility(View.VISIBLE);
        GlideUtils.setNormalNoPathImg(img_imageview,url);
    }

    @Override
    public void LoadCompleted(boolean finish) {

    }

    @Override
    public void showEmpty() {

    }

    /**
     * Saving needs one answer per question (for example, 2 entries for 3 questions is refused) and
     * a chosen shift. `getAnswer` then rejects any entry that is present but empty.
     */
    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        hasEmptyMsg = false;
        if (info.size() == Ids.size()&&!TextUtils.isEmpty(classId)) {
            String answer=getAnswer();
            if(hasEmptyMsg){
                ToastUtils.showShort("信息不完整");
            }else {
                //调用接口提交信息
                mPresenter.submitInfo(answer,classId,offline_id);
            }
        }else {
            ToastUtils.showShort("信息不完整");
        }
    }
    /**
     * Walks positions 0 to size-1. Every position is present because the caller checked that
     * `info` and `Ids` have equal sizes and `info` keys are row positions. For example,
     * {0:["Tom"],1:["0","2"]} with ids "7" and "9" gives the keys "7" and "9".
     */
    private String getAnswer(){
        LinkedHashMap<String, String[]> body = new LinkedHashMap<>();
        for(int x=0;x<info.size();x++){
            String x2json= JsonUtils.x2json(info.get(x));
            map.put(Ids.get(x),x2json);
            body.put(Ids.get(x),info.get(x));
            // An empty answer serializes as [""] for a cleared text field or as [] for an empty
            // multi-select.
            if(x2json.equals("[\"\"]")||x2json.equals("[]")){
                hasEmptyMsg=true;
            }
        }

        JsonUtils.x2json(map);
        Gson gson= new GsonBuilder().enableComplexMapKeySerialization().create();
        // Gson writes each answer array directly, so the body looks like {"7":["a"]} and any
        // quote or backslash typed into a text answer stays escaped.
        String jsonStr = gson.toJson(body);
        LoggerUtils.e("提交的信息====",jsonStr);
        // With no entries at all, an empty string is returned instead of "{}".
        if(info.size()==0){
            jsonStr="";
        }
        return jsonStr;
    }


    /**
     * Returns a single TakePhoto instance whose calls pass through a permission check first. Only
     * the listener from the first call is bound; it sends the compressed image path to
     * `uploadImage`.
     */
    public TakePhoto getTakePhoto() {
        TakePhoto.TakeResultListener listener = new TakePhoto.TakeResultListener() {
            @Override
            public void takeSuccess(TResult result) {
                String filePath = result.getImage().getCompressPath();
                mPresenter.uploadImage(filePath);
            }

            @Override
            public void takeFail(TResult result, String msg) {
                Log.e("~~~~", "");
            }

            @Override
            public void takeCancel() {
                Log.e("~~~~", "");

            }
        };
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(new InvokeListener() {
                @Override
                public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
                    // A WAIT result means the permission request is still pending, so the call
                    // parameters are kept in `invokeParam`.
                    PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(InformationSheetActivity.this), invokeParam.getMethod());
                    if (PermissionManager.TPermissionType.WAIT.equals(type)) {
                        InformationSheetActivity.this.invokeParam = invokeParam;
                    }
                    return type;
                }
            }).bind(new TakePhotoImpl(this, listener));
        }
        return takePhoto;
    }

    /**
     * The activity's own TakePhoto callbacks are empty; results are handled by the listener bound
     * in `getTakePhoto`.
     */
    @Override
    public void takeSuccess(TResult result) {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * Camera and gallery results are passed to TakePhoto first so that it can finish the capture,
     * compress the image and call its listener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
