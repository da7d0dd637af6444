package com.syvovan.students;

import static com.syvovan.students.AppTestSupport.follow;
import static com.syvovan.students.AppTestSupport.tap;
import static com.syvovan.students.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.home_tab.HomeActivity;
import com.syvovan.students.home_tab.tab_mine.CertificateActivity;
import com.syvovan.students.home_tab.tab_mine.ErrorsQuestionActivity;
import com.syvovan.students.home_tab.tab_mine.FansListActivity;
import com.syvovan.students.home_tab.tab_mine.MineFragment;
import com.syvovan.students.home_tab.tab_mine.MyCollectionActivity;
import com.syvovan.students.home_tab.tab_mine.MyCreditActivity;
import com.syvovan.students.home_tab.tab_mine.MyDownloadActivity;
import com.syvovan.students.home_tab.tab_mine.MyExperienceCenterActivity;
import com.syvovan.students.home_tab.tab_mine.MyPublishActivity;
import com.syvovan.students.home_tab.tab_mine.MyTrainReprotActivity;
import com.syvovan.students.home_tab.tab_mine.RankActivity;
import com.syvovan.students.home_tab.tab_mine.ReceiveLikeActivity;
import com.syvovan.students.home_tab.tab_mine.StudentDocumentsActivity;
import com.syvovan.students.webview.ShareActivity;
import com.syvovan.students.webview.TbsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** The mine tab (fourth tab of the home screen) and the screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    /** M1: the tab shows the profile; the daily check-in counts once a day; the avatar opens the cropping picker. */
    @Test
    public void mineTabShowsTheProfileChecksInOnceAndPicksACroppedAvatar() throws IOException {
        HomeActivity home = AppTestSupport.logIn("13900000012", "mine123");
        mineTab(home);
        waitFor("the profile", () -> "孙七".equals(text(home, R.id.tv_name)));
        assertEquals("华南区", text(home, R.id.tv_organization));
        assertEquals("20", text(home, R.id.tv_my_integral));
        assertEquals("要记得每天打卡哦～", text(home, R.id.tv_sign));

        tap(home, R.id.tv_sign);
        waitFor("the check-in", () -> "".equals(text(home, R.id.tv_sign)));
        assertEquals("25", server("value", "13900000012", "point"));
        ShadowToast.reset();
        tap(home, R.id.tv_sign);
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("今天已经打过卡了", ShadowToast.getTextOfLatestToast());
        assertEquals("25", server("value", "13900000012", "point"));

        // signature: typed in the dialog, stored by the server
        tap(home, R.id.iv_signature);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class, null)).setText("好好学习");
        find(dialog.getWindow().getDecorView(), TextView.class, "确定").performClick();
        waitFor("the signature", () -> "好好学习".equals(text(home, R.id.tv_signature)));
        assertEquals("好好学习", server("value", "13900000012", "content"));

        // avatar: the picker crops a square; the home screen uploads the picture and the tab saves its address
        tap(home, R.id.iv_avatar);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertTrue(pick.intent.getBooleanExtra("crop", false));
        assertEquals(1f, pick.intent.getFloatExtra("crop_ratio", 0f), 0f);
        File picked = new File(home.getCacheDir(), "avatar.png");
        byte[] avatar = {(byte) 0x89, 'P', 'N', 'G'};
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(avatar);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        waitFor("the new avatar", () -> server("value", "13900000012", "head_img").contains("/uploads/"));
        assertEquals("好好学习", server("value", "13900000012", "content"));
        // the saved address serves the uploaded picture
        try (InputStream in = new URL(server("value", "13900000012", "head_img")).openStream()) {
            assertArrayEquals(avatar, in.readAllBytes());
        }
    }

    /** M3: collections and attention, four tabs; the course tab lists the collected courses and filters them. */
    @Test
    public void collectionsListTheCollectedCoursesAndSearchFiltersThem() {
        AppTestSupport.logIn("13800000001", "123456");
        MyCollectionActivity screen = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        assertEquals(4, ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.view_pager)).getAdapter().getCount());
        ListView list = screen.findViewById(R.id.list_view);
        waitFor("the collected courses", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(texts(list).contains("门店陈列"));
        EditText search = screen.findViewById(R.id.et_search);
        search.setText("礼仪");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search", () -> list.getAdapter().getCount() == 1);
        assertTrue(texts(list).contains("客户服务礼仪"));
    }

    /** M4: my publications; the share tab lists the user's own posts. */
    @Test
    public void myPublicationsListTheSharesIPosted() {
        AppTestSupport.logIn("13800000001", "123456");
        MyPublishActivity screen = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        waitFor("my shares", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && texts(list).contains("新品陈列技巧"));
    }

    /** M5: fans, opened from the mine tab. */
    @Test
    public void fansListShowsWhoFollowsMe() {
        HomeActivity home = AppTestSupport.logIn("13800000001", "123456");
        mineTab(home);
        waitFor("the profile", () -> "1".equals(text(home, R.id.tv_fans)));
        tap(home, R.id.tv_fans);
        FansListActivity fans = follow(home, FansListActivity.class);
        ListView list = fans.findViewById(R.id.lv_news_list);
        waitFor("the fans", () -> list.getAdapter() != null && texts(list).contains("李四"));
    }

    /** M6: likes received, with their total. */
    @Test
    public void receivedLikesListWhoLikedWhat() {
        AppTestSupport.logIn("13800000001", "123456");
        ReceiveLikeActivity screen = Robolectric.buildActivity(ReceiveLikeActivity.class, intent("ReceiveLike", "集赞规则")).setup().get();
        ListView list = screen.findViewById(R.id.lv_like);
        waitFor("the likes", () -> list.getAdapter() != null && texts(list).contains("新品陈列技巧"));
        assertEquals("8", text(screen, R.id.tv_my_integral));
    }

    /** M8: credits, as the mine tab opens them (type, title and rule link). */
    @Test
    public void creditsShowTheTotalAndTheHistory() {
        AppTestSupport.logIn("13800000001", "123456");
        MyCreditActivity screen = Robolectric.buildActivity(MyCreditActivity.class, intent("MyCredit", "学分规则")).setup().get();
        assertEquals("我的学分", text(screen, R.id.head_title));
        ListView list = screen.findViewById(R.id.lv_credit_history);
        waitFor("the credits", () -> list.getAdapter() != null && texts(list).contains("线下培训结业"));
        assertEquals("12.5", text(screen, R.id.tv_credit));
        tap(screen, R.id.iv_rule);
        TbsActivity rule = follow(screen, TbsActivity.class);
        assertEquals("https://academy.example/app/rule/x.html", rule.getIntent().getStringExtra("url"));
    }

    /** M9: rankings, three tabs; the credit tab shows my place and the leaders. */
    @Test
    public void rankingShowsMyPlaceAndTheLeaders() {
        AppTestSupport.logIn("13800000002", "abc123");
        RankActivity screen = Robolectric.buildActivity(RankActivity.class, intent(null, "排行榜规则")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("my place", () -> "1".equals(text(screen, R.id.tv_my_raking)));
        ListView list = screen.findViewById(R.id.lv_rank);
        waitFor("the leaders", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.indexOf("李四") >= 0 && shown.indexOf("李四") < shown.indexOf("张三"));
        assertTrue(shown.contains("20分"));
    }

    /** M10: certificates. */
    @Test
    public void certificatesListMine() {
        AppTestSupport.logIn("13800000001", "123456");
        CertificateActivity screen = Robolectric.buildActivity(CertificateActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_certificate);
        waitFor("the certificates", () -> list.getAdapter() != null && texts(list).contains("门店管理初级证书"));
    }

    /** M11: the errors book (exam part's screen and endpoint) opens from the mine tab. */
    @Test
    public void errorsBookOpensFromTheMineTab() {
        HomeActivity home = AppTestSupport.logIn("13800000001", "123456");
        mineTab(home);
        tap(home, R.id.mImageViewMineWrong);
        ErrorsQuestionActivity book = follow(home, ErrorsQuestionActivity.class);
        assertEquals("错题本", text(book, R.id.tv_common_title));
    }

    /** M12: student documents load the archive page with the JS bridge. */
    @Test
    public void studentDocumentsLoadTheArchivePage() {
        Intent intent = new Intent().putExtra("TITLE", "我的红旗档案").putExtra("WEB_URL", "https://academy.example/app/archives.html");
        StudentDocumentsActivity screen = Robolectric.buildActivity(StudentDocumentsActivity.class, intent).setup().get();
        android.webkit.WebView web = screen.findViewById(R.id.mBridgeWebView);
        assertEquals("https://academy.example/app/archives.html", shadowOf(web).getLastLoadedUrl());
        // the page asks for the certificates through the JS bridge
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://submitFromWeb/" + android.net.Uri.encode("{\"action\":\"Certificate\"}"));
        follow(screen, CertificateActivity.class);
    }

    /** M13: training reports. */
    @Test
    public void trainingReportsListMine() {
        AppTestSupport.logIn("13800000001", "123456");
        MyTrainReprotActivity screen = Robolectric.buildActivity(MyTrainReprotActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor("the reports", () -> list.getAdapter() != null && texts(list).contains("门店管理培训班"));
    }

    /** M14: experience centre: my class and its members. */
    @Test
    public void experienceCentreShowsMyClassmates() {
        AppTestSupport.logIn("13800000001", "123456");
        MyExperienceCenterActivity screen = Robolectric.buildActivity(MyExperienceCenterActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        waitFor("the class", () -> list.getAdapter() != null && texts(list).contains("门店管理培训班") && texts(list).contains("李四"));
    }

    /** M17: medal rules open the rule page; the float button shares the campaign page; downloads list the files on the device. */
    @Test
    public void medalRulesShareAndDownloads() throws IOException {
        HomeActivity home = AppTestSupport.logIn("13800000001", "123456");
        // the home tab asks for the running campaign, which the float button shares
        waitFor("the campaign", () -> MyApplication.getApplication().activityMsgToggle == 1);
        MineFragment mine = mineTab(home);
        waitFor("the profile", () -> "张三".equals(text(home, R.id.tv_name)));
        waitFor("the rules", () -> {
            tap(home, R.id.tv_medal);
            Intent next = shadowOf(home).getNextStartedActivity();
            return next != null && "https://academy.example/app/rule/medal.html".equals(next.getStringExtra("url"))
                    && TbsActivity.class.getName().equals(next.getComponent().getClassName());
        });

        assertEquals(View.VISIBLE, mine.requireView().findViewById(R.id.mYDSFloatImageView).getVisibility());
        tap(mine.requireView().findViewById(R.id.mYDSFloatImageView));
        ShareActivity share = follow(home, ShareActivity.class);
        assertEquals("https://school.example/h5/campaign.html", share.getIntent().getStringExtra("url"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), home.getPackageName() + "/zsk");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "门店手册_7_2026.pdf"))) {
            out.write(1);
        }
        tap(home, R.id.tv_download);
        MyDownloadActivity downloads = follow(home, MyDownloadActivity.class);
        assertEquals("我的下载", text(downloads, R.id.tv_common_title));
        assertTrue(texts(downloads.findViewById(R.id.lv_download)).contains("门店手册_7_2026.pdf"));
    }

    // ---- helpers

    /** Home screens of earlier tests stay alive in the JVM: their mine tabs must not answer this test's events. */
    private static final List<MineFragment> shown = new ArrayList<>();

    @After
    public void closeMineTabs() {
        for (MineFragment f : shown) if (EventBus.getDefault().isRegistered(f)) EventBus.getDefault().unregister(f);
        shown.clear();
    }

    static MineFragment mineTab(HomeActivity home) {
        home.findViewById(R.id.person_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                shown.add((MineFragment) f);
                return (MineFragment) f;
            }
        }
        throw new AssertionError("the mine tab shows no MineFragment");
    }

    /** The extras MineFragment sends: TYPE, and the rule's TITLE and RULE. */
    static Intent intent(String type, String rule) {
        Bundle bundle = new Bundle();
        if (type != null) bundle.putString("TYPE", type);
        bundle.putString("TITLE", rule);
        bundle.putString("RULE", "https://academy.example/app/rule/x.html");
        return new Intent().putExtras(bundle);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Calls a static MineApi test method in the server's class loader. */
    static String server(String method, String phone, String key) {
        try {
            return String.valueOf(ClassLoader.getSystemClassLoader().loadClass("server.MineApi")
                    .getMethod(method, String.class, String.class).invoke(null, phone, key));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Every text shown in the list's rows (list views are laid out first). */
    static List<String> texts(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> out = new ArrayList<>();
        collect(list, out);
        return out;
    }

    /** The first view of this type (with this text, for a TextView), or its clickable parent. */
    static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            View v = view;
            while (text != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
