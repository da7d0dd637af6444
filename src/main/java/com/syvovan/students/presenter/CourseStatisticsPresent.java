/*
 * Raw BasePresenter subclass with no members, adding no behavior.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;

public class CourseStatisticsPresent extends BasePresenter {

}
