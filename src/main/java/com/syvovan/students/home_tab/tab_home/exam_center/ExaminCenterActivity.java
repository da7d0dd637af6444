/*
 * Exam-center screen with two swipeable pages, current exams and history, plus a scan button in
 * the header. onCreate sets the title and scan icon and reads an optional "INDEX" extra as the
 * starting page. initViewPager then builds the pager, selects that page and keeps the tab styling
 * in step through switchTab. The scan button opens CaptureActivity for a result. onActivityResult
 * parses the scanned text as JSON and, by its "type", asks the server through RetrofitHelper
 * whether the user may enter. On code 200 it opens ExaminCenterDetailActivity or TestActivity with
 * the ids as extras; otherwise it toasts the server message.
 */
package com.syvovan.students.home_tab.tab_home.exam_center;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_course.TestActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.https.entity.QrJudgeOutputBean;
import com.syvovan.students.https.entity.TestDataBean;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.zxing.android.CaptureActivity;
import com.syvovan.students.utils.zxing.bean.ZxingConfig;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.brivenor.utils.YDSToastHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ContentView(R.layout.activity_examin_center)
public class ExaminCenterActivity extends BaseActivity {

    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;
    @ViewInject(R.id.iv_common_right)
    ImageView mIv_common_right;

    @ViewInject(R.id.tv_examin_tab_current)
    TextView mTv_examin_tab_current;
    @ViewInject(R.id.v_examin_tab_current)
    View mV_examin_tab_current;
    @ViewInject(R.id.tv_examin_tab_history)
    TextView mTv_examin_tab_history;
    @ViewInject(R.id.v_examin_tab_history)
    View mV_examin_tab_history;

    @ViewInject(R.id.vp_examin_center)
    ViewPager mVp_examin_center;

    /**
     * Page shown first: 0 is the current-exams page and 1 is history. It comes from the INDEX
     * extra and stays 0 when there is none.
     */
    private int index = 0;
    /**
     * Matched in onActivityResult so that only the scanner's result is parsed.
     */
    private int REQUEST_CODE_SCAN = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTv_common_title.setText("考试中心");
        mIv_common_right.setImageResource(R.mipmap.icon_scan);

        // The extras are null when the activity is started without any, and index then keeps its
        // default of 0.
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            index = bundle.getInt("INDEX", 0);
        }

        // Must run after index is read, because initViewPager selects that page and styles its
        // tab.
        initViewPager();
    }

    /**
     * xUtils routes clicks on these four views here: back, the two tab titles, and the scan icon.
     */
    @Event(value = {R.id.iv_common_left, R.id.tv_examin_tab_current, R.id.tv_examin_tab_history, R.id.iv_common_right})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
            case R.id.iv_common_right:
                Intent intent = new Intent(this, CaptureActivity.class);
                /*扫码配置*/
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(false);//是否播放扫描声音
                config.setShake(false);//是否震动
                config.setDecodeBarCode(false);//是否扫描条形码
                config.setFullScreenScan(false);//是否全屏扫描
                intent.putExtra("zxingConfig", config);
                // The decoded text comes back in onActivityResult under this request code.
                startActivityForResult(intent, REQUEST_CODE_SCAN);
                break;
            case R.id.tv_examin_tab_current:
                // switchTab restyles the tabs at once. setCurrentItem also fires onPageSelected,
                // which restyles them again when the page actually changes.
                switchTab(0);
                mVp_examin_center.setCurrentItem(0);
                break;
            case R.id.tv_examin_tab_history:
                switchTab(1);
                mVp_examin_center.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests and cancelled scans (resultCode not RESULT_OK) fall through
        // without any action.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                    .setTipWord("无法识别该二维码")
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                    .create();
            if (data != null) {
                // The scanner returns the decoded QR text in the "codedContent" extra.
                String content = data.getStringExtra("codedContent");
                Log.i("ScanLog", "二维码 content = " + content);
                try {
                    // Text that is not a JSON object, or that lacks a key read below, throws
                    // JSONException and ends in the "cannot recognise" toast. For example,
                    // {"type":"scan","exam_id":12} leads to checkQrJudge("scan", 12).
                    JSONObject jsonObject = new JSONObject(content);
                    String type = jsonObject.getString("type");
                    if (type.equals("scan")) {
                        int examin_id = jsonObject.getInt("exam_id");
                        checkQrJudge(type, examin_id);
                    } else if (type.equals("offline")) {//线下考试
                        String off_id = jsonObject.getString("off_id");
                        String shift_id = jsonObject.getString("shift_id");
                        String test_id = jsonObject.getString("test_id");
                        checkOfflineJudge(off_id, shift_id, test_id);
                    } else if (type.equals("test")) {
                        String off_id = jsonObject.getString("off_id");
                        String shift_id = jsonObject.getString("shift_id");
                        String test_id = jsonObject.getString("test_id");
                        checkOfflineJudge(off_id, shift_id, test_id);
                    } else {
                        YDSToastHelper.getInstance().showLongToast("二维码无法识别");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    YDSToastHelper.getInstance().showLongToast("二维码无法识别");
                }
            }
        }
    }

    /**
     * Asks the server whether this exam id may be entered. type and examin_id are passed on
     * unchanged to the detail screen.
     */
    private void checkQrJudge(String type, int examin_id) {
        RetrofitHelper.getInstance()
                .initService()
                .qrCodeJudge(examin_id)
                .enqueue(new Callback<QrJudgeOutputBean>() {
                    @Override
                    public void onResponse(Call<QrJudgeOutputBean> call, Response<QrJudgeOutputBean> response) {

                        QrJudgeOutputBean qrJudgeOutputBean = response.body();
                        // response.body() is null on a non-2xx HTTP status, so such an answer is
                        // dropped here.
                        if (qrJudgeOutputBean == null) return;
                        // Only code 200 opens the detail screen. EXAMIN_FROM 2 tells it that the
                        // entry came from a scan.
                        if (qrJudgeOutputBean.getCode() == 200) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("EXAMIN_ID", examin_id);
                            bundle.putString("EXAMIN_TYPE", type);
                            bundle.putInt("EXAMIN_FROM", 2);
                            IntentUtils.startActivity(ExaminCenterActivity.this, ExaminCenterDetailActivity.class, bundle);
                        } else {
                            // Any other code shows the message the server sent.
                            YDSToastHelper.getInstance().showLongToastBottom(qrJudgeOutputBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<QrJudgeOutputBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Only off_id and shift_id are sent to the server. test_id is passed on to TestActivity only
     * after the check passes.
     */
    private void checkOfflineJudge(String off_id, String shift_id, String test_id) {
        RetrofitHelper.getInstance()
                .initService()
                .check_user_in_ihifts(off_id, shift_id)
                .enqueue(new Callback<TestDataBean>() {
                    @Override
                    public void onResponse(Call<TestDataBean> call, Response<TestDataBean> response) {

                        TestDataBean testDataBean = response.body();
                        // A missing body, for example on a non-2xx status, drops the answer
                        // silently.
                        if (testDataBean == null) return;
                        if (testDataBean.getCode() == 200) {
                            Bundle bundle = new Bundle();
                            bundle.putString("off_id", off_id);
                            bundle.putString("shift_id", shift_id);
                            bundle.putString("test_id", test_id);
                            // TestActivity gets all three ids as string extras under their JSON
                            // key names.
                            IntentUtils.startActivity(ExaminCenterActivity.this, TestActivity.class, bundle);
                        } else {
                            YDSToastHelper.getInstance().showLongToastBottom(testDataBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<TestDataBean> call, Throwable t) {

                    }
                });
    }

    private void initViewPager() {
        // A limit of 2 covers both pages, so neither fragment is destroyed while the user swipes
        // between them.
        mVp_examin_center.setOffscreenPageLimit(2);
        // getItem is called only when the fragment manager holds no fragment for that position
        // yet. Fragments restored after recreation are reused instead of the new instances.
        mVp_examin_center.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int i) {
                switch (i) {
                    case 0:
                        return new ExaminCenterCurrentFragment();
                    case 1:
                        return new ExaminCenterHistoryFragment();
                    default:
                        // Never reached while getCount returns 2. It falls back to the
                        // current-exams page.
                        return new ExaminCenterCurrentFragment();
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }
        });
        // No page-change listener is attached yet, so the initial tab styling has to be applied by
        // the direct switchTab call.
        mVp_examin_center.setCurrentItem(index);
        switchTab(index);
        // Keeps the tab titles and underlines in step when the user swipes instead of tapping a
        // tab.
        mVp_examin_center.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                switchTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Bolds the chosen tab title and shows its underline; the other tab is set to the normal
     * typeface with its underline INVISIBLE, which keeps its layout space. Values other than 0 and
     * 1 leave the styling unchanged.
     */
    private void switchTab(int index) {
        switch (index) {
            case 0:
                mTv_examin_tab_current.setTypeface(Typeface.DEFAULT_BOLD);
                mV_examin_tab_current.setVisibility(View.VISIBLE);
                mTv_examin_tab_history.setTypeface(Typeface.DEFAULT);
                mV_examin_tab_history.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mTv_examin_tab_current.setTypeface(Typeface.DEFAULT);
                mV_examin_tab_current.setVisibility(View.INVISIBLE);
                mTv_examin_tab_history.setTypeface(Typeface.DEFAULT_BOLD);
                mV_examin_tab_history.setVisibility(View.VISIBLE);
                break;
        }
    }
}
