/*
 * An empty activity whose behaviour comes entirely from BaseActivity.
 */
package com.syvovan.students.home_tab.tab_home.live;

import com.syvovan.students.home_tab.BaseActivity;

public class LiveTalkerActivity extends BaseActivity {
}
