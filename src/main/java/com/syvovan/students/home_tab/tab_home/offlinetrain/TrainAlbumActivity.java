/*
 * Shows the photo album of one offline training as a paged image grid, ten images per request, and
 * opens a full-screen pager at the tapped image. onCreate reads the training id from the launching
 * intent, builds the adapter, then makes the first request. Pull-to-refresh and the empty view's
 * click reload page 1, and load-more asks for the next page. requestImageListData and freshData
 * share the page counter and mList: a refresh rewinds page to 1, and each 200 reply is passed to
 * freshData, which replaces or appends images, before page advances.
 */
package com.syvovan.students.home_tab.tab_home.offlinetrain;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_find.BigImagePagerActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.Aulm;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.views.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSToastHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_aulm)
public class TrainAlbumActivity extends BaseActivity {

    @ViewInject(R.id.head_back)
    ImageButton head_back;
    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;
    @ViewInject(R.id.gv_image_list)
    GridView mGvImageList;
    private CommonAdapter<Aulm.DataBean> mAdapter;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;

    private int page = 1;
    private String type;
    /**
     * Backing list given to the adapter; freshData changes it in place and the click handler reads
     * it, so it must remain this same object.
     */
    private ArrayList<Aulm.DataBean> mList = new ArrayList<>();

    private void initAdapter() {
        mAdapter = new CommonAdapter<Aulm.DataBean>(this, R.layout.item_image, mList) {
            @Override
            protected void convert(ViewHolder holder, Aulm.DataBean dataBean, int position) {
                // Each cell loads the image at its album_image address.
                GlideUtils.setNormalNoPathImg(holder.getView(R.id.iv_pic),dataBean.getAlbum_image());
            }
        };
        mGvImageList.setAdapter(mAdapter);
        mSmartFreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        mGvImageList.setOnItemClickListener((parent, view, position, id) -> {
            // Collects every loaded image address in grid order so the pager can swipe through all
            // of them; with 15 loaded, tapping the fourth cell passes index 3.
            String[] urls = new String[mList.size()];
            for (int i = 0; i < mList.size(); i++) {
                urls[i] = mList.get(i).getAlbum_image();
            }
            //图片预览
            Intent intent = new Intent(this, BigImagePagerActivity.class);
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index", position);
            startActivity(intent);
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeadTitle.setText("相册");
        head_back.setOnClickListener(view -> finish());
        Bundle bundle = getIntent().getExtras();
        // The extras must carry "offline_id"; it is stored in type and sent as offid on every
        // request.
        type = bundle.getString("offline_id");
        // The adapter must exist before the first reply reaches freshData.
        initAdapter();
        requestImageListData(1, type);
        mEmptyView.setOnEmptyClickListener(view -> requestImageListData(1, type));
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestImageListData(1, type);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestImageListData(2, type);
            }
        });
    }

    private void requestImageListData(int freshType, String type) {
        // Only a refresh rewinds paging; load-more keeps the page set by the last success.
        if (freshType == 1) {
            page = 1;
        }
        RequestParams params = new RequestParams("https://academy-server.example/app/OfflineController/getOfflineAlbum");
        params.addParameter("offid", type);
        // Server-side paging: page number and 10 images per page.
        params.addParameter("page", page);
        params.addParameter("limit", 10);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                Aulm albumBean = HttpManager.initJavaBean(result, Aulm.class);
                // An unparsable reply is ignored and the grid keeps its images.
                if (albumBean == null) return;
                if (albumBean.getCode() == 200) {
                    // Only an empty first page shows the empty view; a first page with images
                    // hides it.
                    if (page== 1 &&albumBean.getData().isEmpty()) {
                        mEmptyView.showEmpty();
                    } else if (page == 1) {
                        mEmptyView.hide();
                    }
                    // Page 1 replaces the grid contents, later pages append.
                    if (page == 1) {
                        freshData(1, albumBean.getData());
                    } else {
                        freshData(2, albumBean.getData());
                    }
                    // Advances after every 200 reply, even an empty one.
                    page++;
                } else {
                    // On a non-200 code page is kept, so a retry requests the same page again.
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(albumBean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // Both indicators are stopped since either gesture may have started this request.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    public void freshData(int freshType, List<Aulm.DataBean> list) {
        // freshType 1 clears old images first; new ones are appended in server order and the grid
        // redrawn.
        if (freshType == 1) {
            mList.clear();
        }
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

}
