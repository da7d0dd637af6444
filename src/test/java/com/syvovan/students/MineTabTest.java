/*
 * Covers the mine tab of the home screen and the screens it opens, each checked against data the
 * server holds. Many tests first create something through one screen, such as a collection, a
 * post, a like, a finished course or a download, then confirm another screen lists it. mineTab
 * switches the home screen to the tab and records the fragment in `shown`; the @After hook
 * unregisters every recorded fragment from EventBus. Server values are read by reflection through
 * call and server. Several static helpers (intent, server, text, texts, readCourse, shares) are
 * used by other test classes too.
 */
package com.syvovan.students;

import static com.syvovan.students.AppTestSupport.follow;
import static com.syvovan.students.AppTestSupport.tap;
import static com.syvovan.students.AppTestSupport.type;
import static com.syvovan.students.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.home_tab.HomeActivity;
import com.syvovan.students.home_tab.tab_course.CourseDetailActivity;
import com.syvovan.students.home_tab.tab_find.FindImageDetailActivity;
import com.syvovan.students.home_tab.tab_find.publish.PublishFileTencentActivity;
import com.syvovan.students.home_tab.tab_home.knowledge.KnowledgeActivity;
import com.syvovan.students.home_tab.tab_mine.CertificateActivity;
import com.syvovan.students.home_tab.tab_mine.ErrorsQuestionActivity;
import com.syvovan.students.home_tab.tab_mine.FansListActivity;
import com.syvovan.students.home_tab.tab_mine.FragmentThree;
import com.syvovan.students.home_tab.tab_mine.MineFragment;
import com.syvovan.students.home_tab.tab_mine.MyCollectionActivity;
import com.syvovan.students.home_tab.tab_mine.MyCollectionPublishFragment;
import com.syvovan.students.home_tab.tab_mine.MyCreditActivity;
import com.syvovan.students.home_tab.tab_mine.MyDownloadActivity;
import com.syvovan.students.home_tab.tab_mine.MyExperienceCenterActivity;
import com.syvovan.students.home_tab.tab_mine.MyPublishActivity;
import com.syvovan.students.home_tab.tab_mine.MyTrainReprotActivity;
import com.syvovan.students.home_tab.tab_mine.RankActivity;
import com.syvovan.students.home_tab.tab_mine.ReceiveLikeActivity;
import com.syvovan.students.home_tab.tab_mine.StudentDocumentsActivity;
import com.syvovan.students.home_tab.tab_mine.account.LoginActivity;
import com.syvovan.students.home_tab.tab_mine.account.RegisterActivity;
import com.syvovan.students.webview.ShareActivity;
import com.syvovan.students.webview.TbsActivity;
import com.syvovan.students.webview.WebViewActivity;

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
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The mine tab (fourth tab of the home screen) and the screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    /** The tab shows the profile; the daily check-in counts once a day; the avatar opens the cropping picker. */
    @Test
    public void mineTabShowsTheProfileChecksInOnceAndPicksACroppedAvatar() throws IOException {
        HomeActivity home = AppTestSupport.logIn("13900000012", "mine123");
        // The profile is filled from a server reply, so every field is read only after the name
        // has arrived.
        mineTab(home);
        waitFor("the profile", () -> "孙七".equals(text(home, R.id.tv_name)));
        assertEquals("华南区", text(home, R.id.tv_organization));
        assertEquals("20", text(home, R.id.tv_my_integral));
        assertEquals("要记得每天打卡哦～", text(home, R.id.tv_sign));

        tap(home, R.id.tv_sign);
        // A successful check-in empties the sign text.
        waitFor("the check-in", () -> "".equals(text(home, R.id.tv_sign)));
        // Points go from 20 to 25, so one check-in is worth 5.
        assertEquals("25", server("value", "13900000012", "point"));
        ShadowToast.reset();
        tap(home, R.id.tv_sign);
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        // A second check-in on the same day is refused with a toast.
        assertEquals("今天已经打过卡了", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the points at 25.
        assertEquals("25", server("value", "13900000012", "point"));

        // signature: typed in the dialog, stored by the server
        tap(home, R.id.iv_signature);
        // The signature dialog is the latest dialog shown after the tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class, null)).setText("好好学习");
        // With text given, find climbs to the clickable container of the confirm label, so the
        // click reaches its listener.
        find(dialog.getWindow().getDecorView(), TextView.class, "确定").performClick();
        waitFor("the signature", () -> "好好学习".equals(text(home, R.id.tv_signature)));
        // stored URL-encoded, as the seed's signatures are
        assertEquals("%E5%A5%BD%E5%A5%BD%E5%AD%A6%E4%B9%A0", server("value", "13900000012", "content"));

        // avatar: the picker crops a square; the home screen uploads the picture and the tab saves its address
        tap(home, R.id.iv_avatar);
        // The avatar tap starts a picker for a result; the extras are checked to ensure the pick
        // is square and cropped.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertTrue(pick.intent.getBooleanExtra("crop", false));
        assertEquals(1f, pick.intent.getFloatExtra("crop_ratio", 0f), 0f);
        // The bytes only need to come back unchanged from the server, so a tiny file in the cache
        // directory is enough.
        File picked = new File(home.getCacheDir(), "avatar.png");
        byte[] avatar = {(byte) 0x89, 'P', 'N', 'G'};
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(avatar);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        // Delivers the picker's answer the way the picker would: RESULT_OK with the chosen paths
        // under select_result.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // The saved avatar address contains /uploads/ once the upload and save have both finished.
        waitFor("the new avatar", () -> server("value", "13900000012", "head_img").contains("/uploads/"));
        // Saving the avatar leaves the signature untouched.
        assertEquals("%E5%A5%BD%E5%A5%BD%E5%AD%A6%E4%B9%A0", server("value", "13900000012", "content"));
        // the saved address serves the uploaded picture
        try (InputStream in = new URL(server("value", "13900000012", "head_img")).openStream()) {
            // Downloading the saved address must return exactly the bytes written above.
            assertArrayEquals(avatar, in.readAllBytes());
        }
    }

    /** Collections (the documents page opens them), four tabs; a course collected on its page is listed with the others, and search filters them;
     *  a post collected on its page is listed under shares, and un-collected there it stays out when the page opens again. */
    @Test
    public void collectionsShowACourseTheUserCollected() {
        HomeActivity home = AppTestSupport.logIn("13800000001", "123456");
        CourseDetailActivity course = Robolectric.buildActivity(CourseDetailActivity.class, new Intent().putExtra("course_id", "202")).setup().get();
        // The course page is usable once its task list has rows.
        waitFor("the course", () -> ((ListView) course.findViewById(R.id.lv_course_list)).getAdapter().getCount() > 0);
        tap(course, R.id.right_icon_btn);
        // Collecting goes through the page's bottom dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_collect).performClick();
        waitFor("the collection", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        StudentDocumentsActivity documents = documents(home);
        // Sends the documents page's action for the collections, as its web button would.
        bridge(documents, "{\"action\":\"MyAttention\",\"type\":\"course\"}");
        MyCollectionActivity screen = follow(documents, MyCollectionActivity.class);
        // The collections screen has exactly four tabs.
        assertEquals(4, ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.view_pager)).getAdapter().getCount());
        ListView list = screen.findViewById(R.id.list_view);
        // The list must show the course just collected along with one collected before.
        waitFor("the collected courses", () -> list.getAdapter() != null && texts(list).contains("班组管理实务") && texts(list).contains("安全生产基础"));
        EditText search = screen.findViewById(R.id.et_search);
        search.setText("班组");
        // Typing alone does not filter; the search runs on the IME search action.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Exactly one course matches the search text.
        waitFor("the search", () -> list.getAdapter().getCount() == 1 && texts(list).contains("班组管理实务"));

        // The post is opened by an int task_id and the type "user".
        FindImageDetailActivity post = Robolectric.buildActivity(FindImageDetailActivity.class, new Intent().putExtra("task_id", 504).putExtra("type", "user")).setup().get();
        waitFor("the post", () -> texts(post.getWindow().getDecorView()).contains("收银流程图解"));
        tap(post, R.id.ivFindImageDetailMore);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_find_collect).performClick();
        waitFor("the post's collection", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // shares opens the collections anew each time, so its list reflects the server's current
        // state.
        RecyclerView shares = shares(documents);
        waitFor("the collected post", () -> texts(shares).contains("收银流程图解"));
        for (int i = 0; i < shares.getChildCount(); i++) {
            View row = shares.getChildAt(i);
            // Finds the row by its title and taps its icon, which un-collects the post from this
            // list.
            if ("收银流程图解".equals(((TextView) row.findViewById(R.id.tv_text)).getText().toString())) row.findViewById(R.id.iv_good).performClick();
        }
        waitFor("the un-collection", () -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView again = shares(documents);
        // Waits for another collected post first, so the absence check below runs on a loaded
        // list.
        waitFor("the collected posts", () -> texts(again).contains("橱窗布置分享"));
        assertFalse(texts(again).contains("收银流程图解"));
    }

    /** The share tab of the collections, as the documents page opens them. */
    static RecyclerView shares(StudentDocumentsActivity documents) {
        // Opens collections through the same bridge action as the course tab, then switches the
        // pager to index 1.
        bridge(documents, "{\"action\":\"MyAttention\",\"type\":\"course\"}");
        MyCollectionActivity screen = follow(documents, MyCollectionActivity.class);
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Idling the main looper lets the pager create the fragment, so it can be found below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCollectionPublishFragment) return f.requireView().findViewById(R.id.rv_pubu);
        }
        // Fails the test when the share tab's fragment never appeared.
        throw new AssertionError("the collections show no share tab");
    }

    /** A post the user publishes shows in my publications (the documents page opens the share tab). */
    @Test
    public void myPublicationsShowAPostIPublished() throws IOException {
        HomeActivity home = AppTestSupport.logIn("13900000011", "mine123");
        File picture = new File(home.getCacheDir(), "window.jpg");
        // The picture's bytes only need to exist as a file for the upload.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, (byte) 0xFF, (byte) 0xD9});
        ArrayList<String> files = new ArrayList<>();
        files.add(picture.getPath());
        PublishFileTencentActivity publish = Robolectric.buildActivity(PublishFileTencentActivity.class, new Intent()
                .putExtra("FILE_TYPE", "image").putExtra("FILE_LIST", files).putExtra("TITLE", "试衣间整理").putExtra("CONTENT", "整理后更宽敞")).setup().get();
        tap(publish, R.id.tv_publish_file_publish);
        // Publishing ends when the progress dialog's state text reads upload succeeded.
        waitFor("the upload", () -> "上传成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_file_state)).getText().toString()));

        StudentDocumentsActivity documents = documents(home);
        // Sends the documents page's own action to open my publications on the share tab.
        bridge(documents, "{\"action\":\"MyPublish\",\"type\":\"share\"}");
        MyPublishActivity screen = follow(documents, MyPublishActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        waitFor("my post", () -> list.getAdapter() != null && texts(list).contains("试衣间整理"));
    }

    /** Fans, opened from the mine tab; following a fan back (or no longer) is what the list shows when opened again. */
    @Test
    public void fansListShowsWhoFollowsMeAndKeepsAFollow() {
        HomeActivity home = AppTestSupport.logIn("13800000001", "123456");
        mineTab(home);
        // The profile shows one fan before the list is opened.
        waitFor("the profile", () -> "1".equals(text(home, R.id.tv_fans)));
        ListView list = fans(home);
        View row = list.getChildAt(0);
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Stores the icon before the tap, so the check works whichever way the follow starts.
        int before = icon(row);
        row.findViewById(R.id.iv_pay_attention).performClick();
        // Waits for the first row's icon to change after the tap.
        waitFor("the follow", () -> icon(list.getChildAt(0)) != before);

        ListView again = fans(home);
        // Reopening reads the server again. If the icon was add before, it must now be non;
        // otherwise it must be add.
        assertEquals(before == R.mipmap.add ? R.mipmap.non : R.mipmap.add, icon(again.getChildAt(0)));
    }

    /** A like another user gives shows in my likes received, with the total; the row opens the post. */
    @Test
    public void receivedLikesShowALikeAndOpenThePost() {
        AppTestSupport.logIn("13900000012", "mine123");
        FindImageDetailActivity post = Robolectric.buildActivity(FindImageDetailActivity.class, new Intent().putExtra("task_id", 501).putExtra("type", "user")).setup().get();
        waitFor("the post", () -> texts(post.getWindow().getDecorView()).contains("门店陈列小技巧"));
        tap(post, R.id.ivFindImageDetailLike);
        // The like is confirmed by the icon changing to the red drawable, identified by its
        // resource id.
        waitFor("the like", () -> shadowOf(((ImageView) post.findViewById(R.id.ivFindImageDetailLike)).getDrawable()).getCreatedFromResId() == R.mipmap.icon_course_red);

        // A second account logs in; its likes received must include the like given above.
        HomeActivity home = AppTestSupport.logIn("13800000002", "abc123");
        mineTab(home);
        tap(home, R.id.tv_my_like);
        ReceiveLikeActivity screen = follow(home, ReceiveLikeActivity.class);
        ListView list = screen.findViewById(R.id.lv_like);
        waitFor("the likes", () -> list.getAdapter() != null && texts(list).contains("孙七"));
        // The total shown in the header equals the number of like rows.
        assertEquals(String.valueOf(list.getAdapter().getCount()), text(screen, R.id.tv_my_integral));
        View row = list.getChildAt(0);
        assertEquals("孙七", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("门店陈列小技巧", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // Clicking the first row opens the post with task_id 501.
        list.performItemClick(row, 0, 0);
        assertEquals(501, follow(screen, FindImageDetailActivity.class).getIntent().getIntExtra("task_id", 0));
    }

    /** Credits, as the mine tab opens them (type, title and rule link); a course the user finishes adds its credit and a row. */
    @Test
    public void creditsShowTheTotalAndTheHistory() {
        // Reading course 203 for 21 seconds finishes it and grants its credit, as readCourse waits
        // for.
        readCourse("13900000014", Duration.ofSeconds(21));
        MyCreditActivity screen = Robolectric.buildActivity(MyCreditActivity.class, intent("MyCredit", "学分规则")).setup().get();
        assertEquals("我的学分", text(screen, R.id.head_title));
        ListView list = screen.findViewById(R.id.lv_credit_history);
        waitFor("the credits", () -> list.getAdapter() != null && texts(list).contains("完成课程《新产品知识培训》"));
        // One finished course gives a total of 1.
        assertEquals("1", text(screen, R.id.tv_credit));
        tap(screen, R.id.iv_rule);
        TbsActivity rule = follow(screen, TbsActivity.class);
        // The rule screen gets the RULE extra that intent placed on this screen.
        assertEquals("https://academy.example/app/rule/x.html", rule.getIntent().getStringExtra("url"));
    }

    /** Rankings, three tabs; the credit tab shows the leaders and my credit, the study-time tab my hours studied. */
    @Test
    public void rankingShowsTheLeadersMyCreditAndMyHours() {
        // Six minutes of reading is 0.1 hour, the value the study-time tab must show.
        readCourse("13900000015", Duration.ofMinutes(6));
        // No TYPE extra, only the rule title.
        RankActivity screen = Robolectric.buildActivity(RankActivity.class, intent(null, "排行榜规则")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("my credit", () -> "1分".equals(text(screen, R.id.tv_my_credit)));
        ListView list = screen.findViewById(R.id.lv_rank);
        waitFor("the leaders", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        List<String> shown = texts(list);
        // Checks order: the first leader's name must appear before the second in the list's texts.
        // The full list is the failure message.
        assertTrue(shown.toString(), shown.indexOf("李四") >= 0 && shown.indexOf("李四") < shown.indexOf("张三"));

        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.contentViewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment hours = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof FragmentThree) hours = f;
        TextView mine = hours.requireView().findViewById(R.id.tv_my_credit);
        // 6 minutes divided by 60 gives 0.1 hour.
        waitFor("my hours", () -> "0.1小时".equals(mine.getText().toString()));
    }

    /** The user reads the web courseware of course 203 (its only task) for this long, from the course page, and closes it. */
    static void readCourse(String phone, Duration time) {
        // Logs in with mine123, so only accounts with that password can be used here.
        AppTestSupport.logIn(phone, "mine123");
        CourseDetailActivity course = Robolectric.buildActivity(CourseDetailActivity.class, new Intent().putExtra("course_id", "203")).setup().get();
        waitFor("the course", () -> ((ListView) course.findViewById(R.id.lv_course_list)).getAdapter().getCount() > 0);
        ((ListView) course.findViewById(R.id.lv_course_list)).performItemClick(null, 0, 0);
        WebViewActivity web = follow(course, WebViewActivity.class);
        // Advancing the main looper's clock by `time` lets the page's timers count that long as
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        // Finishing and idling let the page report its reading time before the server is checked.
        web.finish();
        shadowOf(Looper.getMainLooper()).idle();
        // The server marks credit as given with the value 1 once the course counts as finished.
        waitFor("the finished course", () -> "1".equals(server("value", phone, "givecredit")));
    }

    /** Certificates. */
    @Test
    public void certificatesListMine() {
        AppTestSupport.logIn("13800000001", "123456");
        CertificateActivity screen = Robolectric.buildActivity(CertificateActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_certificate);
        waitFor("the certificates", () -> list.getAdapter() != null && texts(list).contains("门店管理初级证书"));
    }

    /** The errors book (exam part's screen and endpoint) opens from the mine tab. */
    @Test
    public void errorsBookOpensFromTheMineTab() {
        HomeActivity home = AppTestSupport.logIn("13800000001", "123456");
        mineTab(home);
        tap(home, R.id.mImageViewMineWrong);
        ErrorsQuestionActivity book = follow(home, ErrorsQuestionActivity.class);
        // The title confirms the errors book screen was opened.
        assertEquals("错题本", text(book, R.id.tv_common_title));
    }

    /** A new account's documents page opens from the mine tab and loads its archive page; the page's certificates link (JS bridge) opens them. */
    @Test
    public void studentDocumentsOpenForANewUser() throws IOException {
        String phone = "13900000013";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_register);
        RegisterActivity register = follow(login, RegisterActivity.class);
        type(register, R.id.et_input_account, phone);
        // Sending the code makes the server generate one for this phone, which is read back by
        // reflection.
        tap(register, R.id.tv_send_code);
        String[] code = new String[1];
        // Polls the server's store until a code exists for the phone, keeping it in code[0].
        waitFor("the code", () -> (code[0] = (String) call("server.Store", "smsCode", phone)) != null);
        type(register, R.id.et_input_code, code[0]);
        type(register, R.id.et_input_password, "pass123");
        ((CheckBox) register.findViewById(R.id.cb_protocal)).setChecked(true);
        tap(register, R.id.iv_sign_up);
        // A successful registration returns to the login screen.
        follow(register, LoginActivity.class);

        StudentDocumentsActivity screen = documents(AppTestSupport.logIn(phone, "pass123"));
        assertEquals("我的红旗档案", text(screen, R.id.mTextViewTitle));
        android.webkit.WebView web = screen.findViewById(R.id.mBridgeWebView);
        // Robolectric records the address the WebView was asked to load without fetching it.
        String address = shadowOf(web).getLastLoadedUrl();
        assertTrue(address.startsWith("https://academy.example/app/archives.html"));
        // the page the WebView loads (Robolectric's WebView does not fetch it), and its certificates link, tapped
        String page;
        // The page is fetched over HTTP here and read as UTF-8.
        try (InputStream in = new URL(address).openStream()) {
            page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        // The archive page is generated for this phone number.
        assertTrue(page.contains(phone + "的学员档案"));
        // Captures the href of the certificates link in group 1.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("<a href=\"([^\"]+)\">我的证书</a>").matcher(page);
        assertTrue(link.find());
        // Hands the link to the page's WebViewClient as if it were tapped, and the client opens
        // the certificates screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        follow(screen, CertificateActivity.class);
    }

    /** Training reports. */
    @Test
    public void trainingReportsListMine() {
        AppTestSupport.logIn("13800000001", "123456");
        MyTrainReprotActivity screen = Robolectric.buildActivity(MyTrainReprotActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits for the adapter and one known report title.
        waitFor("the reports", () -> list.getAdapter() != null && texts(list).contains("门店管理培训班"));
    }

    /** Experience centre: my class and its members. */
    @Test
    public void experienceCentreShowsMyClassmates() {
        AppTestSupport.logIn("13800000001", "123456");
        MyExperienceCenterActivity screen = Robolectric.buildActivity(MyExperienceCenterActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // The list shows both the class and at least one of its members.
        waitFor("the class", () -> list.getAdapter() != null && texts(list).contains("门店管理培训班") && texts(list).contains("李四"));
    }

    /** Medal rules open the rule page; the float button shares the campaign page; downloads list the files the knowledge base saved. */
    @Test
    public void medalRulesShareAndDownloads() {
        HomeActivity home = AppTestSupport.logIn("13800000001", "123456");
        // the home tab asks for the running campaign, which the float button shares
        waitFor("the campaign", () -> MyApplication.getApplication().activityMsgToggle == 1);
        MineFragment mine = mineTab(home);
        waitFor("the profile", () -> "张三".equals(text(home, R.id.tv_name)));
        // Taps until the started intent is the rule page. getNextStartedActivity consumes each
        // intent, so taps made before the profile loads produce nothing, and any other intent is
        // dropped.
        waitFor("the rules", () -> {
            tap(home, R.id.tv_medal);
            Intent next = shadowOf(home).getNextStartedActivity();
            return next != null && "https://academy.example/app/rule/medal.html".equals(next.getStringExtra("url"))
                    && TbsActivity.class.getName().equals(next.getComponent().getClassName());
        });

        // The float button is visible because the campaign flag was set.
        assertEquals(View.VISIBLE, mine.requireView().findViewById(R.id.mYDSFloatImageView).getVisibility());
        tap(mine.requireView().findViewById(R.id.mYDSFloatImageView));
        ShareActivity share = follow(home, ShareActivity.class);
        assertEquals("https://school.example/h5/campaign.html", share.getIntent().getStringExtra("url"));

        // in the knowledge base the user chooses all (the files that may be downloaded) and downloads them
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Opens the knowledge base from the home grid, after the pause that grid items need
        // between taps.
        HomeTabTest.tapAfterPause(HomeTabTest.gridItem(HomeTabTest.grid(home), "知识平台"));
        KnowledgeActivity knowledge = follow(home, KnowledgeActivity.class);
        RecyclerView files = knowledge.findViewById(R.id.list_knowledge_content);
        // The knowledge base lists three files, of which only some may be downloaded.
        waitFor("the files", () -> files.getAdapter() != null && files.getAdapter().getItemCount() == 3);
        // Clicks choose, select all and download in that order; each later button assumes the
        // state set by the earlier one.
        for (int id : new int[]{R.id.tv_knowledge_choose, R.id.tv_knowledge_selectAll, R.id.tv_knowledge_download}) {
            knowledge.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // a ButterKnife button takes a click again once the main thread ran
        }
        // Files are saved under the package name's zsk folder on external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), home.getPackageName() + "/zsk");
        String[] saved = {"员工手册_801_1765500000.doc", "陈列标准PDF_802_1765600000.pdf"};
        // Only two of the three files are saved, each named by title, id and a number.
        waitFor("the downloads", () -> new File(dir, saved[0]).isFile() && new File(dir, saved[1]).isFile());
        tap(home, R.id.tv_download);
        MyDownloadActivity downloads = follow(home, MyDownloadActivity.class);
        assertEquals("我的下载", text(downloads, R.id.tv_common_title));
        // texts collects every TextView, so each download row must contain only its file name, and
        // the order must match.
        assertEquals(List.of(saved), texts(downloads.findViewById(R.id.lv_download)));
    }

    // ---- helpers

    /** Home screens of earlier tests stay alive in the JVM: their mine tabs must not answer this test's events. */
    private static final List<MineFragment> shown = new ArrayList<>();

    @After
    public void closeMineTabs() {
        // Unregisters only the fragments still registered, since unregistering an unregistered
        // subscriber is not needed.
        for (MineFragment f : shown) if (EventBus.getDefault().isRegistered(f)) EventBus.getDefault().unregister(f);
        shown.clear();
    }

    static MineFragment mineTab(HomeActivity home) {
        // Tapping the person bar switches the home screen to the mine tab.
        home.findViewById(R.id.person_bar).performClick();
        // Idling runs the fragment transaction, so the fragment is in the manager below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                // Recorded so the @After hook can unregister it from EventBus.
                shown.add((MineFragment) f);
                return (MineFragment) f;
            }
        }
        throw new AssertionError("the mine tab shows no MineFragment");
    }

    /** The mine tab's documents button (it works once the profile has loaded) opens the documents page. */
    static StudentDocumentsActivity documents(HomeActivity home) {
        mineTab(home);
        Intent[] next = new Intent[1];
        waitFor("the documents page", () -> {
            // Taps the documents button until it starts something other than a login page. Taps
            // made before the profile loads start nothing.
            tap(home, R.id.mImageViewMineDocument);
            return (next[0] = shadowOf(home).getNextStartedActivity()) != null && !AppTestSupport.lateLoginPage(next[0]);
        });
        assertEquals(StudentDocumentsActivity.class.getName(), next[0].getComponent().getClassName());
        // Builds the documents page from the intent the tap produced, with the same extras.
        return Robolectric.buildActivity(StudentDocumentsActivity.class, next[0]).setup().get();
    }

    /** The documents page sends an action through its JS bridge, as its buttons do. */
    static void bridge(StudentDocumentsActivity page, String json) {
        android.webkit.WebView web = page.findViewById(R.id.mBridgeWebView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://submitFromWeb/" + android.net.Uri.encode(json));
    }

    /** Opens the fans list from the mine tab and returns it once it shows its rows. */
    static ListView fans(HomeActivity home) {
        tap(home, R.id.tv_fans);
        ListView list = follow(home, FansListActivity.class).findViewById(R.id.lv_news_list);
        // The list counts as shown once a known fan's name appears.
        waitFor("the fans", () -> list.getAdapter() != null && texts(list).contains("李四"));
        return list;
    }

    /** The follow icon a fan's row shows (R.mipmap.non: followed back, R.mipmap.add: not). */
    static int icon(View row) {
        // Reads the resource id the follow icon's drawable was created from.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_pay_attention)).getDrawable()).getCreatedFromResId();
    }

    /** The extras MineFragment sends: TYPE, and the rule's TITLE and RULE. */
    static Intent intent(String type, String rule) {
        Bundle bundle = new Bundle();
        // TYPE is left out when null, as for the ranking screen.
        if (type != null) bundle.putString("TYPE", type);
        bundle.putString("TITLE", rule);
        // Every screen built with this helper gets the same rule address.
        bundle.putString("RULE", "https://academy.example/app/rule/x.html");
        return new Intent().putExtras(bundle);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Calls a static MineApi test method in the server's class loader. */
    static String server(String method, String phone, String key) {
        // String.valueOf turns a null result into the text null, not an exception.
        return String.valueOf(call("server.MineApi", method, phone, key));
    }

    /** Calls a static method with String parameters of a server class (the server runs outside Robolectric's class loader). */
    static Object call(String type, String method, String... args) {
        Class<?>[] types = new Class<?>[args.length];
        // Every parameter type is String, so the server method must take only String parameters.
        java.util.Arrays.fill(types, String.class);
        try {
            // The cast passes args as the varargs array, so each string becomes its own argument.
            return ClassLoader.getSystemClassLoader().loadClass(type).getMethod(method, types).invoke(null, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Every text shown in the list's rows (list views are laid out first). */
    static List<String> texts(View list) {
        // Lays the view out at 1080 by 5000 so list rows exist. Any view can be passed, such as a
        // window's decor view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> out = new ArrayList<>();
        collect(list, out);
        return out;
    }

    /** The first view of this type (with this text, for a TextView), or its clickable parent. */
    static View find(View view, Class<?> type, String text) {
        // With a null text, the first instance of the type matches; with a text, the view is cast
        // to TextView, so the type must be a TextView type.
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
        // Returns null when nothing in the tree matches.
        return null;
    }

    private static void collect(View view, List<String> out) {
        // Takes every TextView, whatever its visibility, unlike LiveTest's collect, which keeps
        // only VISIBLE ones.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
