/*
 * Shows a PDF course document as a vertical list of page bitmaps, with an optional watermark and a
 * study-time countdown. onCreate reads the intent extras. When a training task id is present, it
 * first fetches the task detail over HTTP to get the file URL and the remaining time; otherwise it
 * goes straight to analyzePdf. analyzePdf picks a local absolute path, a file already in the
 * public Downloads folder, or a fresh download, and each of these ends in openRenderPdf.
 * openRenderPdf renders the pages in a background task and then fills the list and starts the
 * countdown. The remaining milliseconds are kept in a field so that onResume can restart the
 * countdown after onPause cancels it, and the lifecycle methods also pause, resume and destroy the
 * two study-time uploaders.
 */
package com.syvovan.students.home_tab.tab_course;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.CommonsAdapter;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.ITSCourseDetailOutputBean;
import com.syvovan.students.utils.MyCountDownTimer;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.UploadITSStudyTimeUtil;
import com.syvovan.students.utils.UploadStudyTimeUtil;
import com.syvovan.students.views.WaterMarkView;
import com.brivenor.utils.https.YDSXutilsFileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_browse_file)
public class BrowsePdfActivity extends BaseActivity {

    @ViewInject(R.id.mWaterMarkView)
    WaterMarkView mWaterMarkView;
    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.image_view)
    ImageView mImageView;
    @ViewInject(R.id.tv_page_num)
    TextView mPageNum;

    private String mFileUrl;
    private String mFileName;
    /**
     * Public Downloads folder, joined with mFileName parsed from the URL, so a previously
     * downloaded file of the same name is rendered without downloading again.
     */
    private String mFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    private ProgressDialog mProgressDialog;

    //渲染器相关
    private PdfRenderer mRenderer;
    /**
     * Opened in onPreExecute and closed at the end of doInBackground; if opening fails,
     * mRendererPageCount stays 0, so the render loop does nothing and an empty list is shown.
     */
    private ParcelFileDescriptor mDescriptor;
    private int mRendererPageCount;
    /**
     * Backing list handed to the adapter; it is filled only in onPostExecute, after every page has
     * been rendered.
     */
    private List<Bitmap> mPdfList = new ArrayList<>();

    private CommonsAdapter mCommonAdapter;
    /**
     * Remaining study time in seconds; 0 means no countdown is started after rendering.
     */
    private int time;
    private MyCountDownTimer mCount;
    /**
     * Remaining milliseconds from the latest countdown tick, kept so onResume can restart the
     * countdown from where onPause stopped it.
     */
    private long times;
    /**
     * Defaults to 1, which shows the watermark; any other value hides it.
     */
    private int waterMark;
    private String course_id;
    private String training_task_id;
    private String task_id;
    private String absPath;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("提示");
        mProgressDialog.setMessage("课件加载中...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);//设置最大值
        mProgressDialog.incrementProgressBy(0);//设置每次增加的量
        mProgressDialog.setIndeterminate(false);//是否使用不准确
        mProgressDialog.setCancelable(false);//是否可用回退键取消
        Drawable drawable = getResources().getDrawable(R.drawable.progressbar_color, null);
        mProgressDialog.setProgressDrawable(drawable);

        Bundle extras = getIntent().getExtras();
        // Without extras, onCreate stops after building the dialog, so nothing is read or loaded.
        if (extras == null) {
            return;
        }
        waterMark = extras.getInt("WATER_MARK", 1);
        mWaterMarkView.setVisibility(waterMark == 1 ? View.VISIBLE : View.GONE);
        course_id = extras.getString("course_id", "");
        training_task_id = extras.getString("training_task_id", "");
        task_id = extras.getString("task_id", "");
        // The file URL comes from the "openType" extra and may be replaced by the resource URL
        // from the task detail request.
        mFileUrl = extras.getString("openType", "");
        time = extras.getInt("time", 0);
        absPath = extras.getString("absPath");
        // Training tasks take their URL and remaining time from the server before rendering; other
        // courses use the extras as given.
        if (!TextUtils.isEmpty(training_task_id)) {
            requestITDetail();
        } else {
            analyzePdf();
        }


    }

    /**
     * On success this overwrites mFileUrl and title, derives time from the user's watch record,
     * and then hands over to analyzePdf; a missing watch record keeps the time from the extras.
     */
    private void requestITDetail() {
        RequestParams requestParams = new RequestParams("https://learning.example/internaltraining/app/course/task/" + training_task_id);
        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                ITSCourseDetailOutputBean itsCourseDetailOutputBean = HttpManager.initJavaBean(response, ITSCourseDetailOutputBean.class);
                if (itsCourseDetailOutputBean == null) return;
                ITSCourseDetailOutputBean.Data data = itsCourseDetailOutputBean.getData();
                if (data == null) return;
                mFileUrl = data.getResource_url();
                title = data.getTitle();
                ITSCourseDetailOutputBean.User_watch user_watch = data.getUser_watch();
                if (user_watch == null) {
                    analyzePdf();
                    return;
                }
                // getStatus() is dereferenced without a null check, so a missing status throws
                // here; the early returns above for a missing bean or data leave the screen empty,
                // because analyzePdf is never reached.
                if (user_watch.getStatus().equals("finish")) {
                    time = 0;
                    mHeadTitle.setText("已完成");
                } else {
                    // Remaining seconds = required time minus watched time; e.g. 600 - 450 gives a
                    // 150-second countdown, while 600 - 700 = -100 is clamped to 0 and the title
                    // shows completed with no countdown.
                    time = (user_watch.getFintime() - user_watch.getWatch_time());
                    if (time < 0) {
                        time = 0;
                        mHeadTitle.setText("已完成");
                    }
                }
                analyzePdf();
            }
        });
    }


    @Event(R.id.head_back)
    private void clickButton(View view) {
        if (view.getId() == R.id.head_back) {
            finish();
        }
    }

    /**
     * Order of precedence: an explicit absPath is rendered directly, then an existing file in
     * Downloads, then an http(s) download; an empty URL only shows a toast.
     */
    private void analyzePdf() {
        if (!TextUtils.isEmpty(absPath)) {
            openRenderPdf();
        } else {
            if (TextUtils.isEmpty(mFileUrl)) {
                Toast.makeText(BrowsePdfActivity.this, "文件地址丢失!", Toast.LENGTH_SHORT).show();
                return;
            }
            mFileName = YDSXutilsFileHelper.getInstance().parseFileName(mFileUrl);
            File savePath = new File(mFilePath, mFileName);
            if (savePath.exists()) {
                //文件已经存在直接进行文件渲染
                openRenderPdf();
            } else {
                // Any URL that does not start with "http" gets an alert whose button only closes
                // it, so nothing is loaded.
                if (mFileUrl.startsWith("http") || mFileUrl.startsWith("https")) {
                    //执行下载文件操作
                    startDownload();
                } else {
                    new AlertDialog.Builder(this).setTitle("温馨提示:").setMessage("文件地址不合法，无法进行下载!").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();
                }
            }
        }


    }

    /**
     * Kept in a field so the dialog's cancel listener can reach the running task.
     */
    private AsyncTask<Void, Integer, List<Bitmap>> asyncTask;

    private void openRenderPdf() {
        asyncTask = new AsyncTask<Void, Integer, List<Bitmap>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        asyncTask.cancel(true);
                    }
                });
                mProgressDialog.setMessage("课件加载中...");
                mProgressDialog.show();
                try {
                    //下载地址
                    File file;
                    if (TextUtils.isEmpty(absPath)) {
                        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), mFileName);
                    } else {
                        file = new File(absPath);
                    }
                    // The file is opened read-only on the UI thread before the background work
                    // starts; any exception is only logged, which leaves mRenderer null and the
                    // page count at 0.
                    mDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                    if (mDescriptor != null) {
                        mRenderer = new PdfRenderer(mDescriptor);
                        mRendererPageCount = mRenderer.getPageCount();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected List<Bitmap> doInBackground(Void... voids) {
                //加载文件
                List<Bitmap> list = new ArrayList<>();
                for (int index = 0; index < mRendererPageCount; index++) {
                    // Progress before each page: with 3 pages this gives 0, 33 and 66.
                    publishProgress(index * 100 / mRendererPageCount);
                    PdfRenderer.Page page = mRenderer.openPage(index);
                    //加载图片
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                    //渲染
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    list.add(bitmap);
                    // PdfRenderer allows only one open page at a time, so each page must be closed
                    // before the next openPage call.
                    page.close();
                }

                // Renderer and descriptor are closed only after all pages are rendered; the
                // bitmaps stay usable afterwards.
                if (mRenderer != null) {
                    mRenderer.close();
                }
                if (mDescriptor != null) {
                    try {
                        mDescriptor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //doInBackground方法执行完成,关闭dialog
                mProgressDialog.dismiss();

                return list;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                //不断更新dialog进度条
                mProgressDialog.setProgress(values[0]);
            }

            @Override
            protected void onPostExecute(List<Bitmap> bitmaps) {
                super.onPostExecute(bitmaps);
                //doInBackground方法执行完成后，在这里初始化RecyclerView的适配器
                mPdfList.addAll(bitmaps);
                initRecyclerView();
                // The page label appears as "1/N" only when at least one page was found.
                if (mRendererPageCount > 0) {
                    mPageNum.setVisibility(View.VISIBLE);
                    mPageNum.setText("1/" + mRendererPageCount);
                }
                if (time > 0) {
                    mImageView.setVisibility(View.VISIBLE);
                    //时长统计初始化
                    mCount = new MyCountDownTimer(time * 1000L, 1000L);
                    mCount.setListener(new MyCountDownTimer.CountDownTimerStatusListener() {
                        @Override
                        public void countDownTime(long l) {
                            // The tick value is in milliseconds, so it is divided by 1000 before
                            // formatting; e.g. 149000 ms shows as 02:29.
                            mHeadTitle.setText("还有" + formatLongToTimeStr(Long.valueOf(l / 1000)) + "完成");
                            times = l;
                        }

                        @Override
                        public void finishTime() {
                            mImageView.setVisibility(View.GONE);
                            mHeadTitle.setText("已完成");
                        }
                    });
                    mCount.start();
                }

            }
        };
        //并行线程池中执行
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Sets up a vertical list that shows each rendered bitmap. The page label is updated whenever
     * an item is bound, so it follows the position most recently bound rather than a scroll
     * listener.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        mCommonAdapter = new CommonsAdapter<Bitmap>(this, R.layout.layout_browse_pdf_item, mPdfList);
        mCommonAdapter.setItemDatasListener(new CommonsAdapter.ItemDatasListener<Bitmap>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, Bitmap bitmap, int postion) {

                ImageView pdf = (ImageView) holder.getView(R.id.iv_pdf);
                pdf.setImageBitmap(bitmap);
                mPageNum.setText((postion + 1) + "/" + mRendererPageCount);
            }

        });
        mCommonAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonAdapter);

    }

    /**
     * Downloads to the same Downloads path that analyzePdf checked, and renders on success. On
     * error the dialog is dismissed and nothing is rendered.
     */
    private void startDownload() {
        mProgressDialog.setMessage("课件下载中...");
        mProgressDialog.show();

        YDSXutilsFileHelper.getInstance().downloadFile(mFileUrl, mFilePath + File.separator + mFileName,
                new YDSXutilsFileHelper.CommonFileCallBack<String>() {

                    @Override
                    public void onSuccess(String result) {
                        openRenderPdf();
                    }

                    @Override
                    public void onLoading(int progress) {
                        //更新dialog进度条
                        mProgressDialog.setProgress(progress);
                    }

                    @Override
                    public void onError(String msg) {
                        mProgressDialog.setMessage("课件下载失败!");
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * Splits seconds into minutes and seconds without capping the minutes; e.g. 3725 gives
     * "62:05".
     */
    public String formatLongToTimeStr(Long l) {
        long minute = l / 60;
        long second = l % 60;
        return String.format("%02d:%02d", minute, second);
    }


    /**
     * Cancelling the countdown keeps times at its last tick, and onResume resumes from that value.
     */
    @Override
    public void onPause() {
        super.onPause();
        UploadStudyTimeUtil.getInstance().pauseUploadTime();
        UploadITSStudyTimeUtil.getInstance().pauseUploadTime(training_task_id);
        if (mCount != null) {
            mCount.cancel();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        UploadStudyTimeUtil.getInstance().remuseUploadTime(course_id, task_id);
        UploadITSStudyTimeUtil.getInstance().remuseUploadTime(training_task_id);
        // times is still 0 until the first countdown has ticked, so this restarts the timer only
        // after a pause; the start right after rendering is left to onPostExecute.
        if (times > 0) {
            mImageView.setVisibility(View.VISIBLE);
            mCount = new MyCountDownTimer(times, 1000L);
            mCount.setListener(new MyCountDownTimer.CountDownTimerStatusListener() {
                @Override
                public void countDownTime(long l) {
                    mHeadTitle.setText("还有" + formatLongToTimeStr(Long.valueOf(l / 1000)) + "完成");
                    times = l;
                }

                @Override
                public void finishTime() {
                    mImageView.setVisibility(View.GONE);
                    mHeadTitle.setText("已完成");
                    TextUtils.isEmpty(PreferencesUtils.getString("USER_ID"));

                }
            });
            mCount.start();
        }

    }

    /**
     * Stops the countdown so it no longer writes to the title, and releases both study-time
     * uploaders.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCount != null) {
            mCount.cancel();
        }
        UploadStudyTimeUtil.getInstance().destroyUploadTime();
        UploadITSStudyTimeUtil.getInstance().destroyUploadTime();
    }
}
