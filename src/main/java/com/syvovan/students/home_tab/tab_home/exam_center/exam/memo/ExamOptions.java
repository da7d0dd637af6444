/*
 * Holds one exam's answer-sheet state in memory: four question lists, one per question bean kind,
 * plus an integer-keyed map of fill-in answers and a list of integers. ExamOptionsManager hands
 * out a single shared instance, so whatever one screen puts in these collections is seen by every
 * later caller of queryExamMemo.
 */
package com.syvovan.students.home_tab.tab_home.exam_center.exam.memo;

import com.syvovan.students.home_tab.tab_home.live.https.entity.JoinExaminOutputBean.DataBean.ChoiceQuBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.JoinExaminOutputBean.DataBean.DetermineQuBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.JoinExaminOutputBean.DataBean.FillQuBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.JoinExaminOutputBean.DataBean.SingleChoiceQuBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ExamOptions {
    /**
     * Every collection starts empty, so a getter returns null only after its setter has been given
     * null.
     */
    private List<SingleChoiceQuBean> singleChoiceQuBeanList = new ArrayList<>();
    private List<ChoiceQuBean> choiceQuBeanList = new ArrayList<>();
    private List<DetermineQuBean> determineQuBeanList = new ArrayList<>();
    private List<FillQuBean> fillQuBeanList = new ArrayList<>();
    /**
     * Public and without a setter, so callers either fill this map through the getter or assign
     * the field directly; LinkedHashMap iterates entries in insertion order, not key order.
     */
    public LinkedHashMap<Integer, String> mExaminCenterAnswerMap = new LinkedHashMap<>();//考试中心填空答案
    public List<Integer> mExaminFillAnswerList = new ArrayList<>();//考试中心填空时间

    /**
     * Getters return the stored list itself, so changes the caller makes to it change this
     * object's state.
     */
    public List<SingleChoiceQuBean> getSingleChoiceQuBeanList() {
        return singleChoiceQuBeanList;
    }

    /**
     * Setters keep the caller's list reference rather than copying its items.
     */
    public void setSingleChoiceQuBeanList(List<SingleChoiceQuBean> singleChoiceQuBeanList) {
        this.singleChoiceQuBeanList = singleChoiceQuBeanList;
    }

    public List<ChoiceQuBean> getChoiceQuBeanList() {
        return choiceQuBeanList;
    }

    public void setChoiceQuBeanList(List<ChoiceQuBean> choiceQuBeanList) {
        this.choiceQuBeanList = choiceQuBeanList;
    }

    public List<DetermineQuBean> getDetermineQuBeanList() {
        return determineQuBeanList;
    }

    public void setDetermineQuBeanList(List<DetermineQuBean> determineQuBeanList) {
        this.determineQuBeanList = determineQuBeanList;
    }

    public List<FillQuBean> getFillQuBeanList() {
        return fillQuBeanList;
    }

    public void setFillQuBeanList(List<FillQuBean> fillQuBeanList) {
        this.fillQuBeanList = fillQuBeanList;
    }

    public LinkedHashMap<Integer, String> getmExaminCenterAnswerMap() {
        return mExaminCenterAnswerMap;
    }


    public List<Integer> getmExaminFillAnswerList() {
        return mExaminFillAnswerList;
    }

    public void setmExaminFillAnswerList(List<Integer> mExaminFillAnswerList) {
        this.mExaminFillAnswerList = mExaminFillAnswerList;
    }
}
