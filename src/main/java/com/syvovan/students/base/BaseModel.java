package com.syvovan.students.base;

/**
 * Local store of the presenters.
 */
public interface BaseModel {

    void spSave(String key, Object value);

    void saveBean2Sp(String key, Object value);
}
