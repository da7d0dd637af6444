package com.syvovan.students.https.entity;

/**
 * 扫码考试判断：code 200 可进入考试，否则提示 msg
 */
public class QrJudgeOutputBean extends BaseBean<Object> {
}
