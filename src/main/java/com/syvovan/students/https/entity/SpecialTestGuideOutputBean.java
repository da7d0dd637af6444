package com.syvovan.students.https.entity;

public class SpecialTestGuideOutputBean {
}
