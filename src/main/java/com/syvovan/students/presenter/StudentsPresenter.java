/*
 * Serves the students screen: it loads a paged list of PuBuListBean entries and toggles a like on
 * one entry. requestData keeps no page state. The caller passes the page, page 1 is handed to the
 * view as a refresh, and any other page is handed over as more data. likeOrNot picks like or
 * cancel from the entry's current rating. On a code200 result it changes the entry, its heart
 * image and its count text directly rather than through the view. Both methods do nothing without
 * an attached view.
 */
package com.syvovan.students.presenter;

import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.PuBuListBean;
import com.syvovan.students.contract.StudentsContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.utils.ToastUtils;

import java.util.List;

public class StudentsPresenter extends BasePresenter<StudentsContract.StudentsView>
        implements StudentsContract.StudentsImpl {
    @Override
    public void requestData(final int page, String search,String find_type) {
        if (isViewAttached()){
            ISubscriber<PuBuListBean> subscriber = new ISubscriber<PuBuListBean>() {
                @Override
                public void code200(PuBuListBean t) {
                    // Page 1 goes to refreshData and every other page number to loadMoreData. No
                    // end-of-list check is made here; only the code300 and error callbacks send
                    // LoadCompleted(true).
                    List<PuBuListBean.PuBuBean> beanList = t.getData();
                    if (page == 1){
                        getView().refreshData(beanList);
                    }else {
                        getView().loadMoreData(beanList);
                    }
                    getView().hideLoading();
                }

                @Override
                public void code300(PuBuListBean t) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();

                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();

                }

                @Override
                public void success(PuBuListBean t) {

                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            // Asks for 20 entries per page with the fixed value user, plus the caller's search
            // text and find_type.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .getFindList(page + "", "20","user", search,find_type), getView().bindAutoDispose())
                    .subscribe(subscriber);
        }
    }

    @Override
    public void likeOrNot(final PuBuListBean.PuBuBean bean,final ImageView imageview,final TextView textView) {
        if (isViewAttached()) {
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    // The entry is changed in place only after the server confirms. Example:
                    // is_rating 0 and good_num 5 becomes is_rating 1 and good_num 6, with the
                    // xin_sel image and the text 6. Calling again sends cancel and brings it back
                    // to 0, 5 and xin_nor.
                    if (bean.getIs_rating() == 0) {
                        bean.setIs_rating(1);
                        bean.setGood_num(bean.getGood_num() + 1);
                        imageview.setImageResource(R.mipmap.xin_sel);
                    } else {
                        bean.setIs_rating(0);
                        bean.setGood_num(bean.getGood_num() - 1);
                        imageview.setImageResource(R.mipmap.xin_nor);
                    }
                    textView.setText(bean.getGood_num() + "");
                    getView().hideLoading();
                }

                @Override
                public void code300(BaseBean t) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    // Messages here go straight to ToastUtils instead of through the view's
                    // showToast.
                    ToastUtils.showShort(t.getMsg());

                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    ToastUtils.showShort(msg);

                }

                @Override
                public void success(BaseBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            String type ;
            // The action is chosen from the rating before the request: 0 sends like and any other
            // value sends cancel, matching the two branches in code200.
            if (bean.getIs_rating() == 0){
                type = "like";
            }else {
                type = "cancel";
            }
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .FindLike(bean.getId() + "",type ), getView().bindAutoDispose())
                    .subscribe(subscriber);
        }
    }
}
