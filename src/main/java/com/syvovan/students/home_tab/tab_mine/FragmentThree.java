/*
 * Shows a paged ranking of study hours. A header holds the viewer's own rank, hours, avatar and
 * name, and a ListView below lists the other entries. requestRankData posts the page counter with
 * a limit of 10 and type "time", and its callback passes the parsed data to freshData. freshData
 * either replaces or appends to mList and then refreshes the adapter built in initAdapter.
 * Pull-to-refresh and the empty view's retry restart from page 1, load-more asks for the next
 * page, and the page field is the state these paths share.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.brivenor.utils.image.YDSImageLoadHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description 学习时长排行榜
 */
@ContentView(R.layout.activity_rank_list)
public class FragmentThree extends BaseFragment {

    /**
     * These views are bound by xUtils view injection to the ids in activity_rank_list, covering
     * the header views and the list area below.
     */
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
     * initAdapter builds the adapter over mList, and freshData edits mList and then notifies the
     * adapter, so both must refer to the list created there.
     */
    private CommonAdapter<RankListBean.DataBean.AllBean> mAdapter;
    private List<RankListBean.DataBean.AllBean> mList;

    /**
     * Next page to request, reset to 1 on refresh and advanced only after a 200 response with a
     * non-null list. For example, the first load asks for page 1 and leaves 2, a load-more asks
     * for 2 and leaves 3, and a refresh goes back to 1.
     */
    private int page = 1;

    public static FragmentThree newInstance() {
        return new FragmentThree();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initAdapter must run before the first request, because the response handler calls
        // freshData, which writes to mList and mAdapter.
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
                // Type 2 leaves page as it is, so this asks for the page after the last one loaded
                // successfully.
                requestRankData(2);
            }
        });
    }

    /**
     * Only type 1 resets to page 1; any other value requests whatever page currently holds.
     */
    public void requestRankData(int type) {
        if (type == 1) {
            page = 1;
        }
        RequestParams params = new RequestParams("https://academy.example/app/MeController/getRankingList");
        params.addParameter("page", page);
        params.addParameter("limit", "10");
        params.addParameter("type", "time");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                RankListBean bean = HttpManager.initJavaBean(result, RankListBean.class);
                // An unparsable response returns without touching the list, the empty view or the
                // page counter.
                if (bean == null) {
                    return;
                }
                if (bean.getCode() == 200) {
                    // A null list shows the empty state and returns before page++, so the next
                    // load-more repeats the same page.
                    if (bean.getData().getAll() == null) {
                        mEmptyView.showEmpty();
                        return;
                    }
                    // An empty first page shows the empty state but still falls through, so
                    // freshData clears any old rows and page moves on to 2.
                    if (page == 1 && bean.getData().getAll().size() == 0) {
                        mEmptyView.showEmpty();
                    }
                    // Page 1 replaces the rows, while later pages are appended.
                    if (page == 1) {
                        freshData(1, bean.getData());
                    } else {
                        freshData(2, bean.getData());
                    }
                    page++;
                } else {
                    // Any code other than 200 shows the error view and toasts the server message,
                    // and page stays unchanged.
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }

            }

            @Override
            public void onFinish() {
                // Both finishers are called because one callback serves refresh and load-more
                // alike, and only the running one needs stopping.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }


    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<RankListBean.DataBean.AllBean>(getActivity(), R.layout.item_rank_list, mList) {
            @Override
            protected void convert(ViewHolder holder, RankListBean.DataBean.AllBean bean, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_avatar);
                // Entries without a head image use the local head drawable. Others load a round
                // image with default_avatar as both placeholder and error image.
                if (TextUtils.isEmpty(bean.getHead_img())) {
                    imageView.setImageResource(R.mipmap.head);
                } else {
                    YDSImageLoadHelper.load().displayRoundImage(getContext(), bean.getHead_img(),
                            imageView, R.mipmap.default_avatar, R.mipmap.default_avatar);
                }
                // Commas are removed from the point string before UIUtils.saveOne, and 小时 (hours)
                // is appended; for example, "1,234" becomes "1234" before formatting.
                holder.setText(R.id.tv_credit, UIUtils.saveOne(bean.getPoint().replace(",","")) + "小时");
                holder.setText(R.id.tv_name, bean.getTruename());
                holder.setImageResource(R.id.image_view, R.mipmap.icon_mine_hour);

                // Medal images for the first three rows follow the row position, not getNumber.
                // Every branch sets both ranking views because ListView reuses row views, and a
                // reused row would otherwise keep the previous row's state.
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
                        // Ranks below 10 get a leading zero, so 7 shows as "07" and 12 as "12".
                        holder.setText(R.id.tv_ranking, (bean.getNumber() < 10 ? "0" : "") + bean.getNumber());
                }
            }
        };
        mLvRank.setAdapter(mAdapter);
    }

    /**
     * Type 1 clears the rows before adding. The header is rewritten from the self entry of every
     * response, including appended pages.
     */
    public void freshData(int type, RankListBean.DataBean data) {
        if (type == 1) {
            mList.clear();
        }
        mList.addAll(data.getAll());
        mAdapter.notifyDataSetChanged();


        mTvMyRaking.setText(data.getSelf().getNumber());
        // For the viewer's own hours, commas become dots before UIUtils.saveOne, so "3,5" turns
        // into "3.5", whereas list rows drop the commas.
        String hour = data.getSelf().getPoint().replace(",", ".");
        mTvMyCredit.setText(UIUtils.saveOne(hour) + "小时");

        GlideUtils.setJoinPersonImg(mIvAvatar, data.getSelf().getHead_img());
        mTextViewTruename.setText(data.getSelf().getTruename());
        mIvMineIcon.setImageResource(R.mipmap.icon_mine_hour);
    }

}
