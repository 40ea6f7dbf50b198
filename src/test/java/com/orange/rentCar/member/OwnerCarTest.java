/*
 * Drives the member centre's owner screens through Robolectric against the server in Backend. It
 * covers the owner's car list, the tele-control screen, the account balance, and the e-car panel's
 * door, A/C, anti-theft, status and location tabs. The helpers click a view, then hand AppTest's
 * await a condition on an image's resource id or on the latest toast, so each step checks what the
 * screen shows in answer. Backend.call changes server state mid-test, marking a path down through
 * "/_down" or setting a car's CAR_ELECTRIC. The last three tests build the panel with their own
 * ActivityController so they can recreate, stop, restart and destroy it.
 */
package com.orange.rentCar.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.orange.rentCar.AppTest;
import com.orange.rentCar.activity.MainActivity;
import com.orange.rentCar.mycar.MyCar_Main;
import com.orange.rentCar.qlr.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/** Jobs 40-41: the owner's cars with tele-control, and the owner's e-car panel. */
public class OwnerCarTest extends AppTest {
    /**
     * Clears the queue of started intents first, so next() cannot return an activity that was
     * started before this click.
     */
    private <T extends Activity> T open(Activity from, int id) throws ClassNotFoundException {
        shadowOf(app).clearNextStartedActivities();
        from.findViewById(id).performClick();
        return next();
    }

    private static int img(Activity a, int id) {
        ImageView v = a.findViewById(id);
        // Yields 0 for a view with no drawable, so a comparison with a real resource id fails
        // instead of throwing. Otherwise the shadow reports the resource id the drawable was
        // created from.
        return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private void tap(Activity a, int id, int image, int drawable) {
        a.findViewById(id).performClick();
        // Labels the wait with the clicked view's resource entry name, so a timeout names the
        // button that got no answer.
        await("the answer to " + a.getResources().getResourceEntryName(id), () -> img(a, image) == drawable);
    }

    private void tap(Activity a, int id, String toast) {
        a.findViewById(id).performClick();
        // Only the latest toast is compared, so a matching toast left by an earlier step would
        // satisfy this at once. For that reason eCarPanel resets ShadowToast before the steps that
        // must show no toast.
        await(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void teleControlOfTheOwnersCar() throws Exception {
        MainActivity main = memberCentre();
        Activity cars = open(main, R.id.my_car_ll);
        ListView list = cars.findViewById(R.id.listview);
        await("the owner's cars", () -> list.getChildCount() == 1);
        assertEquals("京B66666|2006|", texts(list));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity tele = next();
        assertEquals("京B66666", ((TextView) tele.findViewById(R.id.title_tv)).getText());
        // Each command's toast is awaited before the next tap, so the six commands reach the
        // server one at a time in this order.
        tap(tele, R.id.unlock_tv, "车门已开");
        tap(tele, R.id.lock_tv, "车门已锁");
        tap(tele, R.id.accunlock_tv, "车辆已解锁");
        tap(tele, R.id.acclock_tv, "车辆已锁定");
        tap(tele, R.id.restar_tv, "设备已重启");
        tap(tele, R.id.backcar_tv, "已收车");

        Activity account = open(main, R.id.my_count);
        await("the balance", () -> "100.00".equals(((TextView) account.findViewById(R.id.xjye_tv)).getText().toString()));
    }

    @Test
    public void teleControlTellsAFailedCommand() throws Exception {
        Activity cars = open(memberCentre(), R.id.my_car_ll);
        ListView list = cars.findViewById(R.id.listview);
        await("the owner's cars", () -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity tele = next();
        // Marks the lock command's path down, so Backend answers it with 503 until the next reset
        // and the screen must show its failure toast.
        Backend.call("set /_down {\"sm/telecontrol/unorlockdoor.aspx\":true}");
        tap(tele, R.id.lock_tv, "网络连接失败");
    }

    @Test
    public void eCarPanel() throws Exception {
        MainActivity main = memberCentre();
        Activity car = open(main, R.id.my_car1_ll);
        assertEquals("京B66666", ((TextView) car.findViewById(R.id.carcard)).getText());
        await("the battery", () -> ((TextView) car.findViewById(R.id.tv_dl)).getText().toString().equals("76%"));
        assertEquals(R.drawable.tab4ecar80, img(car, R.id.iv_dl));
        await("the doors", () -> car.findViewById(R.id.iv_carlocked).getVisibility() == View.VISIBLE);
        // iv_start is tapped twice: the first answer switches it to the select image, and the tap
        // that closes this block switches it back to deselect.
        tap(car, R.id.iv_start, R.id.iv_start, R.drawable.tab4ecarstartselect2);
        tap(car, R.id.iv_unlockcar, R.id.iv_unlockcar, R.drawable.tab4ecarunlockselect2);
        assertEquals(View.GONE, car.findViewById(R.id.iv_carlocked).getVisibility());
        tap(car, R.id.iv_lockcar, R.id.iv_lockcar, R.drawable.tab4ecarlockselect2);
        tap(car, R.id.iv_start, R.id.iv_start, R.drawable.tab4ecarstartdeselect2);

        car.findViewById(R.id.kt_layout).performClick();
        await("the A/C state", () -> img(car, R.id.iv_ktoutter) == R.drawable.tab4ecaroutsideselect2);
        // The power button is invisible before any mode is chosen. After the cold, wind and hot
        // steps, tapping power returns the level image to 0 and leaves the button invisible again.
        assertEquals(View.INVISIBLE, car.findViewById(R.id.iv_ktpower).getVisibility());
        tap(car, R.id.iv_ktcold, R.id.iv_ktwindlevel, R.drawable.tab4ecarlevel1);
        assertEquals(R.drawable.tab4ecarcold2, img(car, R.id.iv_ktcold));
        // At level 1 the smaller-wind tap answers only with a toast. Three bigger-wind taps then
        // step through levels 2 to 4, and a fourth answers with a toast.
        tap(car, R.id.iv_ktwindsmall, "风量已最小");
        tap(car, R.id.iv_windbig, R.id.iv_ktwindlevel, R.drawable.tab4ecarlevel2);
        tap(car, R.id.iv_windbig, R.id.iv_ktwindlevel, R.drawable.tab4ecarlevel3);
        tap(car, R.id.iv_windbig, R.id.iv_ktwindlevel, R.drawable.tab4ecarlevel4);
        tap(car, R.id.iv_windbig, "风量已最大");
        tap(car, R.id.iv_kthot, R.id.iv_ktwindlevel, R.drawable.tab4ecarlevelwarm1);
        tap(car, R.id.iv_ktinner, R.id.iv_ktinner, R.drawable.tab4ecarinsideselect2);
        tap(car, R.id.iv_ktpower, R.id.iv_ktwindlevel, R.drawable.tab4ecarlevel0);
        assertEquals(View.INVISIBLE, car.findViewById(R.id.iv_ktpower).getVisibility());

        car.findViewById(R.id.xc_layout).performClick();
        await("the anti-theft state", () -> img(car, R.id.iv_carlocationlock) == R.drawable.tab4ecarlocklocation2);
        // The reset lets the null check below prove that neither the loud tap nor the anti-theft
        // lock produced a toast.
        ShadowToast.reset();
        car.findViewById(R.id.iv_loud).performClick();
        tap(car, R.id.iv_carlocationlock, R.id.iv_carlocationlock, R.drawable.tab4ecarlocklocationselect2);
        assertNull(ShadowToast.getTextOfLatestToast());
        car.findViewById(R.id.dc_layout).performClick();
        // With anti-theft on, a start tapped from the battery tab is refused with a toast instead
        // of a changed image.
        tap(car, R.id.iv_start, "防盗锁已开启，无法启动");

        car.findViewById(R.id.xx_layout).performClick();
        await("the status", () -> texts(car.findViewById(R.id.iv_zlc).getRootView()).contains("12345 km|352V|12.6V|28℃|31℃|26℃|27℃|"));

        car.findViewById(R.id.xc_layout).performClick();
        Activity location = open(car, R.id.iv_location);
        MapView map = location.findViewById(R.id.bmapView);
        // Reads the map's private overlays list by reflection to count markers; exactly one means
        // only the car's marker was drawn.
        await("the car's marker", () -> ((List<?>) ReflectionHelpers.getField(map.getMap(), "overlays")).size() == 1);
        LatLng at = map.getMap().getMapStatus().target;
        // Exact double equality, so the map's centre must be the car's coordinates with no
        // rounding.
        assertTrue(at.latitude == 39.921 && at.longitude == 116.452);
    }

    /** The owner's e-car panel opened from the member centre, with its controller (to recreate or stop it). */
    private ActivityController<MyCar_Main> panel() {
        MainActivity main = memberCentre();
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.my_car1_ll).performClick();
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep what it found. Each getNextStartedActivity
        // call takes the intent off the queue, so it must be stored at the first non-null read.
        await("the panel to start", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Building the activity from that intent gives the test a controller it can drive through
        // recreate, stop and destroy.
        return Robolectric.buildActivity(MyCar_Main.class, started[0]).setup();
    }

    @Test
    public void eCarPanelRecreatedKeepsTheCar() {
        ActivityController<MyCar_Main> panel = panel();
        MyCar_Main car = panel.get();
        car.findViewById(R.id.xc_layout).performClick();
        tap(car, R.id.iv_carlocationlock, R.id.iv_carlocationlock, R.drawable.tab4ecarlocklocationselect2);
        // recreate() keeps the same controller but yields a new activity instance, so every check
        // below reads the new instance's views.
        MyCar_Main again = panel.recreate().get();
        await("the anti-theft state", () -> img(again, R.id.iv_carlocationlock) == R.drawable.tab4ecarlocklocationselect2);
        again.findViewById(R.id.kt_layout).performClick();
        await("the A/C state", () -> img(again, R.id.iv_ktoutter) == R.drawable.tab4ecaroutsideselect2);
        again.findViewById(R.id.dc_layout).performClick();
        await("the battery", () -> text(again, R.id.tv_dl).equals("76%"));
        again.findViewById(R.id.xx_layout).performClick();
        await("the status", () -> text(again, R.id.iv_zlc).equals("12345 km"));
    }

    @Test
    public void eCarPanelRecreatedRefreshesOnReturn() {
        ActivityController<MyCar_Main> panel = panel();
        await("the battery", () -> text(panel.get(), R.id.tv_dl).equals("76%"));
        MyCar_Main car = panel.recreate().get();
        await("the battery", () -> text(car, R.id.tv_dl).equals("76%"));
        // Stops the panel before the battery changes and restarts it afterwards, so 42% can only
        // appear if the panel reloads on its return.
        panel.pause().stop();
        Backend.call("set /cars/0/CAR_ELECTRIC 42");
        panel.restart().resume();
        await("the new battery", () -> text(car, R.id.tv_dl).equals("42%"));
    }

    @Test
    public void eCarPanelClosedWhileTheStatusLoads() {
        ActivityController<MyCar_Main> panel = panel();
        MyCar_Main car = panel.get();
        TextView battery = car.findViewById(R.id.tv_dl);
        await("the battery", () -> battery.getText().toString().equals("76%"));
        car.findViewById(R.id.kt_layout).performClick();
        Backend.call("set /cars/0/CAR_ELECTRIC 42");
        car.findViewById(R.id.dc_layout).performClick();
        car.findViewById(R.id.xx_layout).performClick();
        TextView mileage = car.findViewById(R.id.iv_zlc);
        // Destroys the panel while the battery and status loads started above may still be
        // running. The await then expects the views held from before to end with 42% and the
        // mileage.
        panel.pause().stop().destroy();
        await("the answers", () -> battery.getText().toString().equals("42%") && mileage.getText().toString().equals("12345 km"));
    }
}
