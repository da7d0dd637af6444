/*
 * Lists course materials for the id passed under "offid", paged through the presenter: type 1
 * reloads and type 2 appends, as on the album screen. Each row shows the item's title and an icon
 * picked by its type. Tapping a row plays video and mp3 items in the overlay player on this screen
 * and opens h5 items in a web view. Every other type is downloaded to the app's download directory
 * with a progress dialog and then opened in the PDF screen or a general file viewer. The overlay
 * closes through its back button or when playback finishes. mList backs both the adapter and the
 * click lookup, and dlg is shared by the three dialog helpers.
 */
package com.syvovan.students.ui.train.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.CourseWareListBean;
import com.syvovan.students.contract.CourseWareListContract;
import com.syvovan.students.presenter.CourseWareListPresenter;
import com.syvovan.students.home_tab.tab_course.FileDisplayActivity;
import com.syvovan.students.home_tab.tab_course.PDFActivity;
import com.syvovan.students.ui.person.activity.WebViewActivity;
import com.syvovan.students.utils.ConstUtils;
import com.syvovan.students.utils.Constants;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.LoggerUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.views.EmptyView;
import com.syvovan.students.view.MyJCVideoPlayerStandard;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CourseWareListActivity extends BaseActivity<CourseWareListPresenter>
        implements CourseWareListContract.CourseWareListView {

    // 标题
    @BindView(R.id.head_title)
    TextView mHeadTitle;

    // 列表
    @BindView(R.id.list_view)
    ListView mListView;
    private CommonAdapter<CourseWareListBean.DataBean> mAdapter;
    /**
     * Created in initAdapter, so it stays null until initView has run; freshData relies on that
     * order.
     */
    private List<CourseWareListBean.DataBean> mList;

    @BindView(R.id.layout_video)
    RelativeLayout mLayoutVideo;
    @BindView(R.id.jz_video)
    MyJCVideoPlayerStandard mJzVideo;
    /**
     * Material id from the intent, sent with every page request.
     */
    private String offid;

    @BindView(R.id.smart_layout)
    SmartRefreshLayout mSmartFreshLayout;

    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    /**
     * One progress dialog, created the first time it is needed and reused for later downloads.
     */
    private Dialog dlg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_history_list;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new CourseWareListPresenter();
        mPresenter.attachView(this);
    }

    @OnClick({R.id.iv_video_back})
    public void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_video_back:
                // Only a playing video is paused. Exceptions from the player are swallowed, and
                // the finally block hides the overlay in every case.
                try {
                    if(mJzVideo.isPlaying()) {
                        mJzVideo.onStatePause();
                        MyJCVideoPlayerStandard.goOnPlayOnPause();
                    }
                } catch (Exception e) {

                }finally {
                    mLayoutVideo.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mHeadTitle.setText("培训课件");

        // Requires the launching intent to carry extras containing "offid".
        offid = getIntent().getExtras().getString("offid");
        initAdapter();

        mPresenter.requestData(1, offid);

        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(final @NonNull RefreshLayout refreshLayout) {
                mPresenter.requestData(1, offid);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.requestData(2, offid);
            }
        });

        // Tapping the empty or error view retries from the first page.
        mEmptyView.setOnEmptyClickListener(v -> {
            mPresenter.requestData(1, offid);
        });

        // When playback ends, the overlay hides itself, matching what the back button does.
        mJzVideo.setOnPlayFinishedListener(new MyJCVideoPlayerStandard.OnPlayFinishedListener() {
            @Override
            public void onPlayFinished() {
                mLayoutVideo.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 初始化列表Adapter
     */
    private void initAdapter() {
        mList = new ArrayList<>();
        // Rows are recycled, so convert must reset everything it sets, including the icon.
        mAdapter = new CommonAdapter<CourseWareListBean.DataBean>(this, R.layout.item_course_ware, mList) {
            @Override
            protected void convert(ViewHolder holder, CourseWareListBean.DataBean item, int position) {
                holder.setText(R.id.tv_title, item.getTitle());

                Drawable drawable = null;
                TextView textView = holder.getView(R.id.tv_pdf);
                // Switching on a String throws NullPointerException when getType returns null, so
                // every item needs a type. An unlisted type leaves drawable null.
                switch (item.getType()) {
                    case "pdf":
                        drawable = getResources().getDrawable(R.mipmap.i);
                        holder.setText(R.id.tv_pdf, "PDF");
                        break;
                    case "video":
                        drawable = getResources().getDrawable(R.mipmap.h);
                        holder.setText(R.id.tv_pdf, "MP4");
                        break;
                    case "ppt":
                        drawable = getResources().getDrawable(R.mipmap.g);
                        holder.setText(R.id.tv_pdf, "PPT");
                        break;
                    case "mp3":
                        drawable = getResources().getDrawable(R.mipmap.g);
                        holder.setText(R.id.tv_pdf, "MP3");
                        break;
                    case "doc":
                        drawable = getResources().getDrawable(R.mipmap.icon_word);
                        holder.setText(R.id.tv_pdf, "DOC");
                        break;
                    case "h5":
                        drawable = getResources().getDrawable(R.mipmap.icon_h5);
                        holder.setText(R.id.tv_pdf, "H5");
                        break;
                    default:
                        break;
                }
                //这一步必须要做,否则不会显示.
                if (drawable != null) {
                    // setCompoundDrawables draws with the drawable's current bounds, unlike
                    // setCompoundDrawablesWithIntrinsicBounds, so they must be set to the
                    // intrinsic size here.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
                            .getIntrinsicHeight());
                }
                // Passing a null drawable clears the left icon, so a recycled row showing an
                // unlisted type does not keep the previous row's icon.
                textView.setCompoundDrawables(drawable, null, null, null);
                // Whatever the switch wrote to this label, this line replaces it with the raw type
                // string.
                textView.setText(item.getType());
            }
        };
        mListView.setAdapter(mAdapter);
        mSmartFreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // The position indexes mList directly because the list view shows mList in order.
            switch (mList.get(position).getType()) {
                case "video":
                    // Any current playback is paused before the player is pointed at a new source.
                    if(mJzVideo.isCurrentPlay()) {
                        mJzVideo.onStatePause();
                    }
                    mLayoutVideo.setVisibility(View.VISIBLE);
                    // The content's file URL is the playback source; the title is left empty.
                    mJzVideo.setUp(mList.get(position).getContents().getFile(), "", 0);
                    mJzVideo.startVideo();
                    break;
                case "mp3":
                    mJzVideo.startButton.performClick();

                    mLayoutVideo.setVisibility(View.VISIBLE);
                    // Audio uses the same overlay player as video, with the file URL as its
                    // source.
                    mJzVideo.setUp(mList.get(position).getContents().getFile(), "", 0);
                    mJzVideo.startVideo();
                    break;
                case "h5":
                    // Playback is paused and the overlay hidden before leaving for the web view.
                    // The page is passed under the keys "title" and "webUrl".
                    mJzVideo.onStatePause();
                    mLayoutVideo.setVisibility(View.GONE);
                    bundle.putString("title", mList.get(position).getContents().getName());
                    bundle.putString("webUrl", mList.get(position).getContents().getFile());
                    IntentUtils.startActivity(CourseWareListActivity.this, WebViewActivity.class, bundle);
                    break;
                // Every type except video, mp3 and h5 (pdf, ppt, doc and any unlisted type) is
                // downloaded first, with 0 passed as the time.
                default:
                    mLayoutVideo.setVisibility(View.GONE);
                    mJzVideo.onStatePause();
                    copyNetFileToAppFiles(mList.get(position).getContents().getFile(),
                            mList.get(position).getContents().getName(),
                            0,
                            mList.get(position).getType());
                    break;
            }
        });
    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return this.bindToLifecycle();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void freshData(int freshType, List<CourseWareListBean.DataBean> data) {
        if (freshType == 1) {
            mList.clear();
        }
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void LoadCompleted(boolean finish) {
        if (finish) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void showEmpty() {
        mEmptyView.showEmpty();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String s) {
        mEmptyView.showError();
    }

    @Override
    public void showEmptyLoading() {

    }

    /**
     * Downloads the file into the app download dir, then opens it.
     */
    public void copyNetFileToAppFiles(String file,
                                      String name,
                                      int time, String type) {
        // Scans for the last '.' in the URL; without any dot, index stays 0 and fileType is the
        // whole URL. Example: "a/b.pdf" has its last dot at index 3, so fileType is ".pdf".
        int index = 0;
        // position of the last '.'
        for (int i = 0; i < file.length(); i++) {
            if ('.' == file.charAt(i)) {
                index = i;
            }
        }
        String fileType = file.substring(index);
        //新的路径
        String fileUrl = Constants.BASE_DOWNLOAD_DIR
                + ConstUtils.generateFileUrlMd5(file)
                + "."
                + fileType;

        // The dialog is shown before the download starts; the listener below updates its text and
        // dismisses it.
        showFileLoadingProgressDialog();
        FileDownloadListener downloadListener = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Integer percentage: 512 of 2048 bytes gives 25. A negative total produces a
                // negative result, which is clamped to 0. For example, 1000 bytes against -1 gives
                // -100000, shown as 0.
                int percent = soFarBytes * 100 / totalBytes;
                if (percent < 0) {
                    percent = 0;
                }
                setProgressDialogFraction(UIUtils.getString(R.string.loading) + "(" + percent + "%)");
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // The file is opened only after a complete download. The local path goes under
                // "openType", along with the title and the time passed in.
                dismissFileLoadingProgressDialog();
                Bundle bundle = new Bundle();
                bundle.putString("openType", fileUrl);
                bundle.putString("title", name);
                bundle.putInt("time", time);
                // Only "pdf" goes to the PDF screen, with study-time saving switched off; every
                // other downloaded type goes to the general file viewer.
                if ("pdf".equals(type)) {
                    bundle.putBoolean("save_stydy_time", false);
                    IntentUtils.startActivity(CourseWareListActivity.this, PDFActivity.class, bundle);
                } else {
                    IntentUtils.startActivity(CourseWareListActivity.this, FileDisplayActivity.class, bundle);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // The error text is written into the dialog just before it is dismissed, and then
                // logged.
                setProgressDialogFraction(e.getMessage());
                dismissFileLoadingProgressDialog();
                LoggerUtils.e(e.getMessage());
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                LoggerUtils.e(task.getErrorCause().getMessage());
            }
        };
        // The download is written to the computed local path, and progress, completion and errors
        // are reported through the listener above.
        FileDownloader.getImpl().create(file).setPath(fileUrl).setListener(downloadListener).start();
    }

    /**
     * An existing dialog that is not showing is simply shown again. Otherwise a new non-cancelable
     * dialog is built with a transparent window background and the loading text.
     */
    protected void showFileLoadingProgressDialog() {
        if (null != dlg && !dlg.isShowing()) {
            dlg.show();
        } else {
            dlg = new Dialog(this, R.style.progress_dialog);
            dlg.setContentView(R.layout.common_loading);
            dlg.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dlg.setCancelable(false);
            TextView msg = dlg.findViewById(R.id.loadingmsg);
            msg.setText(R.string.loading);
            dlg.show();
        }

    }

    /**
     * Does nothing if no dialog has been created yet.
     */
    protected void dismissFileLoadingProgressDialog() {
        if (null != dlg) {
            dlg.dismiss();
        }
    }

    /**
     * Expects dlg to exist, so it must only run after showFileLoadingProgressDialog; otherwise
     * findViewById is called on null.
     */
    private void setProgressDialogFraction(String fraction) {
        TextView msg = dlg.findViewById(R.id.loadingmsg);
        msg.setText(fraction);
    }
}
