package com.syvovan.students.home_tab.tab_home.live.https.entity;

public class EaseLiveInfoOutputBean {
}
