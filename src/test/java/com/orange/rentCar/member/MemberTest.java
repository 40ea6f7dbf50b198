/*
 * Exercises member-centre screens against the Backend: each test reaches a screen by clicking from
 * the member centre or the main screen, waits for its texts and compares them with the seeded
 * data. open clears the application's started-activity queue before each click, so next() returns
 * the screen that click started. Some tests change the backend first, through Backend.call
 * commands or form POSTs. Web content is checked by fetching the URL a WebView was last asked to
 * load.
 */
package com.orange.rentCar.member;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.orange.rentCar.AppTest;
import com.orange.rentCar.activity.MainActivity;
import com.orange.rentCar.activity.memberCenter.LoginActivity;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.qlr.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import me.maxwin.view.XListView;

/** Jobs 34-39: orders, violations, long-term rental and about us, system messages, news, coupons. */
public class MemberTest extends AppTest {
    /**
     * Clearing first keeps next() from returning a screen that an earlier click started and
     * nothing took.
     */
    private <T extends Activity> T open(Activity from, int id) throws ClassNotFoundException {
        shadowOf(app).clearNextStartedActivities();
        from.findViewById(id).performClick();
        return next();
    }

    private void awaitText(Activity a, int id, String part) {
        await(part, () -> texts(a.findViewById(id)).contains(part));
    }

    /**
     * Robolectric's WebView renders nothing and only records the URL it was asked to load, so page
     * fetches that URL to check the content.
     */
    private static String loaded(Activity a, int webView) {
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    /** The page that the backend serves at url. */
    private static String page(String url) throws Exception {
        return new String(new URL(url).openStream().readAllBytes(), UTF_8);
    }

    /** A form POST to the backend, as another client of the user's account would send it. */
    private static String post(String path, String... keysAndValues) throws Exception {
        // Keys and values alternate and only values are URL-encoded: ("type", "updOrderState",
        // "userId", "1") sends type=updOrderState&userId=1; an odd count throws
        // ArrayIndexOutOfBoundsException.
        HttpURLConnection c = (HttpURLConnection) new URL("https://service.example/" + path).openConnection();
        // Asking for output turns the request into a POST; reading the input stream completes it
        // and returns the body.
        c.setDoOutput(true);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2)
            b.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        c.getOutputStream().write(b.toString().getBytes(UTF_8));
        return new String(c.getInputStream().readAllBytes(), UTF_8);
    }

    @Test
    public void ordersCurrentAndFinished() throws Exception {
        MainActivity main = memberCentre();
        // With no orders yet, opening the screen gives the no-orders toast; the test closes the
        // screen itself.
        open(main, R.id.my_order_list_ll).finish();
        await("无订单!", () -> "无订单!".equals(ShadowToast.getTextOfLatestToast()));

        String token = OrangeApp.getInstance().getToken();
        // A paid top-up of 5000 for user 1 comes before the two orders are submitted.
        post("api/GetTradeNo", "userid", "1", "Money", "5000");
        Backend.call("paid");
        // 300000 ms puts the pick-up time five minutes ahead, with an unpadded hour and zero
        // seconds, as in 9:05:00.
        String at = new SimpleDateFormat("yyyy-MM-dd H:mm:00").format(new Date(System.currentTimeMillis() + 300000));
        post("Interfaces/V1/SubmitOrder.aspx", "ORDER_USERID", "1", "token", token, "ORDER_CARID", "1", "ORDER_YDTIME", at);
        // Made between the two orders, this call leaves car 2's order current and car 1's under
        // the second tab.
        post("Interfaces/V1/GetMyOrder.aspx", "type", "updOrderState", "userId", "1", "token", token);
        post("Interfaces/V1/SubmitOrder.aspx", "ORDER_USERID", "1", "token", token, "ORDER_CARID", "2", "ORDER_YDTIME", at);

        Activity orders = open(main, R.id.my_order_list_ll);
        awaitText(orders, R.id.my_order_ll, "EV-B2017款|京A10002|望京站|朝阳区望京街1号|");
        LinearLayout car = (LinearLayout) orders.findViewById(R.id.car_type_tv).getParent();
        // The grade icon is the last child of the row holding the car type; car 2 is grade B.
        ImageView grade = (ImageView) car.getChildAt(car.getChildCount() - 1);
        assertEquals(R.drawable.levelb_sign, shadowOf(grade.getDrawable()).getCreatedFromResId());
        ((RadioButton) orders.findViewById(R.id.tab_bt_2)).setChecked(true);
        awaitText(orders, R.id.my_order_listview, "EV-A2016款|京A10001|望京站|");
        // The second tab lists only car 1's order.
        assertEquals(1, ((ListView) orders.findViewById(R.id.my_order_listview)).getCount());
    }

    @Test
    public void trafficViolations() throws Exception {
        Activity illegal = open(memberCentre(), R.id.CarIllegal);
        awaitText(illegal, R.id.listview, "未处理|未交款|京B66666|朝阳区东三环中路|超速行驶|");
        assertTrue(texts(illegal.findViewById(R.id.listview)).contains("已处理|已交款|京A10003|O201807100001|"));
    }

    @Test
    public void aRecycledViolationRowShowsItsOwnState() throws Exception {
        Activity illegal = open(memberCentre(), R.id.CarIllegal);
        ListView list = illegal.findViewById(R.id.listview);
        awaitText(illegal, R.id.listview, "已处理|已交款|京A10003|");
        // Position 0 is drawn into row 1's view, which holds a processed violation, so the
        // recycled view has to show position 0's unprocessed state instead.
        assertTrue(texts(list.getAdapter().getView(0, list.getChildAt(1), list)).contains("未处理|未交款|京B66666|"));
    }

    @Test
    public void longTermRentalAndAboutUs() throws Exception {
        MainActivity main = memberCentre();
        Activity rent = open(main, R.id.long_time_rent);
        // An empty request is refused with a toast asking for the rental needs, and the screen
        // stays open.
        rent.findViewById(R.id.title_right).performClick();
        await("the refusal", () -> "请填写您的租车需求".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rent.isFinishing());
        ((TextView) rent.findViewById(R.id.et)).setText("需要一辆车，租三个月");
        // With text, the request goes through and the screen finishes with the success toast.
        rent.findViewById(R.id.title_right).performClick();
        await("the request", rent::isFinishing);
        assertEquals("提交成功，我们会尽快与您联系", ShadowToast.getTextOfLatestToast());

        Activity about = open(main, R.id.about);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.title_tv)).getText());
        assertTrue(page(loaded(about, R.id.web)).contains("我们提供网点取还的电动车分时租赁服务"));
    }

    @Test
    public void systemMessagesAndTheirPush() throws Exception {
        Activity messages = open(memberCentre(), R.id.system_ll);
        ListView list = messages.findViewById(R.id.listview);
        awaitText(messages, R.id.listview, "国贸站新增车位|");
        // Opening row 1 starts the message screen, whose WebView URL is fetched to check the
        // message's text.
        list.performItemClick(list.getChildAt(1), 1, 1);
        String url = loaded(next(), R.id.message);
        assertTrue(page(url).contains("国贸站即日起新增4个车位。"));

        // A push naming MessageDetail with that Url opens the same message screen straight from
        // MainActivity.
        Intent push = new Intent(app, MainActivity.class).putExtra("ReturnActivity", "MessageDetail").putExtra("Url", url);
        Robolectric.buildActivity(MainActivity.class, push).setup();
        assertEquals(url, loaded(next(), R.id.message));
    }

    @Test
    public void newsListCarouselAndPullToRefresh() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_tab_bt_3).performClick();
        await("the news", () -> main.findViewById(R.id.listview) instanceof XListView
                && ((XListView) main.findViewById(R.id.listview)).getChildCount() == 3);
        XListView list = main.findViewById(R.id.listview);
        // The joined texts start with the pull-to-refresh header's label.
        assertEquals("下拉刷新|中关村站开通|如何预约用车|在地图上选择网点和车辆，选好取车时间即可...|2018-05-18 15:00:00|", texts(list));

        shadowOf(app).clearNextStartedActivities();
        // Row 1 starts nothing, while row 2 and the first carousel image each start a screen whose
        // url extra serves the matching page.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertNull(shadowOf(app).getNextStartedActivity());
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertTrue(page(next().getIntent().getStringExtra("url")).contains("如何预约用车"));
        ViewPager carousel = list.findViewById(R.id.news_vp);
        carousel.getChildAt(0).findViewById(R.id.news_iv).performClick();
        assertTrue(page(next().getIntent().getStringExtra("url")).contains("中关村站今日开通"));

        ListAdapter before = list.getAdapter();
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 through six moves 50 px apart to y 310 over 400 ms, 300 px down in all,
        // is released as a pull-to-refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 310; y += 50) list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 310, 0));
        assertTrue(texts(list).startsWith("正在刷新..."));
        // The refresh is done once a new adapter replaces the old one and three rows show again.
        await("the refreshed list", () -> list.getAdapter() != before && list.getChildCount() == 3);
        assertTrue(texts(list).startsWith("下拉刷新|中关村站开通|"));
    }

    /** The news tab with the seeded news, these first marked for the carousel or not: its list once it shows. */
    private XListView news(boolean... head) {
        // Flag i sets the _head field of seeded news item i.
        for (int i = 0; i < head.length; i++) Backend.call("set /news/" + i + "/_head " + head[i]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_tab_bt_3).performClick();
        await("the news", () -> main.findViewById(R.id.listview) instanceof XListView
                && ((XListView) main.findViewById(R.id.listview)).getChildCount() > 1);
        return main.findViewById(R.id.listview);
    }

    @Test
    public void newsCarouselPagesSwipedAwayLeaveIt() {
        ViewPager carousel = news(true, true, true).findViewById(R.id.news_vp);
        // Without animation, jumping to page 2 and back to 0 must leave 2 children: ViewPager's
        // default offscreen limit of 1 keeps pages 0 and 1, so page 2 has to be removed once left.
        carousel.setCurrentItem(2, false);
        carousel.setCurrentItem(0, false);
        assertEquals(2, carousel.getChildCount());
    }

    @Test
    public void newsWithoutCarouselItemsShowsTheList() {
        assertTrue(texts(news(false, false)).contains("中关村站开通|中关村站今日开通，欢迎就近取还车。|"));
    }

    @Test
    public void aNewsRefreshThatFailsStops() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_tab_bt_3).performClick();
        await("the news", () -> main.findViewById(R.id.listview) instanceof XListView
                && ((XListView) main.findViewById(R.id.listview)).getChildCount() == 3);
        XListView list = main.findViewById(R.id.listview);
        // Marking the news endpoint down makes the refresh fail; the header returns to its pull
        // label and the toast reports a failed network connection.
        Backend.call("set /_down {\"interfaces/v1/newsmanage.aspx\":true}");
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 310; y += 50) list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 310, 0));
        assertTrue(texts(list).startsWith("正在刷新..."));
        await("the refresh to stop", () -> texts(list).startsWith("下拉刷新|中关村站开通|"));
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void couponsFromTheCentreAndFromAPush() throws Exception {
        Intent push = new Intent(app, MainActivity.class).putExtra("ReturnActivity", "Coupon");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        // Without a login, the coupon push first starts LoginActivity for a result.
        Intent toLogin = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((TextView) login.findViewById(R.id.phone)).setText(PHONE);
        ((TextView) login.findViewById(R.id.pwd_ed)).setText(PASSWORD);
        login.findViewById(R.id.login_bt).performClick();
        await("the login", login::isFinishing);
        // Handing back the login's result code is what lets main go on to the coupons screen.
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        Activity coupons = next();
        // Two coupons, one in use and one already used, in this order.
        String both = "¥50|50元用车抵用券（在用）|单次用车满100元可用|有效期：2099-12-31|¥20|20元新用户券（已使用）|无门槛|有效期：2018-08-31|";
        awaitText(coupons, R.id.listview, both);

        // The member centre's coupon entry shows the same list.
        Activity fromCentre = open(memberCentre(), R.id.yhq_tv);
        awaitText(fromCentre, R.id.listview, both);
    }
}
