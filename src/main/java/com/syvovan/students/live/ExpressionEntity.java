package com.syvovan.students.live;

/**
 * 描述：表情模型类
 */

public class ExpressionEntity {
    //表情位置
    public int resId;
    //表情字符
    public String character;
}
