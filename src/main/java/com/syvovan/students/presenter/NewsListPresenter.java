/*
 * Drives a message list screen for one notice category through a NewsListView: it marks all
 * messages of a type as read, sets the category title and loads pages of notices. requestData
 * resets the page counter when freshType is 1 and advances it after each code200 reply. The reply
 * handlers update refresh, load-more, loading and toast state on the view. Each network call is
 * skipped when the view is detached and is wrapped with the view's bindAutoDispose.
 */
package com.syvovan.students.presenter;

import android.text.TextUtils;

import com.syvovan.students.R;
import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.NewsBean;
import com.syvovan.students.contract.NewsListContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.MessageCenterActivity;
import com.syvovan.students.utils.UIUtils;

public class NewsListPresenter extends BasePresenter<NewsListContract.NewsListView> implements NewsListContract.NewsListImpl {

    private int page = 1;

    /**
     * Sends editAllMessageStatus for the type and, on a code200 reply, passes the server's code
     * and message to allReadMsg.
     */
    @Override
    public void allRead(String type) {
        if (isViewAttached()) {

            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    getView().allReadMsg(t.getCode(), t.getMsg());
                    getView().freshCompleted();
                }

                @Override
                public void code300(BaseBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().showToast(t.getMsg());
                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(BaseBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(t);
                }

            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().editAllMessageStatus(type), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }


    /**
     * Picks the title that matches the MessageCenterActivity category constant; any other value gives an
     * empty title.
     */
    @Override
    public void createdTitle(String type) {
        if (!TextUtils.isEmpty(type)) {
            String title = "";
            if (type.equals(MessageCenterActivity.PEIXUN)) {
                title = UIUtils.getString(R.string.peixun_tongzhi);
            } else if (type.equals(MessageCenterActivity.KECHENG)) {
                title = UIUtils.getString(R.string.kecheng_tongzhi);
            } else if (type.equals(MessageCenterActivity.GONGGAO)) {
                title = UIUtils.getString(R.string.gonggao_tongzhi);
            } else if (type.equals(MessageCenterActivity.RENWU)) {
                title = UIUtils.getString(R.string.renwu_tongzhi);
            }
            getView().createdTitle(title);
        }
    }

    /**
     * Loads one page of notices of the given type through getNoticeListCallback, sending the page
     * number as a string with page size "20".
     */
    @Override
    public void requestData(final int freshType, final String type) {
        if (isViewAttached()) {
            if (freshType == 1) {
                page = 1;
            }
            ISubscriber<NewsBean> subscriber = new ISubscriber<NewsBean>() {
                @Override
                public void code200(NewsBean t) {
                    // The list goes to freshData before the empty check, so an empty first page
                    // still reaches freshData with mode 1 and then shows the empty state.
                    if (page == 1) {
                        getView().freshData(1, t.getData());
                    } else {
                        getView().freshData(2, t.getData());
                    }
                    // Each branch sets the list's end state. An empty first page calls showEmpty
                    // only, a reply of 6 items gives LoadCompleted(true), and 10 or more gives
                    // LoadCompleted(false).
                    if (page == 1 && t.getData().size() == 0) {
                        getView().showEmpty();
                    } else if (t.getData().size() < 10) {
                        getView().LoadCompleted(true);
                    } else {
                        getView().LoadCompleted(false);
                    }
                    // page advances only after a code200 reply, so a failed call is retried with
                    // the same page.
                    page++;
                    getView().freshCompleted();
                }

                @Override
                public void code300(NewsBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().showToast(t.getMsg());
                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(NewsBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(t);
                }

            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getNoticeListCallback(type, page + "", "20"), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }


    /**
     * Forwards the flag straight to the view's isShow without checking isViewAttached.
     */
    public void isLoading(boolean isShow) {
        getView().isShow(isShow);
    }
}
