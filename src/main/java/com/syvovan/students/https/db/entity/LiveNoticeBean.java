package com.syvovan.students.https.db.entity;

public class LiveNoticeBean {
}
