/*
 * Implements BaseModel by forwarding both saves to SPUtils; saveBean2Sp passes value before key,
 * the reverse of its own parameter order.
 */
package com.syvovan.students.bean;

import com.syvovan.students.base.BaseModel;
import com.syvovan.students.utils.SPUtils;

public class SpModel implements BaseModel {
    @Override
    public void spSave(String key, Object value) {
        SPUtils.saveObject(key, value);
    }

    @Override
    public void saveBean2Sp(String key, Object value) {
        SPUtils.saveBean2Sp(value, key);
    }
}
