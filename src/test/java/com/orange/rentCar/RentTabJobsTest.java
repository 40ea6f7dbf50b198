/*
 * Checks the rent tab's car list against the test backend by reading car plates out of the list
 * adapter. Each setup builds MainActivity and switches to the rent tab. The normal one first waits
 * for the map tab to show the three sites, so a location fix exists. The other gets a geocoder
 * answer for a city the service doesn't cover, so the list never gets an adapter. Sorting uses the
 * rank buttons, refresh is a simulated pull gesture, and filtering and searching go through
 * screens opened with next(). Their finished results are fed back into main by chooseType. One
 * test marks the car endpoint down through Backend to check a failing refresh.
 */
package com.orange.rentCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.orange.rentCar.activity.MainActivity;
import com.orange.rentCar.activity.rent.CarReverseActivity;
import com.orange.rentCar.bean.CarBean;
import com.orange.rentCar.bean.CarByRankBean;
import com.orange.rentCar.qlr.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Jobs 9-11: the rent tab's car list, its sort orders and refresh, filtering it by type and grade, and searching types by name. */
public class RentTabJobsTest extends AppTest {
    /**
     * Set by both setups. chooseType delivers results to it, so a setup must run first.
     */
    private MainActivity main;

    /** The rent tab, opened once the map tab's first fix has put the sites on the map. */
    private ListView openRentTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for all three markers ensures the first fix has arrived before the tab switch,
        // so the list query has a location.
        await("the sites", () -> mapSites(main).size() == 3);
        main.findViewById(R.id.home_tab_bt_2).performClick();
        await("the rent tab", () -> main.findViewById(R.id.rent_lv) != null);
        return main.findViewById(R.id.rent_lv);
    }

    private static List<String> plates(ListView list) {
        List<String> plates = new ArrayList<String>();
        // The adapter is read again on each pass because a refresh swaps it. With no adapter the
        // result is an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof CarBean.Car) plates.add(((CarBean.Car) list.getAdapter().getItem(i)).getCAR_CARD());
        return plates;
    }

    private void awaitCars(ListView list, String... plates) {
        // Order matters: the plates must equal the arguments exactly. await polls, so lists that
        // load asynchronously still match.
        await(Arrays.toString(plates), () -> plates(list).equals(Arrays.asList(plates)));
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pull(ListView list) {
        // All events share one timestamp.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // The finger goes down at y=10, then moves from 30 to 410 in steps of 20, which is 20
        // moves and a drag of 400 pixels, before the lift at 410.
        for (int y = 30; y <= 410; y += 20) list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 410, 0));
    }

    /** Taps type row i of the list once it holds n rows; the screen returns it to the rent tab. */
    private void chooseType(Activity screen, ListView types, int n, int i, String name) {
        // The type rows load asynchronously, so this polls until exactly n are shown. After a
        // grade change n is the narrowed count.
        await(n + " types", () -> types.getAdapter() != null && types.getAdapter().getCount() == n);
        // The row's name is checked before the tap, so a wrong index fails here and not in a later
        // list check.
        assertEquals(name, ((CarByRankBean.CarType) types.getAdapter().getItem(i)).getTYPE_NAMES());
        shadowOf(types).performItemClick(i);
        await("the screen to close", screen::isFinishing);
        // The result is handed to main by hand, from the finished screen's result code and intent,
        // as if the screen had returned.
        shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void sortOrdersRefreshAndTappingACar() {
        ListView list = openRentTab();
        awaitCars(list, "京A10001", "京A10002", "京A10003", "京A10004");
        main.findViewById(R.id.tab_by_rank_bt_2).performClick();
        // Rank button 2 reverses the default order 1-2-3-4.
        awaitCars(list, "京A10004", "京A10003", "京A10002", "京A10001");
        main.findViewById(R.id.tab_by_rank_bt_3).performClick();
        awaitCars(list, "京A10004", "京A10002", "京A10001", "京A10003");
        main.findViewById(R.id.tab_by_rank_bt_3).performClick();
        // Each tap of button 3 flips between two orders, so the third tap repeats the first one's
        // order.
        awaitCars(list, "京A10001", "京A10003", "京A10002", "京A10004");
        main.findViewById(R.id.tab_by_rank_bt_3).performClick();
        awaitCars(list, "京A10004", "京A10002", "京A10001", "京A10003");

        Object shown = list.getAdapter();
        pull(list);
        // A refresh must replace the adapter instance, and the list keeps the last sort order.
        await("the refreshed list", () -> list.getAdapter() != shown);
        awaitCars(list, "京A10004", "京A10002", "京A10001", "京A10003");

        // Position 0 holds a non-car row, so position 1 is the first car, 京A10004 in the current
        // order.
        shadowOf(list).performItemClick(1);
        Intent reserve = shadowOf(app).getNextStartedActivity();
        assertEquals(CarReverseActivity.class.getName(), reserve.getComponent().getClassName());
        assertEquals("京A10004", ((CarBean.Car) reserve.getSerializableExtra("car")).getCAR_CARD());
    }

    /** The rent tab in a city the service doesn't cover, so with no fix for its queries. */
    private void openRentTabElsewhere() {
        Address elsewhere = new Address(Locale.CHINA);
        elsewhere.setLocality("广州市");
        // The geocoder returns an address whose locality lies outside the service's cities.
        shadowOf(LocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(elsewhere));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Nothing waits for sites here, since no fix arrives in this city.
        main.findViewById(R.id.home_tab_bt_2).performClick();
        await("the rent tab", () -> main.findViewById(R.id.rent_lv) != null);
    }

    @Test
    public void pullBeforeAnyFixDoesNothing() {
        openRentTabElsewhere();
        ListView list = main.findViewById(R.id.rent_lv);
        pull(list);
        // With no fix, the pull starts no query and no adapter is ever set.
        assertNull(list.getAdapter());
    }

    @Test
    public void aRefreshThatFailsStops() {
        ListView list = openRentTab();
        awaitCars(list, "京A10001", "京A10002", "京A10003", "京A10004");
        // This marks the getcar endpoint down, so the next car query fails.
        Backend.call("set /_down {\"interfaces/v1/getcar.aspx\":true}");
        pull(list);
        // Right after the release, the list's header shows the refreshing text.
        assertTrue(texts(list).startsWith("正在刷新..."));
        await("the refresh to stop", () -> texts(list).startsWith("下拉刷新"));
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        // After the failure toast, the header returns to its pull text and the old list is kept
        // unchanged.
        awaitCars(list, "京A10001", "京A10002", "京A10003", "京A10004");
    }

    @Test
    public void aTypeChosenBeforeAnyFixDoesNothing() throws Exception {
        openRentTabElsewhere();
        main.findViewById(R.id.screen_by_rank_iv).performClick();
        Activity rank = next();
        // Even with no fix, the type screen lists all three types. Choosing the first still leaves
        // the rent list without an adapter.
        chooseType(rank, (ListView) rank.findViewById(R.id.car_price_listview), 3, 0, "EV-A 2016款");
        assertNull(((ListView) main.findViewById(R.id.rent_lv)).getAdapter());
    }

    @Test
    public void filterByGradeAndType() throws Exception {
        ListView list = openRentTab();
        awaitCars(list, "京A10001", "京A10002", "京A10003", "京A10004");
        main.findViewById(R.id.screen_by_rank_iv).performClick();
        Activity rank = next();
        ListView types = rank.findViewById(R.id.car_price_listview);
        await("all types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        // The screen's grade button 2 narrows the types to one. chooseType then waits for that
        // single row.
        rank.findViewById(R.id.tab_by_rank_bt_2).performClick();
        chooseType(rank, types, 1, 0, "EV-A 2016款");
        // Only the cars of that type remain, in the default order.
        awaitCars(list, "京A10001", "京A10003");
    }

    @Test
    public void searchTypesByName() throws Exception {
        ListView list = openRentTab();
        awaitCars(list, "京A10001", "京A10002", "京A10003", "京A10004");
        main.findViewById(R.id.edit_rl).performClick();
        Activity search = next();
        EditText name = search.findViewById(R.id.searchText);
        name.setText("ev-c");
        // The IME search action starts the query. Lower-case "ev-c" matching "EV-C 2018款" shows
        // that the name search ignores case.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        chooseType(search, (ListView) search.findViewById(R.id.searchResultList), 1, 0, "EV-C 2018款");
        awaitCars(list, "京A10004");
    }
}
