/*
 * Shows a paged ranking of likes received, using the same layout as the study-time ranking. A
 * header holds the viewer's own rank, like count, avatar and name, and a ListView holds the other
 * users. requestRankData posts page, limit 10 and type "rating". On a 200 response it calls
 * freshData, which replaces the rows on page 1 or appends them on later pages, and then advances
 * page. Refresh and the empty view's retry reset page to 1, while load-more requests the page
 * after the last one loaded.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.RankListBean;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.views.EmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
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

/**
 * @Description 点赞排行榜
 */
@ContentView(R.layout.activity_rank_list)
public class FragmentTwo extends BaseFragment {

    @ViewInject(R.id.iv_avatar)
    QMUIRadiusImageView mIvAvatar;
    @ViewInject(R.id.mTextViewTruename)
    TextView mTextViewTruename;
    @ViewInject(R.id.tv_my_credit)
    TextView mTvMyCredit;
    @ViewInject(R.id.tv_my_raking)
    TextView mTvMyRaking;
    @ViewInject(R.id.iv_mine_icon)
    ImageView mIvMineIcon;
    @ViewInject(R.id.lv_rank)
    ListView mLvRank;
    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;

    /**
     * The adapter and the list are paired: initAdapter builds the adapter over mList, and
     * freshData edits mList and notifies the adapter.
     */
    private CommonAdapter<RankListBean.DataBean.AllBean> mAdapter;
    private List<RankListBean.DataBean.AllBean> mList;

    /**
     * Page for the next request, moved forward only by a successful response. For example, the
     * first load uses 1 and leaves 2, a load-more uses 2 and leaves 3, and a refresh sets it back
     * to 1.
     */
    private int page = 1;

    public static FragmentTwo newInstance() {
        return new FragmentTwo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter has to exist before the first request, since the response path writes into
        // mList and mAdapter through freshData.
        initAdapter();
        requestRankData(1);
        mEmptyView.setOnEmptyClickListener(new EmptyView.OnEmptyClickListener() {
            @Override
            public void click(View view) {
                requestRankData(1);
            }
        });
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestRankData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Type 2 keeps the current page, so the request uses the value advanced by the
                // last successful response.
                requestRankData(2);
            }
        });
    }

    /**
     * Only type 1 resets the counter; every other value requests the current page.
     */
    public void requestRankData(int type) {
        if (type == 1) {
            page = 1;
        }
        RequestParams params = new RequestParams("https://academy.example/app/MeController/getRankingList");
        params.addParameter("page", page);
        params.addParameter("limit", "10");
        params.addParameter("type", "rating");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                RankListBean bean = HttpManager.initJavaBean(result, RankListBean.class);
                // An unparsable response returns with the list, the empty view and page all left
                // as they were.
                if (bean == null) {
                    return;
                }
                if (bean.getCode() == 200) {
                    // A null list shows the empty state and returns before page++, so a later
                    // load-more asks for the same page again.
                    if (bean.getData().getAll() == null) {
                        mEmptyView.showEmpty();
                        return;
                    }
                    // An empty first page shows the empty state and still continues into
                    // freshData, which clears the old rows, and page becomes 2.
                    if (page == 1 && bean.getData().getAll().size() == 0) {
                        mEmptyView.showEmpty();
                    }
                    if (page == 1) {
                        freshData(1, bean.getData());
                    } else {
                        freshData(2, bean.getData());
                    }
                    page++;
                } else {
                    // A non-200 code shows the error view and toasts the server message without
                    // changing page.
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }

            }

            @Override
            public void onFinish() {
                // One callback serves both gestures, so both finishers are called and only the
                // active one has anything to stop.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Type 1 clears the rows first. The header fields are rewritten from the self entry on every
     * page, appended ones included.
     */
    public void freshData(int type,RankListBean.DataBean data) {
        if (type == 1) {
            mList.clear();
        }
        mList.addAll(data.getAll());
        mAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();


        mTvMyRaking.setText(data.getSelf().getNumber());
        // The like count goes to UIUtils.saveOne as received, with no comma handling, and 个赞
        // (likes) is appended.
        mTvMyCredit.setText(UIUtils.saveOne(data.getSelf().getPoint()) + "个赞");

        GlideUtils.setJoinPersonImg(mIvAvatar, data.getSelf().getHead_img());
        mTextViewTruename.setText(data.getSelf().getTruename());
        mIvMineIcon.setImageResource(R.mipmap.icon_mine_like_red);
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<RankListBean.DataBean.AllBean>(getActivity(), R.layout.item_rank_list, mList) {
            @Override
            protected void convert(ViewHolder holder, RankListBean.DataBean.AllBean bean, int position) {
                // Avatars here go straight through GlideUtils.setJoinPersonImg, with no empty-URL
                // branch in this method.
                GlideUtils.setJoinPersonImg((ImageView) holder.getView(R.id.iv_avatar), bean.getHead_img());

                holder.setText(R.id.tv_credit, UIUtils.saveOne(bean.getPoint()) + "个赞");
                holder.setText(R.id.tv_name, bean.getTruename());
                holder.setImageResource(R.id.image_view, R.mipmap.icon_mine_like_red);

                // The first three rows get medal images by position rather than by getNumber. Each
                // branch sets both ranking views so that a reused row view never keeps another
                // row's visibility.
                switch (position) {
                    case 0:
                        holder.setVisible(R.id.iv_ranking, true);
                        holder.setVisible(R.id.tv_ranking, false);
                        holder.setImageResource(R.id.iv_ranking, R.mipmap.no1);
                        break;
                    case 1:
                        holder.setVisible(R.id.tv_ranking, false);
                        holder.setVisible(R.id.iv_ranking, true);
                        holder.setImageResource(R.id.iv_ranking, R.mipmap.no2);
                        break;
                    case 2:
                        holder.setVisible(R.id.iv_ranking, true);
                        holder.setVisible(R.id.tv_ranking, false);
                        holder.setImageResource(R.id.iv_ranking, R.mipmap.no3);
                        break;
                    default:
                        holder.setVisible(R.id.iv_ranking, false);
                        holder.setVisible(R.id.tv_ranking, true);
                        // Numbers under 10 are padded with a zero, so 4 shows as "04" and 15 as
                        // "15".
                        holder.setText(R.id.tv_ranking, (bean.getNumber() < 10 ? "0" : "") + bean.getNumber());
                }
            }
        };
        mLvRank.setAdapter(mAdapter);
    }


}
