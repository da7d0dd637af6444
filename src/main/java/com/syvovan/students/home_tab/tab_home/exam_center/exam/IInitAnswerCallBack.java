/*
 * Delivers prepared answers as an insertion-ordered map from string key to answer strings.
 */
package com.syvovan.students.home_tab.tab_home.exam_center.exam;

import java.util.LinkedHashMap;
import java.util.List;

public interface IInitAnswerCallBack {
    void initResult(LinkedHashMap<String, List<String>> answerMap);
}
