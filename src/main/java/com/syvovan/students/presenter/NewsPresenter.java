/*
 * Loads the new-message flags for the four notice categories of the message center and sets its
 * title. requestData parses the reply's data into a TypeNoticeBean and reports a category as new
 * when its is_show equals 1.
 */
package com.syvovan.students.presenter;

import com.alibaba.fastjson.JSON;
import com.syvovan.students.R;
import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.TypeNoticeBean;
import com.syvovan.students.contract.NewsContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.utils.UIUtils;

public class NewsPresenter extends BasePresenter<NewsContract.NewsView> implements NewsContract.NewsImpl {


    /**
     * Sets the fixed news_center title without checking isViewAttached.
     */
    @Override
    public void createdTitle() {
        getView().createdTitle(UIUtils.getString(R.string.news_center));
    }

    @Override
    public void requestData() {
        if (isViewAttached()) {
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {


                @Override
                public void code200(BaseBean t) {
                    // The data field is turned into text with toString and parsed by fastjson. The
                    // text, rain, task and course parts must all be present for the four flags
                    // below.
                    TypeNoticeBean  lTypeNoticeBean = JSON.parseObject(t.getData().toString(),TypeNoticeBean.class);
                    // Any is_show value other than 1, including 0, reports no new messages for
                    // that category.
                    getView().isNewGongGao(lTypeNoticeBean.getText().getIs_show()==1);
                    getView().isNewPeiXun(lTypeNoticeBean.getRain().getIs_show()==1);
                    getView().isNewRenWu(lTypeNoticeBean.getTask().getIs_show()==1);
                    getView().isNewKeCheng(lTypeNoticeBean.getCourse().getIs_show()==1);

                }

                @Override
                public void code300(BaseBean t) {
                    getView().showToast(t.getMsg());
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
                    getView().onSuccess(t);
                }

            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getTypeNoticeNum(), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

}
