/*
 * Loads data for the integral, credit and likes screens and pushes it into a MyIntegralView
 * through its callback methods. Each request method first checks that the view is attached. It
 * then builds an ISubscriber whose code200, code300, error and success handlers drive the view's
 * refresh, load-more, loading and toast state, and subscribes it to a RetrofitHelper call wrapped
 * by ObservableHelper. The three list requests share one page counter that advances after every
 * code200 reply. It also picks screen titles, asks whether shopping is open and fetches one news
 * item's detail.
 */
package com.syvovan.students.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.syvovan.students.R;
import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.IndexBean;
import com.syvovan.students.bean.NewsBean;
import com.syvovan.students.bean.PointListBean;
import com.syvovan.students.bean.ShoppingOpenBean;
import com.syvovan.students.contract.MyIntegralContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.home_tab.tab_mine.MineFragment;
import com.syvovan.students.utils.JsonUtils;
import com.syvovan.students.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralPresenter extends BasePresenter<MyIntegralContract.MyIntegralView> implements MyIntegralContract.MyIntegralImpl {

    private List<IndexBean.DataBean> mList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. requestIntegralData, requestCreditData and
     * requestLikesData all read and advance this same field, and only a freshType of 1 resets it.
     * For example, integral pages 1 and 2 followed by a credit call with freshType 2 asks the
     * credit endpoint for page 3.
     */
    private int page = 1;


    /**
     * Asks the server through clickJudgeMessage whether shopping is open; nothing is sent while
     * the view is detached.
     */
    @Override
    public void isOpen() {
        if (isViewAttached()) {

            ISubscriber<ShoppingOpenBean> subscriber = new ISubscriber<ShoppingOpenBean>() {
                @Override
                public void code200(ShoppingOpenBean t) {
                    // A code200 reply only forwards the data value to isOpenShopping and leaves
                    // the refresh, load-more and loading states as they were.
                    getView().isOpenShopping(t.getData());
                }

                @Override
                public void code300(ShoppingOpenBean t) {
                    // A code300 reply ends the refresh, sets load completed to false and shows the
                    // server message, but does not hide the loading indicator; error and success
                    // do hide it.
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
                public void success(ShoppingOpenBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(t);
                }

            };
            // The observable is wrapped with the view's bindAutoDispose result before the
            // subscriber attaches, the same pattern every request in this class uses.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().clickJudgeMessage(), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    /**
     * Chooses the title string resource for a MineFragment type constant and hands it to the view.
     * This method does not check isViewAttached.
     */
    @Override
    public void createdTitle(String type) {
        // A null or empty type sends no title at all.
        if (!TextUtils.isEmpty(type)) {
            String title = "";
            if (type.equals(MineFragment.MyCredit)) {
                title = UIUtils.getString(R.string.my_credit_title);
            } else if (type.equals(MineFragment.MyIntegral)) {
                title = UIUtils.getString(R.string.my_integral_title);
            } else if (type.equals(MineFragment.ReceiveLike)) {
                title = UIUtils.getString(R.string.my_like_title);
            }
            // A non-empty type matching none of MyCredit, MyIntegral or ReceiveLike sends an empty
            // title.
            getView().createdTitle(title);
        }
    }

    /**
     * Loads one page of the integral list through pointListCallback. freshType 1 restarts from
     * page 1, and any other value continues from the shared page counter.
     */
    @Override
    public void requestIntegralData(int freshType) {
        if (isViewAttached()) {
            if (freshType == 1) {
                page = 1;
            }
            ISubscriber<PointListBean> subscriber = new ISubscriber<PointListBean>() {
                @Override
                public void code200(PointListBean t) {
                    // Worked example: on page 1 an empty list shows the empty state, and 7 items
                    // call LoadCompleted(true) because fewer than 10 arrived. A full page of 10
                    // makes no LoadCompleted call, so that state stays unchanged. Here page is
                    // still the one that was requested.
                    if (page == 1 && t.getData().getList().size() == 0) {
                        getView().showEmpty();
                    } else if (t.getData().getList().size() < 10) {
                        getView().LoadCompleted(true);
                    }
                    // Mode 1 is passed for the first page and mode 2 for later pages, again using
                    // page before it advances.
                    if (page == 1) {
                        getView().freshIntegralData(1, t.getData());
                    } else {
                        getView().freshIntegralData(2, t.getData());
                    }
                    // page advances only here, so after a code300 or error reply the next call
                    // asks for the same page again.
                    page++;
                    getView().freshCompleted();
                }

                @Override
                public void code300(PointListBean t) {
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
                public void success(PointListBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(t);
                }

            };
            // The page number is sent as a string with a fixed page size of "10", the same count
            // the code200 threshold checks against.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().pointListCallback(page + "", "10"), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    /**
     * Same paging flow as requestIntegralData, but against getGiveListCallback. Results still go
     * to freshIntegralData and share the same page counter.
     */
    @Override
    public void requestCreditData(int freshType) {
        if (isViewAttached()) {
            if (freshType == 1) {
                page = 1;
            }
            ISubscriber<PointListBean> subscriber = new ISubscriber<PointListBean>() {
                @Override
                public void code200(PointListBean t) {
                    if (page == 1 && t.getData().getList().size() == 0) {
                        getView().showEmpty();
                    } else if (t.getData().getList().size() < 10) {
                        getView().LoadCompleted(true);
                    }
                    if (page == 1) {
                        getView().freshIntegralData(1, t.getData());
                    } else {
                        getView().freshIntegralData(2, t.getData());
                    }
                    page++;
                    getView().freshCompleted();
                }

                @Override
                public void code300(PointListBean t) {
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
                public void success(PointListBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(t);
                }

            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getGiveListCallback(page + "", "10"), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    /**
     * Same paging flow again, against ratingListCallback, with results delivered through
     * freshIntegralData and the shared page counter.
     */
    @Override
    public void requestLikesData(int freshType) {
        if (isViewAttached()) {
            if (freshType == 1) {
                page = 1;
            }
            ISubscriber<PointListBean> subscriber = new ISubscriber<PointListBean>() {
                @Override
                public void code200(PointListBean t) {
                    if (page == 1 && t.getData().getList().size() == 0) {
                        getView().showEmpty();
                    } else if (t.getData().getList().size() < 10) {
                        getView().LoadCompleted(true);
                    }
                    if (page == 1) {
                        getView().freshIntegralData(1, t.getData());
                    } else {
                        getView().freshIntegralData(2, t.getData());
                    }
                    page++;
                    getView().freshCompleted();
                }

                @Override
                public void code300(PointListBean t) {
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
                public void success(PointListBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(t);
                }

            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().ratingListCallback(page + "", "10"), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }


    /**
     * Fetches one notice through get_notice_message with the given id and type, without touching
     * the page counter or list state.
     */
    @Override
    public void getNewsDetail(String news_id, String type) {
        if (isViewAttached()) {
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {

                @Override
                public void code200(BaseBean t) {
                    // The generic data field is turned into JSON text by JsonUtils.x2json and then
                    // parsed into NewsBean.DataBean, so its shape must match that class.
                    String data = JsonUtils.x2json(t.getData());
                    NewsBean.DataBean bean = JsonUtils.json2Class(data, NewsBean.DataBean.class);
                    Log.i("Robin", "bean = " + bean.toString());
                    // The view receives the bean before the loading indicator is hidden.
                    getView().refreshViewData(bean);
                    getView().hideLoading();
                }

                @Override
                public void code300(BaseBean t) {
                    // code300 and success only hide the loading indicator, with no message and no
                    // refresh.
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(BaseBean t) {
                    getView().hideLoading();
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().get_notice_message(news_id, type), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

}
