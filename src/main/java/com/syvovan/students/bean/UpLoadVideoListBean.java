package com.syvovan.students.bean;

/**
 * Reply of the video upload requests.
 */
public class UpLoadVideoListBean extends BaseBean {

}
