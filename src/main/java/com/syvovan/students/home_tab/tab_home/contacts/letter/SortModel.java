/*
 * Plain data holder for one contacts-list entry: a display name, the letter it is sorted under, an
 * org id and first org name, and the list of user beans from the contacts response. It has no
 * logic and only stores and returns what callers set.
 */
package com.syvovan.students.home_tab.tab_home.contacts.letter;

import com.syvovan.students.bean.ContactsBean;

import java.util.List;

/**
 *  通讯录model数据
 */

public class SortModel {

	private String name;
//	拼音首字母
	private String sortLetters;
   	private String orgid;
	private String first_orgname;
	/**
	 * setUserlist keeps the caller's list reference without copying it, so later changes to that
	 * list show up here.
	 */
	private List<ContactsBean.DataBean.UserlistBean> userlist;


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public String getFirst_orgname() {
		return first_orgname;
	}

	public void setFirst_orgname(String first_orgname) {
		this.first_orgname = first_orgname;
	}

	public List<ContactsBean.DataBean.UserlistBean> getUserlist() {
		return userlist;
	}

	public void setUserlist(List<ContactsBean.DataBean.UserlistBean> userlist) {
		this.userlist = userlist;
	}
}
