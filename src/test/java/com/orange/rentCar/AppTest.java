package com.orange.rentCar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.Marker;
import com.orange.rentCar.activity.MainActivity;
import com.orange.rentCar.activity.SplashActivity;
import com.orange.rentCar.activity.memberCenter.LoginActivity;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.SiteBean;
import com.orange.rentCar.fragment.MapFragment;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.widget.CustomProgress;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import de.greenrobot.event.EventBus;

/** Base of the job tests: before each, the backend stand-in (started once) back to its seed, the app's static state cleared, the device in Beijing. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The seeded user's phone and password, restored by Backend.reset before each test.
     */
    protected static final String PHONE = "13800000000", PASSWORD = "123456";
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetAll() {
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli()); // the device's wall clock: Robolectric's starts near 1970
        Backend.reset();
        // SplashActivity.adb, OrangeDataManage's instance and EventBus's default live in statics
        // that outlast a test; clearing them keeps data and subscribers from crossing tests.
        SplashActivity.adb = null;
        ReflectionHelpers.setStaticField(OrangeDataManage.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Every payment starts unpaid, and the next UnionPay result is a cancel.
        PayTask.setPaid(false);
        WXAPIFactory.setPaid(false);
        UPPayAssistEx.setNextResult("cancel");
        // A network location with 30 m accuracy, timed by the wall clock set above, so that step
        // must come first.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.99);
        fix.setLongitude(116.48);
        fix.setAccuracy(30);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Address place = new Address(Locale.CHINA);
        place.setLocality("北京市");
        place.setAddressLine(0, "北京市朝阳区望京街");
        // Reverse geocoding of any point answers with this one address.
        shadowOf(LocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(place));
    }

    /** A request that a test leaves running (its loading dialog up) ends before the next test, which it would reach. */
    @After
    public void awaitTheLastRequest() {
        await("the last request", () -> !(ShadowDialog.getLatestDialog() instanceof CustomProgress) || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Runs the main looper, its clock kept with real time, until the condition holds; fails after 20 s. */
    protected void await(String what, BooleanSupplier condition) {
        // 20 s of real time, not of the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // The looper moves 50 ms and the thread sleeps 50 ms, so posted delays and background
            // threads advance at about the same pace.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity that a screen starts next, built from its intent (extras and all) and shown. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next() throws ClassNotFoundException {
        Intent[] started = new Intent[1];
        // getNextStartedActivity pops the queue, so each call of next takes the following start.
        await("an activity to start", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Class<T> type = (Class<T>) Class.forName(started[0].getComponent().getClassName());
        // setup runs create, start and resume, so the screen is shown and its views exist.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Logs the seeded user in through LoginActivity, as the member tab does. */
    protected void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone)).setText(PHONE);
        ((TextView) login.findViewById(R.id.pwd_ed)).setText(PASSWORD);
        login.findViewById(R.id.login_bt).performClick();
        await("the login", () -> OrangeApp.getInstance().isLogin());
    }

    /** Logs in, opens MainActivity and its member tab (MemberCenterFragment) once it shows the user. */
    protected MainActivity memberCentre() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_tab_bt_4).performClick();
        await("the member centre", () -> main.findViewById(R.id.set_xjye_tv) != null
                && ((TextView) main.findViewById(R.id.set_xjye_tv)).getText().length() > 0);
        return main;
    }

    /** The text of the screen's TextView with this id. */
    protected String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the shown TextViews under v, in order, joined by "|". */
    protected static String texts(View v) {
        // A hidden view adds nothing, its children included.
        if (!v.isShown()) return "";
        String s = v instanceof TextView && ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() + "|" : "";
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /** The names of the sites whose markers the map tab shows, as the map keeps them. */
    protected List<String> mapSites(MainActivity main) {
        MapFragment tab = (MapFragment) main.getSupportFragmentManager().findFragmentByTag("MapFragment");
        List<String> names = new ArrayList<String>();
        // Markers are read from the map's private overlays field; only those carrying a
        // SiteBean.Site under "selectSite" count.
        for (Object o : (List<?>) ReflectionHelpers.getField(tab.getMapView().getMap(), "overlays"))
            if (o instanceof Marker && ((Marker) o).getExtraInfo() != null && ((Marker) o).getExtraInfo().get("selectSite") instanceof SiteBean.Site)
                names.add(((SiteBean.Site) ((Marker) o).getExtraInfo().get("selectSite")).getSITE_NAME());
        return names;
    }
}
