/*
 * Picks a live-streaming engine by type string and returns it behind the HxLiveMethodListener
 * interface.
 */
package com.syvovan.students.huanxin.live;

// 环信直播方法管理类
public class HxLiveManager {
    public static final String TYPE_INTERNAL_TRAIN = "type_internal_train"; //内训直播
    public static final String TYPE_COURSE = "type_course"; //课程直播
    public static final String TYPE_DEFAULT = TYPE_COURSE; //默认课程直播

    public static HxLiveMethodListener init() {
        return init(TYPE_COURSE);
    }

    public static HxLiveMethodListener init(String type) {
        HxLiveMethodListener liveMethodListener = null;
        // A null type throws NullPointerException, because a switch on a String dereferences it.
        switch (type) {
            case TYPE_INTERNAL_TRAIN:
                liveMethodListener = new HxITLiveEngine();
                break;
            // Any other string, including TYPE_COURSE or an unknown value, gets the course engine.
            default:
                liveMethodListener = new HxCourseLiveEngine();
                break;
        }
        return liveMethodListener;
    }

}
