/*
 * Loads and routes the data for the home screen's IndexContract.IndexView. Each public method runs
 * only while a view is attached. It builds an ISubscriber whose four callbacks (code200, code300,
 * error, success) push results into that view, then pairs the matching
 * RetrofitHelper.resetRetrofit() call with the view's bindAutoDispose value through
 * ObservableHelper and subscribes. requestData spreads one response over notices, a merged
 * task/training list, courses, news, banners and live items. sign, showRedPoint, isSignUp and
 * indexFloatButton each send one request. The presenter keeps no fields, so calls can be made in
 * any order and never affect each other.
 */
package com.syvovan.students.presenter;

import com.alibaba.fastjson.JSONObject;
import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.IndexBean;
import com.syvovan.students.bean.IndexFloatButtonBean;
import com.syvovan.students.bean.SQBean;
import com.syvovan.students.contract.IndexContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexPresenter extends BasePresenter<IndexContract.IndexView> implements IndexContract.IndexImpl {

    @Override
    public void requestData() {
        // Without an attached view the method returns at once: no loading indicator, no request.
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<IndexBean> subscriber = new ISubscriber<IndexBean>() {

                @Override
                public void code200(IndexBean response) {
                    // The response must carry a notice list, because size() is called on it
                    // directly; when it is empty, notice() is simply not called.
                    if (response.getData().getNotice_list().size() > 0) {
                        getView().notice(response.getData().getNotice_list());
                    }
                    //任务列表
                    List<IndexBean.DataBean.TrainTaskListBean.TrainTaskBean> mList = new ArrayList<>();
                    // Tasks and trainings are flattened into one list of TrainTaskBean, with tasks
                    // first in server order followed by trainings; the type field is what tells
                    // them apart later. Example: 2 tasks and 3 trainings give 5 items, indices 0–1
                    // tagged renwu and 2–4 tagged peixun.
                    for (int i = 0; i < response.getData().getTrain_task_list().getTask().size(); i++) {
                        IndexBean.DataBean.TrainTaskListBean.TrainTaskBean bean = new IndexBean.DataBean.TrainTaskListBean.TrainTaskBean();
                        bean.setId(response.getData().getTrain_task_list().getTask().get(i).getId());
                        bean.setTitle(response.getData().getTrain_task_list().getTask().get(i).getTitle());
                        // Task fields have other names (plan_pic, starttime, endtime), so they are
                        // copied into cover, startdate and enddate to give both kinds the same
                        // shape.
                        bean.setCover(response.getData().getTrain_task_list().getTask().get(i).getPlan_pic());
                        bean.setStartdate(response.getData().getTrain_task_list().getTask().get(i).getStarttime());
                        bean.setEnddate(response.getData().getTrain_task_list().getTask().get(i).getEndtime());
                        bean.setAddress(response.getData().getTrain_task_list().getTask().get(i).getAddress());
                        // Task items never get time, member_status or shift; only the training
                        // loop below fills those.
                        bean.setType("renwu");
                        mList.add(bean);
                    }
                    //培训列表
                    for (int j = 0; j < response.getData().getTrain_task_list().getTeain().size(); j++) {
                        IndexBean.DataBean.TrainTaskListBean.TrainTaskBean bean = new IndexBean.DataBean.TrainTaskListBean.TrainTaskBean();
                        bean.setId(response.getData().getTrain_task_list().getTeain().get(j).getId());
                        bean.setTitle(response.getData().getTrain_task_list().getTeain().get(j).getTitle());
                        bean.setCover(response.getData().getTrain_task_list().getTeain().get(j).getCover());
                        bean.setStartdate(response.getData().getTrain_task_list().getTeain().get(j).getStartdate());
                        bean.setEnddate(response.getData().getTrain_task_list().getTeain().get(j).getEnddate());
                        bean.setAddress(response.getData().getTrain_task_list().getTeain().get(j).getAddress());
                        // getDataX supplies the time field, which only training items carry.
                        bean.setTime(response.getData().getTrain_task_list().getTeain().get(j).getDataX());
                        bean.setMember_status(response.getData().getTrain_task_list().getTeain().get(j).getMember_status());
                        bean.setShift(response.getData().getTrain_task_list().getTeain().get(j).getShift());

                        bean.setType("peixun");
                        mList.add(bean);
                    }
                    // The merged list is passed even when empty, unlike notices and live items,
                    // which are skipped when empty.
                    getView().task(mList);

                    getView().recommendedCourses(response.getData().getRecommend_course_list());
                    getView().consultation(response.getData().getNews_list());

                    getView().banner(response.getData().getBanner_list());

                    // isShowLive always receives the visibility flag, while live() receives data
                    // only when at least one entry exists; with zero live items the view gets
                    // false and no list.
                    getView().isShowLive(response.getData().getLive_list().size() > 0);
                    if (response.getData().getLive_list().size() > 0) {
                        getView().live(response.getData().getLive_list());
                    }

                    // Refresh end and loading dismissal come only after every section has been
                    // handed over.
                    getView().freshCompleted();
                    getView().hideLoading();

                }

                // The code300 branch updates no section and only reports the server message.
                @Override
                public void code300(IndexBean response) {
                    // 非数据类错误提示
                    getView().freshCompleted();
                    getView().showToast(response.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    // Only the message is shown; the numeric code is not passed to the view.
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(IndexBean response) {
                    // success passes the whole response to the generic onSuccess instead of
                    // splitting it into sections as code200 does.
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(response);
                }
            };

            // The Observable for the index call is combined with the view's bindAutoDispose value
            // and subscribed with the callbacks above.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().indexCallback(),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    /**
     * Forwards off_id, sign_type and time unchanged to offlineSignCallback; unlike requestData it
     * does not call showLoading first.
     */
    public void sign(String off_id, String sign_type, String time){

        if (isViewAttached()) {
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {

                @Override
                public void code200(BaseBean response) {
                    // On code200 only the server message is shown; the view gets no other update.
                    getView().showToast(response.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void code300(BaseBean response) {
                    // 非数据类错误提示
                    getView().freshCompleted();
                    getView().showToast(response.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(BaseBean response) {
                    // success shows the message through ToastUtils directly, besides passing the
                    // response to onSuccess.
                    ToastUtils.showShort(response.getMsg());
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(response);
                }
            };

            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().offlineSignCallback(off_id,sign_type,time),
                    getView().bindAutoDispose()).subscribe(subscriber);

        }

    }

    @Override
    public void showRedPoint() {
        // Fetches the unseen-message count; no loading indicator is shown first.
        if (isViewAttached()) {

            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {

                @Override
                public void code200(BaseBean response) {

                    // getData() is turned to text and parsed again with fastjson, so data must be
                    // non-null and its toString must be JSON holding integer is_show and num;
                    // getInteger yields null for a missing key, and unboxing that into int throws.
                    JSONObject lJSONObject = JSONObject.parseObject(response.getData().toString());
                    int is_show = lJSONObject.getInteger("is_show");//：0/1 是否有消息 1有，0没有
                    int num = lJSONObject.getInteger("num");//：消息数量
                    // The count is passed even when it is 0, so the view decides how a zero count
                    // looks.
                    getView().showNosee(num);


                }

                @Override
                public void code300(BaseBean response) {
                    getView().freshCompleted();
                    getView().showToast(response.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(BaseBean response) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(response);
                }
            };

            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getAllNoseeNum(),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    /**
     * Sends off_id and shift_id to checkUserInIhiftsCallback; sqBean is final so the anonymous
     * subscriber can capture it and pass it on unchanged.
     */
    public void isSignUp(String off_id,final String shift_id, final SQBean sqBean){
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {

                @Override
                public void code200(BaseBean response) {
                    getView().showToast(response.getMsg());
                    // JumpToTest is reached only from code200; code300 and error show a message
                    // and leave navigation alone.
                    getView().JumpToTest(sqBean);
                    getView().hideLoading();
                }

                @Override
                public void code300(BaseBean response) {
                    // 非数据类错误提示
                    getView().freshCompleted();
                    getView().showToast(response.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(BaseBean response) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(response);
                }
            };

            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().checkUserInIhiftsCallback(off_id,shift_id),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }

    }

    /**
     * Requests the floating button data, showing loading first.
     */
    public void indexFloatButton() {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<IndexFloatButtonBean> subscriber = new ISubscriber<IndexFloatButtonBean>() {

                @Override
                public void code200(IndexFloatButtonBean response) {
                    // response.getData() goes unchanged to showButtonImage; no check is made for
                    // null data.
                    getView().showButtonImage(response.getData());
                    getView().hideLoading();
                }

                @Override
                public void code300(IndexFloatButtonBean response) {
                    getView().freshCompleted();
                    getView().showToast(response.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(IndexFloatButtonBean response) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(response);
                }
            };

            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().indexFloatButton(),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

}
