/*
 * Receiver for a single question delivered as a QuestionEntity.
 */
package com.syvovan.students.live;

import com.zalrerex.sdk.module.QuestionEntity;

public interface IDispatchQuestion {
    void setQuestion(QuestionEntity questionEntity);
}
