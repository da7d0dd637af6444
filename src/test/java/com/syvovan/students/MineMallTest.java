/*
 * Exercises the points balance, the points mall, a commodity's details and exchange, and the order
 * history, all against the shared server. Server values and screen texts are read with
 * MineTabTest's static helpers, so both classes use the same reflective access and layout sizes.
 * details and confirm are local helpers: the first opens a commodity by id and waits for it to
 * load, the second taps a dialog action by its text. The second test turns the server's mall flag
 * off by reflection and turns it back on in a finally block, because that flag outlives the test.
 */
package com.syvovan.students;

import static com.syvovan.students.AppTestSupport.follow;
import static com.syvovan.students.AppTestSupport.tap;
import static com.syvovan.students.AppTestSupport.waitFor;
import static com.syvovan.students.MineTabTest.intent;
import static com.syvovan.students.MineTabTest.server;
import static com.syvovan.students.MineTabTest.text;
import static com.syvovan.students.MineTabTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.home_tab.tab_mine.CommodityDetailsActivity;
import com.syvovan.students.home_tab.tab_mine.MyIntegralActivity;
import com.syvovan.students.home_tab.tab_mine.ShopBillListActivity;
import com.syvovan.students.home_tab.tab_mine.ShoppingMallActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Points and the points mall; the server checks the balance, the stock and the mall's open flag. */
@RunWith(RobolectricTestRunner.class)
public class MineMallTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void pointsOpenTheMallAndAnExchangeSpendsThePointsAndShowsInTheHistory() {
        // Each test logs in itself; the balances asserted below belong to this account.
        AppTestSupport.logIn("13900000011", "mine123");
        // intent supplies the same TYPE, TITLE and RULE extras the mine tab sends when it opens
        // this screen.
        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class, intent("MyIntegral", "积分规则")).setup().get();
        waitFor("the balance", () -> "100".equals(text(points, R.id.tv_credit)));
        // the mall button opens the mall once the server's open flag has arrived (its own request)
        waitFor("the open mall", () -> {
            // A tap made before the open flag arrives starts nothing, so the loop taps on every
            // poll.
            tap(points, R.id.iv_more);
            // peekNextStartedActivity leaves the intent in the queue, so follow can still take it
            // on the next line.
            return shadowOf(points).peekNextStartedActivity() != null;
        });
        ShoppingMallActivity mall = follow(points, ShoppingMallActivity.class);
        RecyclerView goods = mall.findViewById(R.id.recyclerview);
        // Waits for both the adapter and one known product, since the adapter is set before the
        // goods arrive.
        waitFor("the goods", () -> goods.getAdapter() != null && texts(goods).contains("笔记本"));

        CommodityDetailsActivity detail = details(1);
        tap(detail, R.id.iv_btn_exchange);
        confirm("确定兑换");
        // The exchange is confirmed in a dialog, and the server's answer comes back as this toast.
        waitFor("the exchange", () -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // The balance falls from 100 to 50, so this commodity's exchange spends 50 points.
        assertEquals("50", server("value", "13900000011", "point"));

        // The order history is a separate screen built on its own; it loads the orders from the
        // server.
        ShopBillListActivity bills = Robolectric.buildActivity(ShopBillListActivity.class).setup().get();
        ListView list = bills.findViewById(R.id.lv_news_list);
        // The exchanged item must be listed with its waiting-for-shipment status.
        waitFor("the order", () -> list.getAdapter() != null && texts(list).contains("笔记本") && texts(list).contains("等待发货"));
    }

    @Test
    public void theServerRefusesWhenTheMallIsClosedOrThePointsDoNotCoverIt() throws Exception {
        AppTestSupport.logIn("13900000012", "mine123");
        // too dear: the detail page already blocks it with the server's is_bill
        CommodityDetailsActivity dear = details(2);
        // Clears earlier toasts so the latest one can only come from this tap.
        ShadowToast.reset();
        tap(dear, R.id.iv_btn_exchange);
        // Asserted without waiting: the detail page refuses this tap locally, using the is_bill
        // value it received with the commodity.
        assertEquals("积分不足不可以兑换", ShadowToast.getTextOfLatestToast());

        // affordable, but the mall closes before the exchange is sent: the server refuses it
        CommodityDetailsActivity cheap = details(4);
        setMallOpen(false);
        try {
            // The balance is read before the attempt, so the equality check below shows that the
            // refusal spent nothing.
            String before = server("value", "13900000012", "point");
            ShadowToast.reset();
            tap(cheap, R.id.iv_btn_exchange);
            confirm("确定兑换");
            // Waits for any toast, then checks it is the closed-mall message and not another one.
            waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("积分商城暂未开放", ShadowToast.getTextOfLatestToast());
            assertEquals(before, server("value", "13900000012", "point"));

            MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class, intent("MyIntegral", "积分规则")).setup().get();
            // Waits for the balance to load before tapping the mall button; the closed flag is
            // read separately from the server.
            waitFor("the balance", () -> !text(points, R.id.tv_credit).isEmpty());
            ShadowToast.reset();
            tap(points, R.id.iv_more);
            // With the mall closed, the mall button shows the closed toast instead of opening the
            // mall.
            assertEquals("积分商城暂未开放", ShadowToast.getTextOfLatestToast());
        } finally {
            // Always reopens the mall, even when an assertion fails, because later tests rely on
            // the server's open flag.
            setMallOpen(true);
        }
    }

    private static CommodityDetailsActivity details(int id) {
        // CommodityId is passed as an int extra.
        Intent intent = new Intent().putExtra("CommodityId", id);
        CommodityDetailsActivity detail = Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup().get();
        // The name stays empty until the server's commodity data arrives, so this wait marks the
        // page as loaded.
        waitFor("the commodity", () -> !text(detail, R.id.tv_commodity_name).isEmpty());
        return detail;
    }

    /** Taps the dialog action with this text. */
    private static void confirm(String action) {
        // Uses the latest dialog, so the dialog to confirm must be the last one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = find(dialog.getWindow().getDecorView(), action);
        assertTrue("no action " + action, button != null);
        button.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View v = view;
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        // Searches depth first and returns the first match in child order; it returns null when no
        // text matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void setMallOpen(boolean open) throws Exception {
        // Reflective failures propagate unchanged, which is why the method and its caller declare
        // throws Exception.
        ClassLoader.getSystemClassLoader().loadClass("server.MineApi").getMethod("setMallOpen", boolean.class).invoke(null, open);
    }
}
