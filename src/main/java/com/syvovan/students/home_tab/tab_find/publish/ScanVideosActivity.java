/*
 * Lets the user pick a local video from a scan of external storage and hands its path back to the
 * caller, or forwards media returned by other screens to PublishFileTencentActivity. scanType()
 * sets the extension filter and selection limit and starts a ScanTask. Its background step fills
 * mFoundFileList either from five fixed folders or by a recursive walk, and its main-thread steps
 * copy the matches into mScanFileList, the list the grid adapter shows. Checkbox clicks in the
 * grid or in the preview pager update two shared maps, mSelectedFileMap for what is ticked now and
 * mIntentFileMap for what will be returned. They then send message 0 so mHandler recounts and
 * restyles the Next button, which returns the first path in mIntentFileMap as VIDEO_PATH.
 */
package com.syvovan.students.home_tab.tab_find.publish;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.utils.DialogUtil;
import com.syvovan.students.utils.SPUtils;
import com.brivenor.utils.YDSToastHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScanVideosActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * The most recent scan; onDestroy cancels it if it is still running.
     */
    private ScanTask scanTask;
    private TextView tv_file_select_cancel, tv_file_select_folder, tv_file_select_next;
    /**
     * Chooses the filters and limit in scanType(); the click handlers also read it to decide
     * whether to check video length and which limit message to show.
     */
    private String scanType = "video";
    private String intentType = "video";
    /**
     * Backing list of the grid adapter and the preview pager, shared by reference with both, so it
     * is only cleared and refilled in place, from the main-thread ScanTask callbacks.
     */
    private List<File> mScanFileList = new ArrayList<>();
    /**
     * Filled by matchFilter on the scan thread and cleared at the start of each doInBackground.
     */
    private final List<File> mFoundFileList = new ArrayList<>();
    /**
     * Rebuilt from mSelectedFileMap each time the count is recomputed, holding one File per ticked
     * path.
     */
    private List<File> mSelectFileList = new ArrayList<>();
    /**
     * Maps a folder's last path segment, or the key "全部", to its full path; matchFilter adds
     * entries and the folder picker reads them.
     */
    private Map<String, String> mScanFolderMap = new HashMap<>();
    private String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Extensions matched by matchFilter; scanType() refills it before each scan.
     */
    private List<String> filters = new ArrayList<>();
    /**
     * Path to ticked state for the files of the current scan plus any paths passed in, in
     * insertion order; cleared at the start of every scan and refilled in onPostExecute.
     */
    private Map<String, Boolean> mSelectedFileMap = new LinkedHashMap<>();
    /**
     * Paths the user has chosen, each mapped to true; unlike mSelectedFileMap it survives rescans,
     * and its size is what the selection limit is checked against.
     */
    private Map<String, Boolean> mIntentFileMap = new LinkedHashMap<>();
    /**
     * Set when a folder is picked so the next onPreExecute keeps mScanFolderMap and the picker
     * still lists every folder; reset in onPostExecute.
     */
    private Boolean isFolderSelect = false;
    /**
     * Paths handed in through the intent or the camera result; onPostExecute marks them as chosen
     * after every scan.
     */
    private List<String> mIntentFileList = new ArrayList<>();

    //最大选择数
    private int maxSelectNum = 0;
    //当前已选择个数
    private int currentSelectNum = 0;
    //预览图片所在位置
    private int previewPosition = 0;

    //拍照RequestCode
    private final int REQUEST_CODE_CAMERA = 10;
    /**
     * Request code matched in onActivityResult for a video result whose data URI is looked up in
     * MediaStore.
     */
    private final int REQUEST_CODE_VIDEO = 100;

    /**
     * Created with the activity on the main thread, so message 0 from any listener or ScanTask
     * callback is handled there. It recounts the ticked entries of mSelectedFileMap into
     * currentSelectNum and mSelectFileList, then labels and styles the Next button. For example
     * two ticked paths give "下一步(2)" with the white-on-red background, and zero gives the grey
     * look.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                currentSelectNum = 0;
                mSelectFileList.clear();
                Set<Map.Entry<String, Boolean>> entries = mSelectedFileMap.entrySet();
                for (Map.Entry<String, Boolean> entry : entries) {
                    if (entry.getValue()) {
                        currentSelectNum++;
                        mSelectFileList.add(new File(entry.getKey()));
                    }
                }
                tv_file_select_next.setText("下一步(" + currentSelectNum + ")");

                if (currentSelectNum > 0){
                    tv_file_select_next.setTextColor(getResources().getColor(R.color.white));
                    tv_file_select_next.setBackgroundResource(R.drawable.rect_border_gray_solid_red_corner_5);
                }else {
                    tv_file_select_next.setTextColor(getResources().getColor(R.color.gray_999999));
                    tv_file_select_next.setBackgroundResource(R.drawable.rect_border_gray_solid_white_corner_5);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_video);

        // The views are bound and wired before any scan starts, because onVideoClick writes the
        // folder label and doInBackground reads it.
        tv_file_select_cancel = findViewById(R.id.tv_file_select_cancel);
        tv_file_select_folder = findViewById(R.id.tv_file_select_folder);
        tv_file_select_next = findViewById(R.id.tv_file_select_next);

        tv_file_select_cancel.setOnClickListener(this);
        tv_file_select_folder.setOnClickListener(this);
        tv_file_select_next.setOnClickListener(this);

        initRecyclerview();
        // This scan starts while the folder label still holds its layout text. It runs only when no
        // video path is passed in, because onVideoClick below then sets the label to "全部" and
        // starts its own scan.
        Bundle extras = getIntent().getExtras();
        if (extras == null || TextUtils.isEmpty(extras.getString("VIDEO_PATH"))) {
            scanType(rootPath);
        }

        // A non-empty VIDEO_PATH is stored in mIntentFileList so onPostExecute pre-ticks it, then
        // the scan runs through onVideoClick.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            String videoPath = bundle.getString("VIDEO_PATH");
            if (!TextUtils.isEmpty(videoPath)){
                mIntentFileList.add(videoPath);
                intentType = "video";
                onVideoClick();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_file_select_cancel:
                finish();
                break;
            // Builds the picker list with "全部" always first, then a fixed label for each
            // mScanFolderMap key spelled exactly WEIXIN, CAMERA, SCREENSHOTS or QQ. Keys with any
            // other spelling, including another letter case, get no entry. The order after the
            // first item follows HashMap iteration.
            case R.id.tv_file_select_folder:
                List<String> mScanFolderList = new ArrayList<>();
                Set<Map.Entry<String, String>> entries = mScanFolderMap.entrySet();
                mScanFolderList.add("全部");
                for (Map.Entry<String, String> entry : entries) {
                    if (entry.getKey().equals("WEIXIN")) {
                        mScanFolderList.add("微信");
                    } else if (entry.getKey().equals("CAMERA")) {
                        mScanFolderList.add("相机");
                    } else if (entry.getKey().equals("SCREENSHOTS")) {
                        mScanFolderList.add("截屏");
                    } else if (entry.getKey().equals("QQ")) {
                        mScanFolderList.add(entry.getKey());
                    }
                }

                OptionsPickerView pvOptions = new OptionsPickerBuilder(ScanVideosActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {

                        // Setting the label before scanning matters because doInBackground reads
                        // it: "全部" runs scanAllFile, any other label walks recursively from the
                        // chosen folder path. isFolderSelect keeps the folder list through the
                        // next onPreExecute.
                        String s = mScanFolderList.get(options1);
                        isFolderSelect = true;
                        tv_file_select_folder.setText(s);

                        if (s.equals("微信")) {
                            scanType(mScanFolderMap.get("WEIXIN"));
                        } else if (s.equals("相机")) {
                            scanType(mScanFolderMap.get("CAMERA"));
                        } else if (s.equals("截屏")) {
                            scanType(mScanFolderMap.get("SCREENSHOTS"));
                        } else if (s.equals("QQ")) {
                            scanType(mScanFolderMap.get("QQ"));
                        } else if (s.equals("全部")) {
                            scanType(mScanFolderMap.get("全部"));
                        }
                    }
                })
                        .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                            @Override
                            public void onOptionsSelectChanged(int options1, int option2, int options3) {
                            }
                        })
                        .setSubmitText("确定")//确定按钮文字
                        .setCancelText("取消")//取消按钮文字
                        .setTitleText("")//标题
                        .setSubCalSize(16)//确定和取消文字大小
                        .setTitleSize(18)//标题文字大小
                        .setTitleColor(0xff000000)//标题文字颜色
                        .setSubmitColor(0xffff0000)//确定按钮文字颜色
                        .setCancelColor(0xffff0000)//取消按钮文字颜色
                        .setContentTextSize(18)
                        .setSelectOptions(0)  //设置默认选中项
                        .setOutSideCancelable(false)//点击外部dismiss
                        .isDialog(false)//是否显示为对话框样式
                        .isRestoreItem(true)
                        .build();
                // The select listener closes over this same list, so options1 is an index into it.
                pvOptions.setPicker(mScanFolderList);
                pvOptions.show();

                break;
            case R.id.tv_file_select_next:
                // Every value in mIntentFileMap is true in this code, so this collects its keys in
                // insertion order; only the first one is returned.
                List<String> finalFileList = new ArrayList<>();
                Set<Map.Entry<String, Boolean>> entries1 = mIntentFileMap.entrySet();
                for (Map.Entry<String, Boolean> entry : entries1) {
                    if (entry.getValue()) {
                        finalFileList.add(entry.getKey());
                    }
                }

                if (finalFileList.isEmpty()) {
                    YDSToastHelper.getInstance().showLongToast("请选择文件");
                    return;
                }

                // The caller receives the path under VIDEO_PATH with RESULT_OK, while the Cancel
                // button finishes without setting a result.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("VIDEO_PATH", finalFileList.get(0));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Resets the type and sets the label to "全部", which makes doInBackground use scanAllFile;
     * rootPath is passed because doInBackground builds a File from its argument.
     */
    private void onVideoClick() {
        scanType = "video";
        tv_file_select_folder.setText("全部");
        scanType(rootPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera branch: only a result flagged is_camera_image is acted on. Its paths are appended
        // to mIntentFileList and sent on as an image list, and this screen closes.
        if (requestCode == REQUEST_CODE_CAMERA && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("select_result");

            boolean isCameraImage = data.getBooleanExtra("is_camera_image", false);

            if (isCameraImage) {
                mIntentFileList.addAll(result);
                Bundle bundle = new Bundle();
                bundle.putString("FILE_TYPE", "image");
                bundle.putSerializable("FILE_LIST", (Serializable) mIntentFileList);
                startActivity(this, PublishFileTencentActivity.class, bundle);
                finish();
            }
        } else if (requestCode == REQUEST_CODE_VIDEO && data != null) {
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }

            // The returned content URI is queried for its file path; only the first row is read,
            // and an empty path shows an error toast instead of moving on.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    int videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));

                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    cursor.close();

                    if (TextUtils.isEmpty(path)) {
                        YDSToastHelper.getInstance().showLongToast("获取拍摄视频失败!");
                        return;
                    }
                    // A one-item list is sent as FILE_LIST with FILE_TYPE video, the same bundle
                    // keys the camera branch uses.
                    List<String> videoList = new ArrayList<>();
                    videoList.add(path);

                    Bundle bundle = new Bundle();
                    bundle.putString("FILE_TYPE", "video");
                    bundle.putSerializable("FILE_LIST", (Serializable) videoList);
                    startActivity(this, PublishFileTencentActivity.class, bundle);
                    finish();
                }
            }
        }
    }

    /**
     * Shows the loading view, which onPostExecute dismisses, then sets the limit and extensions
     * for scanType and starts a fresh ScanTask on scanPath. For "video" the limit is 1 and the
     * filters are [".mp4"]; "image" gives 9 and two extensions. A scanType not listed leaves
     * filters empty and maxSelectNum unchanged, so matchFilter then matches nothing.
     */
    private void scanType(String scanPath) {
        showLoading();
        filters.clear();
        switch (scanType) {
            case "video":
                maxSelectNum = 1;
                filters.add(".mp4");
                break;
            case "image":
                maxSelectNum = 9;
                filters.add(".png");
                filters.add(".jpg");
                break;
            case "doc":
                maxSelectNum = 9;
                filters.add(".doc");
                break;
            case "xls":
                maxSelectNum = 9;
                filters.add(".xls");
                break;
            case "txt":
                maxSelectNum = 9;
                filters.add(".txt");
                break;
        }

        scanTask = new ScanTask();
        scanTask.execute(scanPath);
    }

    private void initRecyclerview() {

        mRecyclerView = findViewById(R.id.recyclerview);

        GridLayoutManager manager = new GridLayoutManager(this, 4);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);

        // The adapter holds mScanFileList itself, so ScanTask changes that list in place and then
        // calls notifyDataSetChanged.
        mCommonEmptyAdapter = new CommonEmptyAdapter<>(this, R.layout.layout_scan_file_item, mScanFileList);
        mCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<File>() {
            @Override
            public void setItemData(CommonViewHolder holder, File file) {
                TextView tv_scan_file_name = holder.getView(R.id.tv_scan_file_name);
                ImageView iv_scan_file_cover = holder.getView(R.id.iv_scan_file_cover);
                CheckBox cb_scan_file_selected = holder.getView(R.id.cb_scan_file_selected);

                String path = file.getPath();

                tv_scan_file_name.setText(file.getName());

                // The cover depends on the extension. Document types show a bundled icon with the
                // file name, while .mp4, .png and .jpg load a thumbnail from the file through
                // Glide and hide the name.
                if (path.endsWith(".txt")) {
                    iv_scan_file_cover.setImageResource(R.mipmap.txt);
                    tv_scan_file_name.setVisibility(View.VISIBLE);
                } else if (path.endsWith(".xls")) {
                    iv_scan_file_cover.setImageResource(R.mipmap.xls);
                    tv_scan_file_name.setVisibility(View.VISIBLE);
                } else if (path.endsWith(".doc")) {
                    iv_scan_file_cover.setImageResource(R.mipmap.doc);
                    tv_scan_file_name.setVisibility(View.VISIBLE);
                } else if (path.endsWith(".mp4")) {
                    Uri imgUri = Uri.fromFile(file);
                    Glide.with(ScanVideosActivity.this).load(imgUri).into(iv_scan_file_cover);
                    tv_scan_file_name.setVisibility(View.GONE);
                } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
                    Uri imgUri = Uri.fromFile(file);
                    Glide.with(ScanVideosActivity.this).load(imgUri).into(iv_scan_file_cover);
                    tv_scan_file_name.setVisibility(View.GONE);
                }

                // If mSelectedFileMap has no entry for this path, unboxing null here throws, the
                // empty catch swallows it, and the checkbox is left without a click listener.
                try {
                    cb_scan_file_selected.setChecked(mSelectedFileMap.get(file.getPath()));

                    cb_scan_file_selected.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (scanType.equals("video")) {

                                // Duration is taken in whole seconds by integer division and
                                // checked against the VOD_TIME preference, 15 by default. For
                                // example 15999 ms gives 15 and passes, 16000 ms gives 16 and is
                                // rejected, and anything under 1000 ms, including the 0 returned
                                // on a read failure, counts as abnormal. The checkbox has already
                                // toggled itself, so each rejection unticks it.
                                int localVideoDuration = getLocalVideoDuration(file.getPath()) / 1000;

                                int vod_time = SPUtils.getInt("VOD_TIME", 15);

                                if (localVideoDuration > vod_time) {
                                    maxSelectDialog("视频不能超过" + vod_time + "秒");
                                    cb_scan_file_selected.setChecked(false);
                                    return;
                                } else if (localVideoDuration < 1) {
                                    maxSelectDialog("视频异常");
                                    cb_scan_file_selected.setChecked(false);
                                    return;
                                }
                            }

                            // Remaining slots are the limit minus the chosen paths, which persist
                            // across rescans. With the video limit of 1 and nothing chosen this is
                            // 1, so the click toggles the path and adds it to or removes it from
                            // mIntentFileMap. With one path chosen it is 0, so only that path can
                            // be unticked and any other shows the limit dialog.
                            int selectMaxSource = maxSelectNum - mIntentFileMap.size();

                            if (selectMaxSource > 0) {
                                mSelectedFileMap.put(file.getPath(), !mSelectedFileMap.get(file.getPath()));

                                if (mSelectedFileMap.get(file.getPath())) {
                                    mIntentFileMap.put(file.getPath(), true);
                                } else {
                                    mIntentFileMap.remove(file.getPath());
                                }
                                mHandler.sendEmptyMessage(0);
                            } else {
                                if (mSelectedFileMap.get(file.getPath())) {
                                    mSelectedFileMap.put(file.getPath(), !mSelectedFileMap.get(file.getPath()));
                                    mIntentFileMap.remove(file.getPath());
                                    mHandler.sendEmptyMessage(0);
                                } else {
                                    if (scanType.equals("video")) {
                                        maxSelectDialog("你最多只能选择" + maxSelectNum + "个视频");
                                    } else {
                                        maxSelectDialog("你最多只能选择" + maxSelectNum + "张图片");
                                    }
                                    cb_scan_file_selected.setChecked(false);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
        // A tap on a cell, as opposed to its checkbox, opens the full-screen preview at that
        // position.
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View v, int position) {
                previewImageDialog(position);

            }

            @Override
            public void setOnItemLongClickListener(View v, int position) {

            }

            @Override
            public void setOnEmptyClickListener() {

            }
        });

        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    /**
     * Walks the tree depth first but only descends into entries whose upper-cased path starts with
     * the root's DCIM, TENCENT or PICTURES folder, so other top-level folders are skipped at once.
     * Only entries inside the five named subtrees go to matchFilter, which reads the field filters
     * rather than this parameter. For example with root /storage/emulated/0, the file
     * /storage/emulated/0/DCIM/Camera/a.mp4 upper-cases to .../DCIM/CAMERA/A.MP4 and is tested,
     * but matchFilter compares the original name, so a.MP4 would not match .mp4.
     */
    private void scanFile(File file, List<String> filters) {
        // The "全部" entry is re-added because onPreExecute may have cleared the map; it points the
        // picker's all option at the root.
        mScanFolderMap.put("全部", rootPath);
        if (!file.exists())
            return;
        // listFiles returns null if the directory cannot be read, and such a directory is skipped.
        File[] children = file.listFiles();
        if (children == null)
            return;
        for (File f : children) {
            String upperPath = f.getPath().toUpperCase();
            String rootUpperPath = rootPath.toUpperCase();

            if (upperPath.startsWith(rootUpperPath + "/DCIM") ||
                    upperPath.startsWith(rootUpperPath + "/TENCENT") ||
                    upperPath.startsWith(rootUpperPath + "/PICTURES")) {

                if (upperPath.startsWith(rootUpperPath + "/DCIM/CAMERA")
                        || upperPath.startsWith(rootUpperPath + "/DCIM/SCREENSHOTS")
                        || upperPath.startsWith(rootUpperPath + "/TENCENT/MICROMSG/WEIXIN")
                        || upperPath.startsWith(rootUpperPath + "/PICTURES/QQ")
                        || upperPath.startsWith(rootUpperPath + "/PICTURES/SCREENSHOTS")) {
                    matchFilter(f);
                }

                if (f.isDirectory()) {
                    scanFile(f, filters);
                }
            }
        }
    }

    /**
     * Unlike scanFile it does not recurse: only the direct entries of five fixed folders, built in
     * upper case from rootPath, are passed to matchFilter, and a folder that is missing or
     * unreadable is skipped.
     */
    private void scanAllFile() {
        mScanFolderMap.put("全部", rootPath);

        String cameraPath = rootPath + "/DCIM/CAMERA";
        String screenshotsPath = rootPath + "/DCIM/SCREENSHOTS";
        String screenshotsPath2 = rootPath + "/PICTURES/SCREENSHOTS";

        String wechatPath = rootPath + "/TENCENT/MICROMSG/WEIXIN";
        String qqPath = rootPath + "/PICTURES/QQ";

        File file1 = new File(cameraPath);
        File file2 = new File(screenshotsPath);
        File file3 = new File(screenshotsPath2);
        File file4 = new File(wechatPath);
        File file5 = new File(qqPath);

        if (file1.exists()) {
            File[] files1 = file1.listFiles();
            for (File f : files1 != null ? files1 : new File[0]) {
                matchFilter(f);
            }
        }
        if (file2.exists()) {
            File[] files2 = file2.listFiles();
            for (File f : files2 != null ? files2 : new File[0]) {
                matchFilter(f);
            }
        }

        if (file3.exists()) {
            File[] files3 = file3.listFiles();
            for (File f : files3 != null ? files3 : new File[0]) {
                matchFilter(f);
            }
        }

        if (file4.exists()) {
            File[] files4 = file4.listFiles();
            for (File f : files4 != null ? files4 : new File[0]) {
                matchFilter(f);
            }
        }

        if (file5.exists()) {
            File[] files5 = file5.listFiles();
            for (File f : files5 != null ? files5 : new File[0]) {
                matchFilter(f);
            }
        }
    }

    private void matchFilter(File f) {
        // Handles a filter list of one or two extensions; with any other size nothing matches. A
        // match records its parent folder under that folder's last path segment, so
        // /storage/emulated/0/DCIM/Camera/v.mp4 adds the key Camera mapped to the full folder
        // path. Two folders with the same last segment share one key, and the one added last wins.
        if (filters.size() == 1) {
            if (f.getName().endsWith(filters.get(0))) {
                String folderPath = f.getParent();
                mScanFolderMap.put(folderPath.substring(folderPath.lastIndexOf("/") + 1), folderPath);
                mFoundFileList.add(f);
            }
        } else if (filters.size() == 2) {
            if (f.getName().endsWith(filters.get(0)) || f.getName().endsWith(filters.get(1))) {
                String folderPath = f.getParent();
                mScanFolderMap.put(folderPath.substring(folderPath.lastIndexOf("/") + 1), folderPath);
                mFoundFileList.add(f);
            }
        }
    }


    /**
     * Runs one scan: onPreExecute and onPostExecute run on the main thread and reset and publish
     * the shared state, while doInBackground runs the file walk on a worker thread, writing
     * mFoundFileList and mScanFolderMap through matchFilter.
     */
    class ScanTask extends AsyncTask<String, Integer, List<File>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Emptying the grid's list and the selection map before the walk, then sending message
            // 0, shows zero on the Next button until results arrive; mIntentFileMap is kept so
            // earlier choices can be restored.
            mScanFileList.clear();
            if (!isFolderSelect) {
                mScanFolderMap.clear();
            }

            mSelectedFileMap.clear();

            mHandler.sendEmptyMessage(0);
        }

        @Override
        protected List<File> doInBackground(String... params) {

            File file = new File(params[0]);
            mFoundFileList.clear();

            // The folder label picks the strategy: "全部" scans the five fixed folders directly, and
            // any other text, including the layout's initial text, walks from the passed path.
            if (tv_file_select_folder.getText().toString().equals("全部")) {
                scanAllFile();
            } else {
                scanFile(file, filters);
            }


            // A copy of the matches is returned; onPostExecute puts it into mScanFileList.
            return new ArrayList<>(mFoundFileList);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(List<File> files) {
            super.onPostExecute(files);
            isFolderSelect = false;

            mScanFileList.clear();
            mScanFileList.addAll(files);
            // Every scanned path gets an entry, true only if it is already in mIntentFileMap. This
            // is required because the click handlers unbox mSelectedFileMap.get(path) directly.
            for (File file : files) {
                mSelectedFileMap.put(file.getPath(), mIntentFileMap.containsKey(file.getPath()));
            }
            mHandler.sendEmptyMessage(0);

            // Paths passed in are forced to ticked and chosen after every scan, even when the scan
            // did not find them, so the count on the Next button includes them.
            if (mIntentFileList != null && !mIntentFileList.isEmpty()) {
                for (String path : mIntentFileList) {
                    mSelectedFileMap.put(path, true);
                    mIntentFileMap.put(path, true);
                }
                mHandler.sendEmptyMessage(0);
            }

            dismissLoading();
            // The list was refilled in place, so a full refresh is needed for the adapter to bind
            // the new files and their checkbox states.
            mCommonEmptyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows msg in a centred dialog through the shared DialogUtil instance; the confirm button
     * closes it through the same instance.
     */
    private void maxSelectDialog(String msg) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_max_select_file, null);

        TextView tv_max_select_file_title = view.findViewById(R.id.tv_max_select_file_title);
        TextView tv_max_select_file_confirm = view.findViewById(R.id.tv_max_select_file_confirm);
        tv_max_select_file_title.setText(msg);

        tv_max_select_file_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().exitDialog();
            }
        });

        DialogUtil.getInstance().createDialog(this, view, Gravity.CENTER, 0.8, 0.0);
    }

    /**
     * Opens a full-screen pager over mScanFileList starting at position, with a checkbox for the
     * current page that applies the same limit and duration rules as the grid. previewPosition
     * tracks the page shown, so the checkbox handler acts on whichever file is visible.
     */
    private void previewImageDialog(int position) {
        previewPosition = position;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_preview_image, null);
        ViewPager pager = view.findViewById(R.id.vp_preview_iamge);
        TextView mTv_preview_position = view.findViewById(R.id.tv_preview_position);

        TextView tv_file_select_confirm = view.findViewById(R.id.tv_file_select_confirm);
        View iv_preview_back = view.findViewById(R.id.iv_preview_back);
        iv_preview_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().exitDialog();
            }
        });

        // Shows ticked count over limit, for example "确定(0/1)" with nothing ticked;
        // alreadySelectNum refreshes it after each change.
        tv_file_select_confirm.setText("确定(" + currentSelectNum + "/" + maxSelectNum + ")");

        tv_file_select_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().exitDialog();
            }
        });

        CheckBox cb_preview_selected = view.findViewById(R.id.cb_preview_selected);
        cb_preview_selected.setChecked(mSelectedFileMap.get(mScanFileList.get(previewPosition).getPath()));
        cb_preview_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File previewFile = mScanFileList.get(previewPosition);

                // Only a remaining count of exactly 0 takes the limit branch; any other value goes
                // through the duration check, toggles the path in mSelectedFileMap and puts it
                // into mIntentFileMap.
                int selectMaxSource = maxSelectNum - mIntentFileMap.size();

                if (selectMaxSource == 0) {
                    if (mSelectedFileMap.get(previewFile.getPath())) {
                        mSelectedFileMap.put(previewFile.getPath(), !mSelectedFileMap.get(previewFile.getPath()));
                        mIntentFileMap.remove(previewFile.getPath());

                        alreadySelectNum(tv_file_select_confirm);
                        mHandler.sendEmptyMessage(0);
                    } else {
                        if (scanType.equals("video")) {
                            maxSelectDialog("你最多只能选择" + maxSelectNum + "个视频");
                        } else if (scanType.equals("image")) {
                            maxSelectDialog("你最多只能选择" + maxSelectNum + "张图片");
                        }
                        cb_preview_selected.setChecked(false);
                    }
                } else {
                    if (scanType.equals("video")) {
                        int localVideoDuration = getLocalVideoDuration(previewFile.getPath()) / 1000;
                        int vod_time = SPUtils.getInt("VOD_TIME", 15);
                        if (localVideoDuration > vod_time) {
                            maxSelectDialog("视频不能超过" + vod_time + "秒");
                            cb_preview_selected.setChecked(false);
                            return;
                        } else if (localVideoDuration < 1) {
                            maxSelectDialog("视频异常");
                            cb_preview_selected.setChecked(false);
                            return;
                        }
                    }

                    mSelectedFileMap.put(previewFile.getPath(), !mSelectedFileMap.get(previewFile.getPath()));
                    mIntentFileMap.put(previewFile.getPath(), true);

                    alreadySelectNum(tv_file_select_confirm);
                    mHandler.sendEmptyMessage(0);
                }
                // Keeps the grid cell behind the dialog in step with the change made in the
                // preview.
                mCommonEmptyAdapter.notifyItemChanged(previewPosition);
            }
        });

        // A true value from the pager adapter's callback closes the dialog.
        pager.setAdapter(new PreviewPagerAdapter(this, mScanFileList, new CommonCallBack<Boolean>() {
            @Override
            public void receiveMsg(Boolean aBoolean) {
                if (aBoolean) {
                    DialogUtil.getInstance().exitDialog();
                }
            }
        }));
        // The label is one-based: opening position 0 of 12 files shows "1/12".
        mTv_preview_position.setText(position + 1 + "/" + mScanFileList.size());
        //设置点击位置
        pager.setCurrentItem(position, false);

        //滑动监听
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change moves previewPosition and reloads the checkbox from
                // mSelectedFileMap, so the box reflects the new file rather than the last one
                // clicked.
                previewPosition = position;
                cb_preview_selected.setChecked(mSelectedFileMap.get(mScanFileList.get(previewPosition).getPath()));
                mTv_preview_position.setText(position + 1 + "/" + mScanFileList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        DialogUtil.getInstance().createDialog(this, view, Gravity.CENTER, 1.0, 1.0);
    }

    /**
     * Recounts ticked paths off the main thread the same way message 0 does, then writes the count
     * and limit into the preview's confirm label in onPostExecute, which runs on the main thread.
     */
    private void alreadySelectNum(TextView textView) {
        new AsyncTask<String, Integer, Integer>() {
            @Override
            protected Integer doInBackground(String... params) {
                currentSelectNum = 0;
                mSelectFileList.clear();
                Set<Map.Entry<String, Boolean>> entries = mSelectedFileMap.entrySet();
                for (Map.Entry<String, Boolean> entry : entries) {
                    if (entry.getValue()) {
                        currentSelectNum++;
                        mSelectFileList.add(new File(entry.getKey()));
                    }
                }
                return currentSelectNum;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                textView.setText("确定(" + currentSelectNum + "/" + maxSelectNum + ")");
            }


        }.execute();
    }

    /**
     * Reads the duration in milliseconds from the file's metadata. Any exception, such as an
     * unreadable file or a missing duration that makes parseInt fail, is printed and yields 0,
     * which callers treat as abnormal.
     */
    public static int getLocalVideoDuration(String videoPath) {
        int dur = 0;

        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoPath);
            String durStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            dur = Integer.parseInt(durStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dur;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a scan still running is cancelled, with interruption allowed; a cancelled AsyncTask
        // does not call onPostExecute, so its list refresh and dismissLoading do not run after the
        // activity is destroyed.
        if (scanTask != null && scanTask.getStatus() == AsyncTask.Status.RUNNING) {
            scanTask.cancel(true);
        }
    }
}
