/*
 * Exercises the home's key tab through Robolectric. Each test opens the home, picks up a car using
 * a helper from its base class, taps the key tab's views, and waits for the state title, the start
 * icon or a toast. Car 2, picked up with a code, reports states in the state title such as 已锁定 and
 * 已启动. Car 4, picked up directly, answers lock and unlock with toasts and shows starting only
 * through the icon. Returning needs the device inside a site and the car stopped; under half
 * battery it also needs a pile scanned at that same site. moveTo changes the device's place before
 * the key tab reads it.
 */
package com.orange.rentCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.rentCar.activity.takeCar.CaptureActivity;
import com.orange.rentCar.activity.takeCar.ChargeActivity;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.qlr.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 18-22: the rental on the map and in its details, the key tab's lock and start on both car-box channels, returning the car and its bill, charging it first. */
public class CarKeyTest extends RentalBase {
    /**
     * Reads the drawable resource that the start button's image came from, using its Robolectric
     * shadow. Tests compare it with tab4ecarstartselect2 (running) and tab4ecarstartdeselect2
     * (stopped).
     */
    private int startIcon() {
        return shadowOf(((ImageView) main.findViewById(R.id.iv_start)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The state title changes only after the backend answers a tap, so tests poll it through await
     * instead of reading it once.
     */
    private String state() {
        return text(main, R.id.state_title);
    }

    /**
     * findViewById returns null when the current tab lacks the id, so this throws unless the key
     * tab is showing; callers tap only after the key tab is up.
     */
    private void tap(int id) {
        main.findViewById(id).performClick();
    }

    /** Taps return on the key tab: the confirm dialog. */
    private Dialog returnDialog() {
        // The dialog is taken as the latest one shown. Asserting its question text makes an
        // unexpected dialog fail here rather than at its confirm button.
        tap(R.id.return_car);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要归还车辆并结束本次租借服务吗？", ((TextView) confirm.findViewById(R.id.text)).getText().toString());
        return confirm;
    }

    /** The device taken to this place and the map tab opened there (its first fix is where returning reads the place), then the key tab again. */
    private void moveTo(double lat, double lng) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix is stamped with the current wall-clock time.
        fix.setTime(System.currentTimeMillis());
        // The shadow LocationManager passes this fix to the listeners registered for location
        // updates.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The map tab is opened so that it takes the new fix. The wait then compares latitudes
        // with ==, so it ends only when the stored latitude is exactly the simulated double.
        main.homeTabBt1.performClick();
        await("the map at the new place", () -> OrangeDataManage.getInstance().getLatLng().latitude == lat);
        // Switches back to the key tab; awaitKeyTab, from the base class, waits until that tab is
        // ready for taps.
        main.homeTabBt22.performClick();
        awaitKeyTab();
    }

    @Test
    public void keyPanelAndDetailsShowTheRental() throws Exception {
        openMain(true);
        pickUpWithCode(2, "VIN0002");
        main.homeTabBt1.performClick();
        // The panel view does not exist until the map tab has inflated it, so null is checked
        // before its visibility.
        await("the key panel", () -> main.findViewById(R.id.include_map_state_car_key_rl) != null
                && main.findViewById(R.id.include_map_state_car_key_rl).getVisibility() == View.VISIBLE);
        assertEquals("EV-B 2017款", text(main, R.id.station_key_tv1));
        // The rental time depends on real elapsed minutes, so only its shape is matched: digits
        // followed by 分钟.
        assertTrue(text(main, R.id.set_key_time_tv).matches("\\d+分钟"));
        assertEquals("0公里", text(main, R.id.set_key_couse_tv));
        assertEquals("25.00元", text(main, R.id.set_key_price_tv));
        tap(R.id.station_key_rl1);
        // Tapping the panel row starts the details screen. started() yields that intent, and open
        // builds the activity from it.
        Activity details = open(started()).get();
        await("the details", () -> text(details, R.id.t4).equals("望京站"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.fee_ll).getVisibility());
        assertEquals(View.INVISIBLE, details.findViewById(R.id.title_right).getVisibility());
        assertEquals("京A10002", text(details, R.id.car_card_tv));
        assertEquals("0", text(details, R.id.num));
        assertEquals("25.00 元", text(details, R.id.total_tv));
        // t10 holds a real clock time, so only its yyyy-MM-dd HH:mm:ss shape is checked.
        assertTrue(text(details, R.id.t10).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void channelTwoLocksUnlocksStartsAndStopsThroughTheCarBox() throws Exception {
        openMain(true);
        pickUpWithCode(2, "VIN0002");
        tap(R.id.lock_car);
        await("locked", () -> state().equals("已锁定"));
        // While the car is locked, starting is refused with a toast; it starts only after the
        // unlock that follows.
        toast("请先解锁车辆", () -> tap(R.id.iv_start));
        tap(R.id.unlock_car);
        await("unlocked", () -> state().equals("已解锁"));
        tap(R.id.iv_start);
        await("started", () -> state().equals("已启动"));
        assertEquals(R.drawable.tab4ecarstartselect2, startIcon());
        // A running car refuses to lock. The next tap on the same start button stops it, because
        // the button toggles.
        toast("请先熄火再锁车", () -> tap(R.id.lock_car));
        tap(R.id.iv_start);
        await("stopped", () -> state().equals("已熄火"));
        assertEquals(R.drawable.tab4ecarstartdeselect2, startIcon());
    }

    @Test
    public void channelTwoStopsACarThatRunsWhenTheKeyTabOpens() throws Exception {
        openMain(true);
        pickUpWithCode(2, "VIN0002");
        tap(R.id.iv_start);
        await("started", () -> state().equals("已启动"));
        main.homeTabBt1.performClick();
        // Waiting for iv_start to vanish proves the key tab's views were removed. The later
        // non-null check therefore sees a freshly built key tab.
        await("the map tab", () -> main.findViewById(R.id.iv_start) == null);
        main.homeTabBt22.performClick();
        // The rebuilt key tab must show the running icon it learned from the car, and a single tap
        // must then stop the car.
        await("the key tab again, started", () -> main.findViewById(R.id.iv_start) != null && startIcon() == R.drawable.tab4ecarstartselect2);
        tap(R.id.iv_start);
        await("stopped", () -> state().equals("已熄火"));
        assertEquals(R.drawable.tab4ecarstartdeselect2, startIcon());
    }

    @Test
    public void channelOneLocksUnlocksStartsAndStopsThroughTheBackend() throws Exception {
        openMain(true);
        pickUpDirect(4, "VIN0004");
        toast("车已锁", () -> tap(R.id.lock_car));
        // The state title is read straight after the toast helper returns, with no further wait.
        assertEquals("车已锁", state());
        toast("已解锁", () -> tap(R.id.unlock_car));
        assertEquals("已解锁", state());
        tap(R.id.iv_start);
        // For this car, starting is confirmed only by the icon, not by the state title.
        await("started", () -> startIcon() == R.drawable.tab4ecarstartselect2);
        main.homeTabBt1.performClick();
        await("the map tab", () -> main.findViewById(R.id.iv_start) == null);
        main.homeTabBt22.performClick();
        await("the key tab again, started", () -> main.findViewById(R.id.iv_start) != null && startIcon() == R.drawable.tab4ecarstartselect2);
        tap(R.id.iv_start);
        await("stopped", () -> startIcon() == R.drawable.tab4ecarstartdeselect2);
    }

    @Test
    public void returnAtASiteStoppedShowsTheBillAndBringsTheMapBack() throws Exception {
        openMain(true);
        pickUpWithCode(2, "VIN0002");
        // The device has not yet been moved, so confirming the return is refused because the car
        // is outside any site.
        toast("请将车辆停入网点范围内再还车", () -> returnDialog().findViewById(R.id.confirm).performClick());
        // Moves to a point where, as the later toasts show, the return passes the site check.
        moveTo(39.996, 116.47);
        tap(R.id.iv_start);
        await("started", () -> state().equals("已启动"));
        // Inside the site, a running car is still refused; it must be stopped first.
        toast("请先熄火再还车", () -> returnDialog().findViewById(R.id.confirm).performClick());
        tap(R.id.iv_start);
        await("stopped", () -> state().equals("已熄火"));
        toast("还车成功", () -> returnDialog().findViewById(R.id.confirm).performClick());
        Intent toBill = started();
        Activity bill = open(toBill).get();
        assertEquals("0.0", text(bill, R.id.set_xslc_tv));
        assertEquals("B级车", text(bill, R.id.t4));
        // The total of 25.0 equals the 25.0 shown in set_qbf_tv plus 0.5 per minute times 0
        // minutes.
        assertEquals("25.0", text(bill, R.id.set_qbf_tv));
        assertEquals("0.5元/分钟 x 0分钟", text(bill, R.id.t6));
        assertEquals("25.0", text(bill, R.id.set_total));
        bill.findViewById(R.id.total_tv).performClick();
        // Tapping total_tv ends the bill screen. back hands its result to the home, which then
        // returns to the map's rent panel and the rent tab.
        back(main, toBill, bill);
        await("the map's rent panel", () -> main.findViewById(R.id.include_map_state_rent_rl) != null
                && main.findViewById(R.id.include_map_state_rent_rl).getVisibility() == View.VISIBLE);
        await("the rent tab", () -> main.homeTabBt2.getVisibility() == View.VISIBLE);
    }

    @Test
    public void returnUnderHalfBatteryNeedsTheCarOnChargeAtThatSite() throws Exception {
        openMain(true);
        pickUpDirect(4, "VIN0004");
        moveTo(39.909, 116.459);
        String charge = "车辆电量不足50%，请扫描充电桩为车辆充电后再还车";
        // Under 50% battery, confirming does not return the car; it starts a scanner, and
        // scanner() then returns that scanner.
        toast(charge, () -> returnDialog().findViewById(R.id.confirm).performClick());
        CaptureActivity elsewhere = scanner();
        assertEquals(ChargeActivity.class, elsewhere.getClass());
        // Pile CP0101 belongs to another site and is refused. Confirming again therefore opens a
        // new scanner, for pile CP0201, which starts the charge.
        toast("请使用还车网点的充电桩", () -> scan(elsewhere, "CP0101"));
        toast(charge, () -> returnDialog().findViewById(R.id.confirm).performClick());
        CaptureActivity pile = scanner();
        toast("车辆已开始充电，请返回还车", () -> scan(pile, "CP0201"));
        toast("还车成功", () -> returnDialog().findViewById(R.id.confirm).performClick());
        Activity bill = open(started()).get();
        // Car 4's bill shows 15.0 km driven and a total of 30.0.
        assertEquals("15.0", text(bill, R.id.set_xslc_tv));
        assertEquals("30.0", text(bill, R.id.set_total));
    }
}
