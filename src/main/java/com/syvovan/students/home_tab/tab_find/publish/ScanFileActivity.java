/*
 * Lets the user pick up to nine .png/.jpg images or one .mp4 video from a fixed set of
 * external-storage folders, or take a photo or record a video instead, and passes the chosen paths
 * on to PublishFileTencentActivity. onCreate or a tab tap calls scanType, which sets the suffix
 * filters and selection limit, then starts a ScanTask. That task's background step fills
 * mFoundFileList and mScanFolderMap through matchFilter, and its UI step loads the sorted result
 * into the grid. Checkbox taps in the grid and in the preview dialog toggle mSelectedFileMap and
 * mIntentFileMap, and then message 0 to mHandler recounts the selection for the next button.
 */
package com.syvovan.students.home_tab.tab_find.publish;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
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
import com.donkingliang.imageselector.utils.ImageSelector;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选择图片界面
 */
public class ScanFileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 扫描类型(基本上所有的文件类型)
     */
    private String scanType = "image";

    /**
     * 扫描到的文件集合
     */
    private List<File> mScanFileList = new ArrayList<>();
    /**
     * Filled by matchFilter on the ScanTask background thread and cleared at the start of each
     * doInBackground, so it only holds the current scan's matches.
     */
    private final List<File> mFoundFileList = new ArrayList<>();
    /**
     * Rebuilt from the true entries of mSelectedFileMap by both mHandler and alreadySelectNum; it
     * is not read anywhere in this class.
     */
    private List<File> mSelectFileList = new ArrayList<>();
    /**
     * Bound to mScanFileList, so refilling that list and calling notifyDataSetChanged is how a new
     * scan reaches the grid.
     */
    private CommonEmptyAdapter mCommonEmptyAdapter;

    /**
     * 返回上一页
     */
    private TextView tv_file_select_cancel;
    /**
     * 文件夹
     */
    private TextView tv_file_select_folder;
    /**
     * 下一步
     */
    private TextView tv_file_select_next;
    private TextView bt_image;
    private TextView bt_video;
    private TextView bt_camera;
    private TextView bt_recorder;
    private RecyclerView mRecyclerView;
    /**
     * Maps a folder key to its absolute path. The key is usually the last path segment of a folder
     * that held a match, plus "weixin" for one special path and "全部" for rootPath. The folder
     * picker turns these keys into labels and back.
     */
    private Map<String, String> mScanFolderMap = new HashMap<>();
    private String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Holds one or two file suffixes set by scanType; matchFilter only acts when the list has
     * exactly one or two entries.
     */
    private List<String> filters = new ArrayList<>();
    /**
     * Checked state per path for the grid and preview checkboxes. It is rebuilt on every scan, and
     * its true entries give the count shown on the next button.
     */
    private Map<String, Boolean> mSelectedFileMap = new LinkedHashMap<>();
    /**
     * Selection that survives rescans within the same file type. Its size is what is compared with
     * maxSelectNum, and its keys are what the next button sends on. Values are only ever put as
     * true; an unchecked path is removed.
     */
    private Map<String, Boolean> mIntentFileMap = new LinkedHashMap<>();
    private ScanTask scanTask;
    /**
     * Set when a folder is picked so that ScanTask.onPreExecute keeps mScanFolderMap; otherwise a
     * rescan would empty the picker's folder list. onPostExecute resets it.
     */
    private Boolean isFolderSelect = false;
    private String topics_id;
    private String topics_content;
    private String title, content;
    /**
     * Derived from the first incoming path: "video" if it ends in mp4, else "image". While it is
     * "image", the video and recorder buttons are refused.
     */
    private String intentType = "";
    /**
     * Paths passed in by the caller; after each scan they are forced back into both selection
     * maps, and a camera result is appended here before moving on.
     */
    private List<String> mIntentFileList = new ArrayList<>();
    /**
     * 文件数量(初始值为0)
     */
    private int maxSelectNum = 0;
    /**
     * Number of true entries in mSelectedFileMap, recomputed by mHandler and alreadySelectNum
     * rather than kept up to date incrementally.
     */
    private int currentSelectNum = 0;
    /**
     * Index into mScanFileList of the page shown in the preview dialog; the dialog checkbox reads
     * and toggles the file at this index.
     */
    private int previewPosition = 0;
    /**
     * Request codes that onActivityResult uses to tell the ImageSelector photo result from the
     * system video capture result.
     */
    private final int REQUEST_CODE_CAMERA = 10;
    private final int REQUEST_CODE_VIDEO = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_file);
        tv_file_select_cancel = (TextView) findViewById(R.id.tv_file_select_cancel);
        tv_file_select_folder = (TextView) findViewById(R.id.tv_file_select_folder);
        tv_file_select_next = (TextView) findViewById(R.id.tv_file_select_next);
        bt_image = (TextView) findViewById(R.id.bt_image);
        bt_video = (TextView) findViewById(R.id.bt_video);
        bt_camera = (TextView) findViewById(R.id.bt_camera);
        bt_recorder = (TextView) findViewById(R.id.bt_recorder);

        tv_file_select_cancel.setOnClickListener(this);
        tv_file_select_folder.setOnClickListener(this);
        tv_file_select_next.setOnClickListener(this);
        bt_image.setOnClickListener(this);
        bt_video.setOnClickListener(this);
        bt_camera.setOnClickListener(this);
        bt_recorder.setOnClickListener(this);
        initRecyclerview();

        // Without extras no scan is started, so the grid stays empty until a tab button is tapped.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The caller's list is read as a serialized List of path strings; only its first
            // element decides the type below.
            List<String> fileList = (List<String>) extras.getSerializable("FILE_LIST");
            topics_id = extras.getString("TOPIC_ID");
            topics_content = extras.getString("TOPIC_CONTENT");
            title = extras.getString("TITLE");
            content = extras.getString("CONTENT");
            if (fileList != null && !fileList.isEmpty()) {
                mIntentFileList.addAll(fileList);
                if (!mIntentFileList.isEmpty()) {
                    // For example, ["/sdcard/DCIM/Camera/a.mp4"] selects the video tab and
                    // ["/sdcard/a.jpg"] the image tab. Either call also starts a scan of rootPath.
                    if (mIntentFileList.get(0).endsWith("mp4")) {
                        intentType = "video";
                        onVideoClick();
                    } else {
                        intentType = "image";
                        onImageClick();
                    }
                }
            } else {
                // With no incoming files, the default scanType "image" is used, so this scans for
                // images.
                scanType(rootPath);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //相机
            case R.id.bt_camera:
                // The captured photo comes back in onActivityResult under REQUEST_CODE_CAMERA,
                // which skips this screen's selection and goes straight to publishing.
                ImageSelector.builder()
                        //仅仅拍照
                        .onlyTakePhoto(true)
                        // 开启照相机
                        .start(this, REQUEST_CODE_CAMERA);
                break;
            //图片
            case R.id.bt_image:
                onImageClick();
                break;
            //录像
            case R.id.bt_recorder:
                // When the incoming files were images, recording is refused so that images and a
                // video are never mixed.
                if (intentType.equals("image")) {
                    YDSToastHelper.getInstance().showLongToast("请正确选择文件类型");
                    return;
                }
                //录像
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                //设置视频质量
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
                //获取点播时间
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,SPUtils.getInt("VOD_TIME", 0));
                //启动录像并返回结果
                startActivityForResult(intent, REQUEST_CODE_VIDEO);
                break;
            //视频
            case R.id.bt_video:
                if (intentType.equals("image")) {
                    YDSToastHelper.getInstance().showLongToast("请正确选择文件类型");
                    return;
                }
                onVideoClick();
                break;
            case R.id.tv_file_select_cancel:
                finish();
                break;
            case R.id.tv_file_select_folder:
                // Builds picker labels from the folder keys the last scan found. "全部" always comes
                // first. WEIXIN, CAMERA and SCREENSHOTS get Chinese labels; WeiXin, weixin,
                // Download and QQ are shown as they are; any other key is left out. The order
                // after "全部" follows HashMap iteration and is not fixed.
                List<String> mScanFolderList = new ArrayList<>();
                Set<Map.Entry<String, String>> set = mScanFolderMap.entrySet();
                mScanFolderList.add("全部");
                for (Map.Entry<String, String> entry : set) {
                    Log.i("Simon", "entry.getKey() = " + entry.getKey());
                    if (entry.getKey().equals("WEIXIN")) {
                        mScanFolderList.add("微信");
                    } else if (entry.getKey().equals("WeiXin")) {
                        mScanFolderList.add(entry.getKey());
                    } else if (entry.getKey().equals("weixin")) {
                        mScanFolderList.add(entry.getKey());
                    } else if (entry.getKey().equals("CAMERA")) {
                        mScanFolderList.add("相机");
                    } else if (entry.getKey().equals("SCREENSHOTS")) {
                        mScanFolderList.add("截屏");
                    } else if (entry.getKey().equals("Download")) {
                        mScanFolderList.add(entry.getKey());
                    } else if (entry.getKey().equals("QQ")) {
                        mScanFolderList.add(entry.getKey());
                    }
                }

                //普通选择器
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String contentName = mScanFolderList.get(options1);
                        isFolderSelect = true;
                        //将所选文件夹名显示在标题上
                        tv_file_select_folder.setText(contentName);
                        if (contentName.equals("微信")) {
                            scanType(mScanFolderMap.get("WEIXIN"));
                        } else if (contentName.equals("WeiXin")) {
                            scanType(mScanFolderMap.get("WeiXin"));
                        } else if (contentName.equals("weixin")) {
                            scanType(mScanFolderMap.get("weixin"));
                        } else if (contentName.equals("相机")) {
                            scanType(mScanFolderMap.get("CAMERA"));
                        } else if (contentName.equals("截屏")) {
                            scanType(mScanFolderMap.get("SCREENSHOTS"));
                        } else if (contentName.equals("Download")) {
                            scanType(mScanFolderMap.get("Download"));
                        } else if (contentName.equals("QQ")) {
                            scanType(mScanFolderMap.get("QQ"));
                        } else if (contentName.equals("全部")) {
                            // The "全部" key is put to rootPath by both scan methods, so this
                            // rescans all fixed folders.
                            scanType(mScanFolderMap.get("全部"));
                        }
                    }
                }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                }).setSubmitText("确定")//确认按钮文字
                        .setCancelText("取消")//取消按钮文字
                        .setTitleText("")//标题
                        .setSubCalSize(16)//确定和取消文字大小
                        .setTitleSize(18)//标题文字大小
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(Color.RED)//确定按钮文字颜色
                        .setCancelColor(Color.RED)//取消按钮文字颜色
                        .setContentTextSize(18)//滚轮文字大小
                        .setSelectOptions(0)// 初始化选择第几项
                        .setOutSideCancelable(false)// 点击空白处是否消失
                        .isDialog(false)// 是否显示为对话框样式
                        .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                        .build();
                // Single-level picker: only options1 is meaningful in the select callback.
                pvOptions.setPicker(mScanFolderList);
                pvOptions.show();
                break;
            case R.id.tv_file_select_next:
                //下一步(PublishFileTencentActivity)
                List<String> filePathList = new ArrayList<>();
                // Since mIntentFileMap only holds true values, this collects every selected path,
                // in the order the paths were first put.
                for (Map.Entry<String, Boolean> entry : mIntentFileMap.entrySet()) {
                    if (entry.getValue()) {
                        //获取 key
                        filePathList.add(entry.getKey());
                    }
                }
                Bundle bundle = new Bundle();
                //文件类型，图片，视频等
                switch (scanType) {
                    case "image":
                        bundle.putString("FILE_TYPE", "image");
                        break;
                    case "video":
                        bundle.putString("FILE_TYPE", "video");
                        break;
                    default:
                        break;
                }
                bundle.putSerializable("FILE_LIST", (Serializable) filePathList);
                bundle.putString("TOPIC_ID", topics_id);
                bundle.putString("TOPIC_CONTENT", topics_content);
                bundle.putString("TITLE", title);
                bundle.putString("CONTENT", content);
                startActivity(this, PublishFileTencentActivity.class, bundle);
                // This screen is closed so that going back from the publish screen does not return
                // to it.
                finish();
                break;
            default:
                break;
        }
    }

    private void onVideoClick() {
        // Selections are dropped only when switching from another type, so re-tapping the video
        // tab keeps the chosen video. Paths in mIntentFileList are not cleared and come back after
        // the scan.
        if (!scanType.equals("video")) {
            mIntentFileMap.clear();
        }
        // scanType must be set before scanType(rootPath) runs, since that method picks the filters
        // and limit from it.
        scanType = "video";
        // Resetting the label to "全部" makes the next ScanTask use scanAllFile rather than a folder
        // walk.
        tv_file_select_folder.setText("全部");
        scanType(rootPath);
        // Highlights the active tab and resets the other one to gray on white.
        bt_video.setTextColor(getResources().getColor(R.color.red));
        bt_video.setBackgroundResource(R.drawable.rect_solid_pink_border_white_corner_20);
        bt_image.setTextColor(getResources().getColor(R.color.gray_333333));
        bt_image.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void onImageClick() {
        // Same order of steps as onVideoClick, for the image type.
        if (!scanType.equals("image")) {
            mIntentFileMap.clear();
        }
        scanType = "image";
        tv_file_select_folder.setText("全部");
        scanType(rootPath);
        bt_image.setTextColor(getResources().getColor(R.color.red));
        bt_image.setBackgroundResource(R.drawable.rect_solid_pink_border_white_corner_20);
        bt_video.setTextColor(getResources().getColor(R.color.gray_333333));
        bt_video.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * 扫描类型
     */
    private void scanType(String scanFolderPath) {
        // For example, "image" gives maxSelectNum 9 with filters [".png", ".jpg"], and "video"
        // gives 1 with [".mp4"]. An unrecognized type leaves filters empty and keeps the previous
        // limit, so matchFilter then matches nothing.
        Log.i("Simon", "扫描类型 = " + scanFolderPath);
        // The loading view stays up until ScanTask.onPostExecute calls dismissLoading.
        showLoading();
        // filters is shared with the running scan, so it has to be emptied before the new suffixes
        // are added.
        filters.clear();
        switch (scanType) {
            case "doc":
                maxSelectNum = 9;
                filters.add(".doc");
                break;
            case "txt":
                maxSelectNum = 9;
                filters.add(".txt");
                break;
            case "xls":
                maxSelectNum = 9;
                filters.add(".xls");
                break;
            case "image":
                maxSelectNum = 9;
                filters.add(".png");
                filters.add(".jpg");
                break;
            case "video":
                maxSelectNum = 1;
                filters.add(".mp4");
                break;
            default:
                break;
        }
        // A fresh task is needed on each call because an AsyncTask instance can only be executed
        // once; the argument becomes strings[0] in doInBackground.
        scanTask = new ScanTask();
        scanTask.execute(scanFolderPath);
    }

    private void initRecyclerview() {
        mRecyclerView = findViewById(R.id.recyclerview);
        // Four columns per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter keeps this same list instance, which ScanTask clears and refills.
        mCommonEmptyAdapter = new CommonEmptyAdapter<File>(this, R.layout.layout_scan_file_item, mScanFileList);
        mCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<File>() {
            @Override
            public void setItemData(CommonViewHolder holder, final File file) {
                TextView view = (TextView) holder.getView(R.id.tv_scan_file_name);
                ImageView coverView = (ImageView) holder.getView(R.id.iv_scan_file_cover);
                CheckBox cb_scan_file_selected = (CheckBox) holder.getView(R.id.cb_scan_file_selected);
                String path = file.getPath();
                view.setText(file.getName());
                // Document suffixes show a type icon with the file name. .mp4, .png and .jpg files
                // load a thumbnail from the file through Glide and hide the name.
                if (path.endsWith(".txt")) {
                    coverView.setImageResource(R.mipmap.txt);
                    view.setVisibility(View.VISIBLE);
                } else if (path.endsWith(".xls")) {
                    coverView.setImageResource(R.mipmap.xls);
                    view.setVisibility(View.VISIBLE);
                } else if (path.endsWith(".doc")) {
                    coverView.setImageResource(R.mipmap.doc);
                    view.setVisibility(View.VISIBLE);
                } else if (path.endsWith(".mp4")) {
                    Uri uri = Uri.fromFile(file);
                    Glide.with(ScanFileActivity.this)
                            .load(uri)
                            .into(coverView);
                    view.setVisibility(View.GONE);
                } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
                    Uri uri = Uri.fromFile(file);
                    Glide.with(ScanFileActivity.this).load(uri).into(coverView);
                    view.setVisibility(View.GONE);
                }

                try {
                    // setChecked unboxes the map value. A path with no entry throws there, the
                    // catch swallows it, and the checkbox then gets no click listener.
                    cb_scan_file_selected.setChecked(mSelectedFileMap.get(file.getPath()));
                    // By the time this runs the CheckBox has already flipped itself, so each
                    // rejection path below sets it back to unchecked.
                    cb_scan_file_selected.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //如果是视频，则做视频时间判断(获取系统里面规定的点播时间 秒)
                            if (scanType.equals("video")) {
                                // Integer division truncates: with the default limit of 15, a
                                // duration of 15999 ms gives 15 and is accepted, while 16000 ms
                                // gives 16 and is refused. A failed read returns 0, which gives 0
                                // seconds and the "视频异常" message.
                                int duration = getLocalVideoDuration(file.getPath());
                                int second = duration / 1000;
                                int timeSecond = SPUtils.getInt("VOD_TIME", 15);
                                if (second > timeSecond) {
                                    maxSelectDialog("视频不能超过" + timeSecond + "秒");
                                    cb_scan_file_selected.setChecked(false);
                                    return;
                                }
                                if (second < 1) {
                                    maxSelectDialog("视频异常");
                                    cb_scan_file_selected.setChecked(false);
                                    return;
                                }
                            }

                            //如果已经选择的文件刚好等于预设的文件最大数量，则不让再添加
                            if ((maxSelectNum - mIntentFileMap.size()) <= 0) {
                                //不能大于最大数量maxSelectNum，如果 包含在 mSelectedFileMap 里面，则将标记转换(用户取消之前选择过的视频)
                                if (mSelectedFileMap.get(file.getPath())) {
                                    mSelectedFileMap.put(file.getPath(), !mSelectedFileMap.get(file.getPath()));
                                    mIntentFileMap.remove(file.getPath());
                                    mHandler.sendEmptyMessage(0);
                                } else {
                                    //弹出提示
                                    if (scanType.equals("video")) {
                                        maxSelectDialog("你最多只能选择" + maxSelectNum + "个视频");
                                    } else {
                                        maxSelectDialog("你最多只能选择" + maxSelectNum + "张图片");
                                    }
                                    cb_scan_file_selected.setChecked(false);
                                }
                            } else {
                                //选择的图片未超上限，则将标记转换 直接添加 mIntentFileMap
                                mSelectedFileMap.put(file.getPath(), !mSelectedFileMap.get(file.getPath()));
                                if (mSelectedFileMap.get(file.getPath())) {
                                    mIntentFileMap.put(file.getPath(), true);
                                } else {
                                    mIntentFileMap.remove(file.getPath());
                                }
                                // Message 0 makes mHandler recount selections and restyle the next
                                // button on the UI thread.
                                mHandler.sendEmptyMessage(0);
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
        // Tapping the cell itself, not its checkbox, opens the full-screen preview at that grid
        // position.
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                //预览图片
                previewImageDialog(position);
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }

            @Override
            public void setOnEmptyClickListener() {

            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    /**
     * 扫描路径下的所有文件
     */
    private void scanFile(File file, List<String> filters) {
        // Runs at every level of the recursion, so "全部" always maps to rootPath even if nothing
        // matches.
        mScanFolderMap.put("全部", rootPath);

        // A folder key from the picker that is missing from the map yields a File for a path that
        // does not exist, and the walk stops here.
        if (file.exists() == false) {
            return;
        }
        File[] files = file.listFiles();
        // listFiles returns null for an unreadable directory, which is skipped.
        if (files == null) {
            return;
        }
        // Paths are uppercased on both sides, so the prefix checks ignore case. Only entries under
        // DCIM, TENCENT, PICTURES or DOWNLOAD are looked at or recursed into.
        for (File childFile : files) {
            if ((childFile.getPath().toUpperCase().startsWith(rootPath.toUpperCase() + "/DCIM") ||
                    childFile.getPath().toUpperCase().startsWith(rootPath.toUpperCase() + "/TENCENT") ||
                    childFile.getPath().toUpperCase().startsWith(rootPath.toUpperCase() + "/PICTURES") ||
                    childFile.getPath().toUpperCase().startsWith(rootPath.toUpperCase() + "/DOWNLOAD")
            )) {
                // Within those roots, only entries under these subfolders reach matchFilter. For
                // example, …/DCIM/Camera/a.jpg uppercases to start with …/DCIM/CAMERA and is
                // matched, while …/DCIM/.thumbnails/b.jpg is walked but never matched.
                if (childFile.getPath().toUpperCase().startsWith(rootPath.toUpperCase() + "/DCIM/CAMERA") ||
                        childFile.getPath().toUpperCase().startsWith(rootPath.toUpperCase() + "/DCIM/SCREENSHOTS") ||
                        childFile.getPath().toUpperCase().startsWith(rootPath.toUpperCase() + "/DCIM/WEIXIN") ||
                        childFile.getPath().toUpperCase().startsWith(rootPath.toUpperCase() + "/TENCENT/MICROMSG/WEIXIN") ||
                        childFile.getPath().toUpperCase().startsWith(rootPath.toUpperCase() + "/PICTURES/QQ") ||
                        childFile.getPath().toUpperCase().startsWith(rootPath.toUpperCase() + "/PICTURES/WEIXIN") ||
                        childFile.getPath().toUpperCase().startsWith(rootPath.toUpperCase() + "/DOWNLOAD") ||
                        childFile.getPath().toUpperCase().startsWith(rootPath.toUpperCase() + "/PICTURES/SCREENSHOTS")) {
                    matchFilter(childFile);
                }

                // Recursion goes depth first into any directory that passed the outer prefix test,
                // whether or not it is one of the matched subfolders.
                if (childFile.isDirectory()) {
                    scanFile(childFile, filters);
                }
            }


        }
    }

    /**
     * Unlike scanFile, this lists only the direct children of eight fixed folders, with no
     * recursion. A folder that exists() reports as missing is skipped.
     */
    private void scanAllFile() {
        mScanFolderMap.put("全部", rootPath);

        String cameraPath = rootPath + "/DCIM/CAMERA";
        String screenshotsPath = rootPath + "/DCIM/SCREENSHOTS";
        // Both screenshot folders end in SCREENSHOTS and so share one key in mScanFolderMap.
        // Because the Pictures one is listed after the DCIM one, it wins the key whenever both
        // hold a match.
        String Pscreenshots = rootPath + "/PICTURES/SCREENSHOTS";
        // Keys from matchFilter are the last path segment: this folder yields "WEIXIN", the DCIM
        // one "WeiXin", and the Pictures one "weixin" through matchFilter's special case. These
        // become the three WeChat picker entries.
        String weiXinPath = rootPath + "/TENCENT/MICROMSG/WEIXIN";
        String weiXinPath2 = rootPath + "/DCIM/WeiXin";
        String qqPath = rootPath + "/PICTURES/QQ";
        String weiXinPath3 = rootPath + "/Pictures/WeiXin";
        String downloadPath = rootPath + "/Download";
        File cameraFile = new File(cameraPath);
        File screenshotsFile = new File(screenshotsPath);
        File PscreenshotsFile = new File(Pscreenshots);
        File weiXinFile = new File(weiXinPath);
        File weiXinFile2 = new File(weiXinPath2);
        File weiXinFile3 = new File(weiXinPath3);
        File qqFile = new File(qqPath);
        File downloadFile = new File(downloadPath);
        if (cameraFile.exists() == true) {
            File[] cFiles = cameraFile.listFiles();
            // listFiles returns null when the folder cannot be read, and the empty array then
            // turns the loop into a no-op.
            for (File childFile : cFiles != null ? cFiles : new File[0]) {
                matchFilter(childFile);
            }
        }

        if (screenshotsFile.exists() == true) {
            File[] cFiles = screenshotsFile.listFiles();
            for (File childFile : cFiles != null ? cFiles : new File[0]) {
                matchFilter(childFile);
            }
        }

        if (PscreenshotsFile.exists() == true) {
            File[] cFiles = PscreenshotsFile.listFiles();
            for (File childFile : cFiles != null ? cFiles : new File[0]) {
                matchFilter(childFile);
            }
        }

        if (weiXinFile.exists() == true) {
            File[] wFiles = weiXinFile.listFiles();
            for (File childFile : wFiles != null ? wFiles : new File[0]) {
                matchFilter(childFile);
            }
        }

        if (weiXinFile2.exists() == true) {
            File[] wFiles = weiXinFile2.listFiles();
            for (File childFile : wFiles != null ? wFiles : new File[0]) {
                matchFilter(childFile);
            }
        }

        if (weiXinFile3.exists() == true) {
            File[] wFiles = weiXinFile3.listFiles();
            for (File childFile : wFiles != null ? wFiles : new File[0]) {
                matchFilter(childFile);
            }
        }

        if (qqFile.exists() == true) {
            File[] qFiles = qqFile.listFiles();
            for (File childFile : qFiles != null ? qFiles : new File[0]) {
                matchFilter(childFile);
            }
        }

        if (downloadFile.exists() == true) {
            File[] qFiles = downloadFile.listFiles();
            for (File childFile : qFiles != null ? qFiles : new File[0]) {
                matchFilter(childFile);
            }
        }
    }

    /**
     * 判断file文件是否在过滤集合里面，和设置数据
     */
    private void matchFilter(File childFile) {
        // Suffix matching uses endsWith and is case sensitive, so, for example, "IMG.JPG" does not
        // match ".jpg".
        if (filters.size() == 1) {
            if (childFile.getName().endsWith(filters.get(0))) {
                //判断后缀名与相册集合
                String path = childFile.getParent();
                // The key is the parent folder's last segment: for
                // /storage/emulated/0/DCIM/Camera/a.jpg the key is "Camera" and the value is the
                // full parent path.
                String key = path.substring(path.lastIndexOf("/") + 1);
                // Only this exact absolute path gets the lower-case "weixin" key that the picker
                // looks up; the same folder under another rootPath falls through to its last
                // segment.
                if (path.endsWith("/storage/emulated/0/Pictures/WeiXin")) {
                    mScanFolderMap.put("weixin", path);
                } else {
                    mScanFolderMap.put(key, path);
                }
                // Called from doInBackground, so this list and mScanFolderMap are written from the
                // background thread.
                mFoundFileList.add(childFile);
            }
        } else if (filters.size() == 2) {
            // The two-suffix case serves the image type, where a file matches if it ends with
            // either ".png" or ".jpg".
            if (childFile.getName().endsWith(filters.get(0)) || childFile.getName().endsWith(filters.get(1))) {
                //判断后缀名与相册集合
                String path = childFile.getParent();
                String key = path.substring(path.lastIndexOf("/") + 1);
                if (path.endsWith("/storage/emulated/0/Pictures/WeiXin")) {
                    mScanFolderMap.put("weixin", path);
                } else {
                    mScanFolderMap.put(key, path);
                }
                mFoundFileList.add(childFile);
            }
        }


    }


    /**
     * Sorts newest first by modification time. Files with equal times compare as equal.
     */
    private class FileComparator implements Comparator<File> {
        @Override
        public int compare(File lhs, File rhs) {
            // Arguments are swapped for descending order: for times 100 and 200, compare(older,
            // newer) is positive, so the older file sorts after the newer one. A missing file
            // reports 0 and sorts last.
            return Long.compare(rhs.lastModified(), lhs.lastModified());
        }
    }

    class ScanTask extends AsyncTask<String, Integer, List<File>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the scan. It empties the grid data and per-file check
            // states but keeps mIntentFileMap, so selections survive the rescan.
            mScanFileList.clear();
            if (!isFolderSelect) {
                mScanFolderMap.clear();
            }
            mSelectedFileMap.clear();
            // Sends the next button to "下一步(0)" while scanning, since mSelectedFileMap was just
            // emptied.
            mHandler.sendEmptyMessage(0);
        }

        @Override
        protected List<File> doInBackground(String... strings) {
            File file = new File(strings[0]);
            mFoundFileList.clear();
            // The folder label set by onImageClick, onVideoClick or the picker decides the scan
            // mode: "全部" uses the fixed non-recursive list, and anything else walks the given
            // folder.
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
        protected void onPostExecute(List<File> strings) {
            super.onPostExecute(strings);
            // Resetting here makes the next tab-triggered scan clear the folder map again.
            isFolderSelect = false;
            mScanFileList.clear();
            mScanFileList.addAll(strings);
            // Every scanned file starts checked only if it is already in mIntentFileMap. This must
            // come before the passed-in files are put back as checked.
            for (File file : strings) {
                mSelectedFileMap.put(file.getPath(), mIntentFileMap.containsKey(file.getPath()));
            }
            mHandler.sendEmptyMessage(0);

            //上个界面传递过来的已经选择的文件列表
            if (mIntentFileList != null && !mIntentFileList.isEmpty()) {
                for (String fixedData : mIntentFileList) {
                    //设置数据
                    mSelectedFileMap.put(fixedData, true);
                    //已经选择的 (每次扫描完之后 都要为 mIntentFileMap 重新添加 mIntentFileList 中的值，否则界面切换时，无选择效果了)
                    mIntentFileMap.put(fixedData, true);
                }
                mHandler.sendEmptyMessage(0);
            }
            dismissLoading();
            // Sorting happens after the maps are filled, which is fine because they are keyed by
            // path and not by position. It must come before notifyDataSetChanged so the grid and
            // preview indexes see the sorted order.
            Collections.sort(mScanFileList, new FileComparator());
            mCommonEmptyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A no-argument Handler bound to the main looper, since this field is created with the
     * Activity. It only handles what == 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Counts mSelectedFileMap, while the limit checks use mIntentFileMap. For example,
                // three checked images give "下一步(3)" in white on the red background; zero gives
                // gray on white.
                currentSelectNum = 0;
                mSelectFileList.clear();
                for (Map.Entry<String, Boolean> entry : mSelectedFileMap.entrySet()) {
                    if (entry.getValue()) {
                        currentSelectNum++;
                        mSelectFileList.add(new File(entry.getKey()));
                    }
                }
                tv_file_select_next.setText("下一步(" + currentSelectNum + ")");
                if (currentSelectNum > 0) {
                    tv_file_select_next.setTextColor(getResources().getColor(R.color.white));
                    tv_file_select_next.setBackgroundResource(R.drawable.rect_border_gray_solid_red_corner_5);
                } else {
                    tv_file_select_next.setTextColor(getResources().getColor(R.color.gray_999999));
                    tv_file_select_next.setBackgroundResource(R.drawable.rect_border_gray_solid_white_corner_5);
                }
            }
        }
    };

    /**
     * 最大文件选择提示
     *
     * @param msg 提示内容
     */
    private void maxSelectDialog(String msg) {
        // Shows msg in a centered dialog through the shared DialogUtil instance; the confirm
        // button closes it with exitDialog.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_max_select_file, null);
        TextView tv_max_select_file_title = view.findViewById(R.id.tv_max_select_file_title);
        tv_max_select_file_title.setText(msg);
        TextView tv_max_select_file_confirm = view.findViewById(R.id.tv_max_select_file_confirm);
        tv_max_select_file_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().exitDialog();
            }
        });
        DialogUtil.getInstance().createDialog(this, view, Gravity.CENTER, 0.8, 0.0);
    }

    /**
     * 预览图片
     */
    private void previewImageDialog(int position) {
        // The checkbox handlers below read previewPosition rather than the position argument, so
        // they follow page swipes.
        previewPosition = position;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_preview_image, null);
        ViewPager pager = view.findViewById(R.id.vp_preview_iamge);
        //为了将页码动态设置在对话框中
        TextView mTv_preview_position = view.findViewById(R.id.tv_preview_position);
        TextView tv_file_select_confirm = view.findViewById(R.id.tv_file_select_confirm);
        view.findViewById(R.id.iv_preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().exitDialog();
            }
        });
        // Shows current/max at the moment of opening, e.g. "确定(3/9)", and is refreshed by
        // alreadySelectNum after each toggle.
        tv_file_select_confirm.setText("确定(" + currentSelectNum + "/" + maxSelectNum + ")");
        tv_file_select_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().exitDialog();
            }
        });

        CheckBox cb_preview_selected = view.findViewById(R.id.cb_preview_selected);
        // Unboxes the stored state for the file on the opening page, the same way the grid binding
        // does.
        cb_preview_selected.setChecked(mSelectedFileMap.get(mScanFileList.get(previewPosition).getPath()));
        cb_preview_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加到待选择的集合长度(判断数据是否已经超出预设的最大值)
                File file = mScanFileList.get(previewPosition);
                // Here the limit test is exactly zero, and the video duration check only runs when
                // below the limit. When full, only an already-checked file can be unchecked.
                if ((maxSelectNum - mIntentFileMap.size()) == 0) {
                    if (mSelectedFileMap.get(file.getPath())) {
                        mSelectedFileMap.put(file.getPath(), !mSelectedFileMap.get(file.getPath()));
                        mIntentFileMap.remove(file.getPath());
                        alreadySelectNum(tv_file_select_confirm);
                        mHandler.sendEmptyMessage(0);
                    } else {
                        //弹出提示
                        if (scanType.equals("video")) {
                            maxSelectDialog("你最多只能选择" + maxSelectNum + "个视频");
                        } else if (scanType.equals("image")) {
                            maxSelectDialog("你最多只能选择" + maxSelectNum + "张图片");
                        }
                        cb_preview_selected.setChecked(false);
                    }
                } else {
                    //如果是视频，则做视频时间判断
                    if (scanType.equals("video")) {
                        int duration = getLocalVideoDuration(file.getPath());
                        int second = duration / 1000;
                        int timeSecond = SPUtils.getInt("VOD_TIME", 15);
                        if (second > timeSecond) {
                            maxSelectDialog("视频不能超过" + timeSecond + "秒");
                            cb_preview_selected.setChecked(false);
                            return;
                        }
                        if (second < 1) {
                            maxSelectDialog("视频异常");
                            cb_preview_selected.setChecked(false);
                            return;
                        }
                    }
                    // Same toggle-and-mirror step as the grid checkbox: mSelectedFileMap flips,
                    // and mIntentFileMap gains or loses the path to match.
                    mSelectedFileMap.put(file.getPath(), !mSelectedFileMap.get(file.getPath()));
                    if (mSelectedFileMap.get(file.getPath())) {
                        mIntentFileMap.put(file.getPath(), true);
                    } else {
                        mIntentFileMap.remove(file.getPath());
                    }
                    alreadySelectNum(tv_file_select_confirm);
                    mHandler.sendEmptyMessage(0);
                }
                // Rebinds the grid cell behind the dialog so its checkbox reads the updated
                // mSelectedFileMap value.
                mCommonEmptyAdapter.notifyItemChanged(previewPosition);
            }
        });
        // The pager shows the whole scanned list, and a true flag from its callback closes the
        // dialog.
        pager.setAdapter(new PreviewPagerAdapter(this, this.mScanFileList, new CommonCallBack<Boolean>() {
            @Override
            public void receiveMsg(Boolean flag) {
                if (flag) {
                    DialogUtil.getInstance().exitDialog();
                }
            }
        }));

        // One-based label: position 0 of 12 files shows "1/12".
        mTv_preview_position.setText((position + 1) + "/" + mScanFileList.size());

        // false jumps straight to the tapped item without a scroll animation.
        pager.setCurrentItem(position, false);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps previewPosition on the visible page so the checkbox state and toggles
                // apply to the shown file.
                previewPosition = position;
                //设置每一页的选择状态
                cb_preview_selected.setChecked(mSelectedFileMap.get(mScanFileList.get(previewPosition).getPath()));
                mTv_preview_position.setText((position + 1) + "/" + mScanFileList.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        DialogUtil.getInstance().createDialog(this, view, Gravity.CENTER, 1.0, 1.0);
    }


    /**
     * 弹出框加载已选图片数量
     *
     * @param tv_file_select_confirm 显示已选数量的控件
     */
    private void alreadySelectNum(final TextView tv_file_select_confirm) {
        // Recounts the true entries of mSelectedFileMap in the background, then writes the new
        // count into the dialog's confirm label as current/max.
        new AsyncTask<String, Integer, Integer>() {
            @Override
            protected Integer doInBackground(String... strings) {
                currentSelectNum = 0;
                mSelectFileList.clear();
                for (Map.Entry<String, Boolean> entry : mSelectedFileMap.entrySet()) {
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
                // Reads the field currentSelectNum, which doInBackground has just set, rather than
                // the returned Integer.
                tv_file_select_confirm.setText("确定(" + currentSelectNum + "/" + maxSelectNum + ")");
            }
        }.execute();
    }

    /**
     * 获取视频时长
     *
     * @param path 视频文件的路径
     * @return 视频时长(毫秒)，失败返回0
     */
    public static int getLocalVideoDuration(String path) {
        try {
            // METADATA_KEY_DURATION is a millisecond string. Any failure, such as an unreadable
            // file or a missing value making parseInt throw, falls through to return 0, which
            // callers treat as "视频异常".
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);
            int duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));//时长(毫秒)
            return duration;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo result is read only when data is present; a cancelled capture with no data is
        // ignored.
        if (requestCode == REQUEST_CODE_CAMERA && data != null) {
            ArrayList<String> ialist = data.getStringArrayListExtra("select_result");
            //是否是来自于相机拍照的图片， 只有本次调用拍照功能返回的才是
            boolean isCameraImage = data.getBooleanExtra("is_camera_image", false);
            // Photo paths are appended to any incoming files, and the bundle carries only
            // FILE_TYPE and FILE_LIST, not the topic, title or content extras.
            if (isCameraImage) {
                mIntentFileList.addAll(ialist);
                //存储图片列表uri路径list
                Bundle bundle = new Bundle();
                bundle.putString("FILE_TYPE", "image");
                //上个界面传递过来的已经选择的文件列表
                bundle.putSerializable("FILE_LIST", (Serializable) mIntentFileList);
                startActivity(this, PublishFileTencentActivity.class, bundle);
                finish();
            }
        } else if (requestCode == REQUEST_CODE_VIDEO && data != null) {
            //这里就是返回的数据uri.
            Uri uri = data.getData();
            if (uri == null) return;
            // Resolves the recorded video's content URI to a file path through the MediaStore DATA
            // column of the first row.
            Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                cursor.close();

                // An empty path keeps the user on this screen with a toast instead of opening the
                // publish screen.
                if (TextUtils.isEmpty(path)) {
                    YDSToastHelper.getInstance().showLongToast("获取拍摄视频失败!");
                    return;
                }

                // A freshly recorded video is sent on alone, with FILE_TYPE video.
                List<String> fileList = new ArrayList<>();
                fileList.add(path);
                Bundle bundle = new Bundle();
                bundle.putString("FILE_TYPE", "video");
                //刚拍摄的视频
                bundle.putSerializable("FILE_LIST", (Serializable) fileList);
                startActivity(this, PublishFileTencentActivity.class, bundle);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //如果 AsyncTask 正在运行，则取消所有操作
        if (scanTask != null && scanTask.getStatus() == AsyncTask.Status.RUNNING) {
            scanTask.cancel(true);
        }
    }
}
