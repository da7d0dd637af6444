/*
 * Declares the calls between the groups screen and its presenter: the view receives toasts and the
 * group list, and the presenter loads one page of groups.
 */
package com.syvovan.students.ui.contacts.group;

import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.GroupsBean;

import java.util.List;

public interface GroupsContract {
  interface ContactsView extends BaseView {
    void showToast(String str);

    void setDatas(List<GroupsBean.DataBean> dataBeanList);

    void freshData(int Refrash, List<GroupsBean.DataBean> mStudentsList);
  }

  interface ContactsImpl {
    void requestData(int page, int limit);
  }
}
