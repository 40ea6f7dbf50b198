/*
 * Exercises the opening of the app and its home screen through Robolectric. The splash leads to
 * the ad guide, or straight to the home when there are no ads. It forwards push extras
 * (ReturnActivity, Url, Login), which make the home open a message, the login, the member centre
 * or coupons. Tests change the backend with Backend.call before building an activity and follow
 * launched screens through next() or the shadows' started-activity queues. The order state on the
 * backend decides which of the rent, get-car or key tabs shows, and the home reads it again on
 * each pause and resume. Back leaves the app only on a second press within two seconds, and a
 * changed server version raises the update dialog.
 */
package com.orange.rentCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.orange.rentCar.activity.GuideActivity;
import com.orange.rentCar.activity.MainActivity;
import com.orange.rentCar.activity.SplashActivity;
import com.orange.rentCar.activity.memberCenter.CouponActivity;
import com.orange.rentCar.activity.memberCenter.LoginActivity;
import com.orange.rentCar.activity.memberCenter.MessageDetailActivity;
import com.orange.rentCar.activity.takeCar.CaptureActivity;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.fragment.CarKeyFragment;
import com.orange.rentCar.fragment.GetCarFragment;
import com.orange.rentCar.fragment.MapFragment;
import com.orange.rentCar.fragment.MemberCenterFragment;
import com.orange.rentCar.fragment.NewsFragment;
import com.orange.rentCar.fragment.RentFragment;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.SharedPreferencesUtil;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/** Jobs 1–4 of the home: opening the app, the ad guide, the home tabs, the update. */
public class HomeTest extends AppTest {
    /**
     * The message address sent as the push extra. The message screen must receive it unchanged
     * after the guide and the home.
     */
    private static final String URL = "https://service.example/SM/S/Message.aspx?ID=1";

    @Test
    public void openingTheAppGoesThroughTheGuideWithThePushExtras() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class).putExtra("ReturnActivity", "MessageDetail").putExtra("Url", URL)).setup().get();
        // next() returns the next started screen, typed by the variable it is assigned to: here
        // the guide, which starts before the splash finishes.
        GuideActivity guide = next();
        assertTrue(splash.isFinishing());
        // Only the resource type of the splash's enter transition is checked, so any anim resource
        // passes.
        assertEquals("anim", app.getResources().getResourceTypeName(shadowOf(splash).getPendingTransitionEnterAnimationResourceId()));
        guide.findViewById(R.id.skip).performClick();
        assertTrue(next() instanceof MainActivity);
        // After skipping, the home starts first and then the message detail screen, still carrying
        // the Url extra.
        MessageDetailActivity detail = next();
        assertEquals(URL, detail.getIntent().getStringExtra("Url"));
    }

    @Test
    public void withoutAdsThePushExtrasOpenTheLoginMemberCentreOrCoupons() throws Exception {
        // An empty ad list makes the splash go straight to the home without the guide.
        Backend.call("set /ads []");
        Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("Login", "member")).setup();
        MainActivity main = next();
        // The Login extra "member" makes the logged-out home start the login for a result with
        // request code 3, the same code the member tab uses.
        assertStarted(main, LoginActivity.class, 3);
        main = home(new Intent().putExtra("ReturnActivity", "Coupon"));
        IntentForResult login = assertStarted(main, LoginActivity.class, 9);
        // Handing the login's result back to the home makes it start coupons, the screen that the
        // ReturnActivity extra asked for.
        shadowOf(main).receiveResult(login.intent, logIn(login.intent), null);
        assertEquals(CouponActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Once logged in, the same extra starts coupons directly, still for a result with request
        // code 9.
        assertStarted(home(new Intent().putExtra("ReturnActivity", "Coupon")), CouponActivity.class, 9);
        // Resets the data manager singleton through reflection. The member centre is then awaited
        // rather than checked at once.
        ReflectionHelpers.setStaticField(OrangeDataManage.class, "instance", null);
        MainActivity member = home(new Intent().putExtra("Login", "member"));
        await("the member centre", () -> shown(member) instanceof MemberCenterFragment);
    }

    @Test
    public void theGuideShowsTheAdsAndCountsDownToTheHome() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        GuideActivity guide = next();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.news_vp);
        ViewGroup icons = (ViewGroup) ((ViewGroup) guide.findViewById(R.id.news_indicator)).getChildAt(0);
        // With the default ads, the guide has two pages, each with its own indicator icon, and the
        // first icon starts selected.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, icons.getChildCount());
        assertTrue(icons.getChildAt(0).isSelected());
        TextView skip = (TextView) guide.findViewById(R.id.skip);
        List<String> seen = new ArrayList<String>();
        // The countdown runs on the looper while await polls it. Each distinct label on the skip
        // button is recorded until the guide finishes by itself.
        await("the home after the countdown", () -> {
            if (!seen.contains(skip.getText().toString())) seen.add(skip.getText().toString());
            return guide.isFinishing();
        });
        assertTrue(seen.containsAll(Arrays.asList("4s跳过", "3s跳过", "2s跳过")));
        // The label last shown before leaving is 2s跳过; the guide finishes without showing a lower
        // count.
        assertEquals("2s跳过", skip.getText().toString());
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void aRightToLeftFlingLeavesTheGuideOnlyFromItsLastPage() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        GuideActivity guide = next();
        // A fling from x=300 to x=20 goes right to left. It moves to the second page, so the
        // second indicator becomes selected, but the guide stays open.
        fling(guide, 300, 20);
        assertFalse(guide.isFinishing());
        assertTrue(((ViewGroup) ((ViewGroup) guide.findViewById(R.id.news_indicator)).getChildAt(0)).getChildAt(1).isSelected());
        // A left-to-right fling only turns back a page; it never leaves the guide.
        fling(guide, 20, 300);
        assertFalse(guide.isFinishing());
        // The first fling reaches the last page again. The second, made from that last page,
        // leaves the guide.
        fling(guide, 300, 20);
        fling(guide, 300, 20);
        assertTrue(guide.isFinishing());
        // Leaving the guide stores "true" under the key "first" in the shared preferences.
        assertEquals("true", SharedPreferencesUtil.getStringData(app, "first", ""));
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void theTabsShowTheirScreensAndTheMemberTabAsksForTheLogin() throws Exception {
        // Built without a login, the home opens on the map tab, whose icon is selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTab(main, main.homeTabBt1, MapFragment.class, R.drawable.tab1_btn_selected);
        main.homeTabBt2.performClick();
        assertTab(main, main.homeTabBt2, RentFragment.class, R.drawable.tab2_btn_selected);
        // Switching tabs puts the previous tab's icon back to its normal drawable.
        assertEquals(R.drawable.tab1_btn_normal, icon(main.homeTabBt1));
        main.homeTabBt3.performClick();
        assertTab(main, main.homeTabBt3, NewsFragment.class, R.drawable.tab3_btn_selected);
        main.homeTabBt4.performClick();
        // While logged out, the member tab starts the login for a result with request code 3
        // instead of switching screens.
        IntentForResult login = assertStarted(main, LoginActivity.class, 3);
        shadowOf(main).receiveResult(login.intent, logIn(login.intent), null);
        assertTab(main, main.homeTabBt4, MemberCenterFragment.class, R.drawable.tab4_btn_selected);
        main.homeTabBt1.performClick();
        assertEquals(R.drawable.tab4_btn_normal, icon(main.homeTabBt4));
        main.homeTabBt4.performClick();
        assertTab(main, main.homeTabBt4, MemberCenterFragment.class, R.drawable.tab4_btn_selected);
        // After the singleton reset, the member tab is reached again only asynchronously, so the
        // test waits for the fragment.
        ReflectionHelpers.setStaticField(OrangeDataManage.class, "instance", null);
        main.homeTabBt1.performClick();
        main.homeTabBt4.performClick();
        await("the member centre after the user's info", () -> shown(main) instanceof MemberCenterFragment);
    }

    @Test
    public void theOrderStateChoosesTheRentGetCarOrKeyTab() throws Exception {
        login();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        await("the rent tab", () -> main.homeTabBt2.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.homeTabBt21.getVisibility() | main.homeTabBt22.getVisibility());
        String user = "userId=" + OrangeApp.getInstance().getUserID() + "&token=" + OrangeApp.getInstance().getToken();
        // Asks the backend for a trade number for a 10000 payment and marks it paid, so the user
        // can then reserve.
        Backend.call("paid " + api("api/GetTradeNo?userid=1&Money=10000").path("Data").asText());
        reserve(user, 2);
        // Pausing and resuming makes the home read the order state again. Each backend change
        // below is followed by this step before the tabs are checked.
        home.pause().resume();
        await("the get-car tab", () -> main.homeTabBt21.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.homeTabBt2.getVisibility() | main.homeTabBt22.getVisibility());
        main.homeTabBt21.performClick();
        await("the get-car screen", () -> shown(main) instanceof GetCarFragment);
        assertEquals(R.drawable.quche_selected, icon(main.homeTabBt21));
        // The updOrderState call cancels the reservation, so after the next resume the home shows
        // the rent tab again.
        assertTrue(api("Interfaces/V1/GetMyOrder.aspx?type=updOrderState&" + user).path("IsSuccess").asBoolean());
        home.pause().resume();
        await("the rent tab after the cancel", () -> main.homeTabBt2.getVisibility() == View.VISIBLE);
        reserve(user, 4);
        home.pause().resume();
        await("the get-car tab", () -> main.homeTabBt21.getVisibility() == View.VISIBLE);
        main.homeTabBt21.performClick();
        // For car 4, the get-car tab starts the scanner with CanGetCar set to true instead of
        // showing the get-car screen.
        await("the scanner", () -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(CaptureActivity.class.getName()) && i.getBooleanExtra("CanGetCar", false);
        });
        // Taking car 4 through the backend turns the order into a rental, so only the key tab
        // remains.
        assertTrue(api("Interfaces/V1/TakeCar.aspx?CAR_GUID=VIN0004&" + user).path("IsSuccess").asBoolean());
        home.pause().resume();
        await("the key tab", () -> main.homeTabBt22.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.homeTabBt2.getVisibility() | main.homeTabBt21.getVisibility());
        main.homeTabBt22.performClick();
        assertTab(main, main.homeTabBt22, CarKeyFragment.class, R.drawable.key_selected);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This security manager allows every permission check but turns System.exit into a
        // SecurityException carrying the status. The test therefore survives the exit and reads
        // its code.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            for (int i = 0; i < 2; i++) {
                // Waiting 2100 ms goes past the two-second window, so the second press counts as a
                // first press again and shows the same toast.
                if (i > 0) Thread.sleep(2100); // MainActivity reads the real clock
                // Clearing the toasts ensures each press's own toast is the one asserted.
                ShadowToast.reset();
                back(main);
                assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            }
            assertFalse(main.isFinishing());
            try {
                // This third press comes within two seconds of the second, so the home calls
                // System.exit(0).
                back(main);
                fail("the app did not exit");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
        } finally {
            // The manager is removed in finally, so later tests run with normal exit checks even
            // if an assertion fails.
            System.setSecurityManager(null);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Sets a server version that differs from the app's own, so building the home raises the
        // update dialog.
        Backend.call("set /config/version \"1.1\"");
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog update = awaitUpdateDialog();
        TextView confirm = (TextView) update.findViewById(R.id.confirm);
        assertEquals("立即更新", confirm.getText().toString());
        confirm.performClick();
        assertFalse(update.isShowing());
        // Confirming closes the update dialog and shows a progress dialog, which is the latest
        // dialog shown.
        ProgressDialog bar = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(bar.isShowing());
        // A one-element array lets the lambda store the started intent, because locals captured by
        // a lambda must be effectively final.
        Intent[] install = new Intent[1];
        await("the installer", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The downloaded file, opened through the installer intent's path, holds exactly the bytes
        // the backend served for version 1.1.
        assertEquals("rentcar 1.1", new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath()), "UTF-8"));
        assertFalse(bar.isShowing());
        assertEquals(11, bar.getProgress());
    }

    @Test
    public void theUpdateDialogShowsOnlyForAnotherVersionAndCancels() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three sites on the map mean the home's startup calls have answered. Idling the looper
        // one more second gives a delayed dialog time to appear; none does for the same version.
        await("the map's sites", () -> mapSites(main).size() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(updateDialog());
        // A lower version also raises the dialog, so any different version counts, not only a
        // newer one.
        Backend.call("set /config/version \"0.9\"");
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog update = awaitUpdateDialog();
        update.findViewById(R.id.cancel).performClick();
        assertFalse(update.isShowing());
        // Cancel closes the dialog and starts nothing else, so it stays the latest dialog.
        assertEquals(update, ShadowDialog.getLatestDialog());
    }

    private MainActivity home(Intent extras) {
        return Robolectric.buildActivity(MainActivity.class, extras).setup().get();
    }

    private IntentForResult assertStarted(MainActivity main, Class<?> screen, int requestCode) {
        // Pops the next start-for-result recorded by the home's shadow, then asserts its target
        // class and request code.
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    /** Logs the seeded user in on the login screen that the home started; its result code. */
    private int logIn(Intent started) {
        // The login is built from the exact intent the home started, so its result code answers
        // that request.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        ((TextView) login.findViewById(R.id.phone)).setText(PHONE);
        ((TextView) login.findViewById(R.id.pwd_ed)).setText(PASSWORD);
        login.findViewById(R.id.login_bt).performClick();
        // The login finishes only after the backend has answered, so the test waits before reading
        // its result code.
        await("the login screen to close", login::isFinishing);
        return shadowOf(login).getResultCode();
    }

    private Object shown(MainActivity main) {
        // Running pending transactions first lets a tab switch that was just committed show up in
        // findFragmentById.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    private void assertTab(MainActivity main, RadioButton tab, Class<?> screen, int iconId) {
        assertTrue(screen.isInstance(shown(main)));
        assertEquals(iconId, icon(tab));
    }

    private int icon(RadioButton tab) {
        // The tab icon is the left compound drawable; its shadow tells which resource it was
        // created from.
        return shadowOf(tab.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private void fling(GuideActivity guide, float fromX, float toX) {
        // Sends a down, three moves at quarter steps 10 ms apart, and an up at 40 ms, all at
        // y=200. For example, 300→20 moves through 230, 160 and 90 and ends at 20.
        long t = SystemClock.uptimeMillis();
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        for (int i = 1; i <= 3; i++)
            guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, 200, 0));
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    private void back(MainActivity main) {
        // Only a key-down event is sent; the exit tests rely on it alone.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private Dialog updateDialog() {
        // Returns the first shown dialog that is still showing and whose text view reads 有新版本啦, or
        // null when there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View text = d.findViewById(R.id.text);
            if (text instanceof TextView && ((TextView) text).getText().toString().equals("有新版本啦") && d.isShowing()) return d;
        }
        return null;
    }

    private Dialog awaitUpdateDialog() {
        // The dialog is looked up once more after the wait, because await's condition returns only
        // a boolean.
        await("the update dialog", () -> updateDialog() != null);
        return updateDialog();
    }

    /** Reserves the car for the logged-in user through the backend's own call, from now. */
    private void reserve(String user, int car) throws Exception {
        // The reservation time is the current minute with 00 seconds. It is URL-encoded because it
        // contains a space and colons.
        String at = URLEncoder.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new Date()), "UTF-8");
        assertTrue(api("Interfaces/V1/SubmitOrder.aspx?ORDER_CARID=" + car + "&ORDER_YDTIME=" + at + "&" + user).path("IsSuccess").asBoolean());
    }

    /** A call to the backend stand-in, as the app sends it, and its answer. */
    private JsonNode api(String call) throws Exception {
        // Jackson fetches and parses the answer from the same host the app calls, so the test sees
        // the backend state the app sees.
        return new ObjectMapper().readTree(new URL("https://service.example/" + call));
    }
}
