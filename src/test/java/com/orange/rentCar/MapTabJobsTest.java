/*
 * Exercises the home's map tab through Robolectric and the Baidu map classes. openMap builds the
 * home and waits for the route to the nearest site. Tests read the map's overlay list by
 * reflection to find markers by the site bean stored under "selectSite", and tap a marker by
 * centring the map on it. Filtering runs through a separate screen whose result returnToMap hands
 * back to the home, after which mapSites lists the sites left on the map. A site's screen lists,
 * sorts and reserves its cars, and leaving the map tab unregisters it from EventBus.
 */
package com.orange.rentCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.orange.rentCar.activity.MainActivity;
import com.orange.rentCar.activity.rent.CarReverseActivity;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.bean.CarBean;
import com.orange.rentCar.bean.ChargeSiteBean;
import com.orange.rentCar.bean.ScreenCondition;
import com.orange.rentCar.bean.SiteBean;
import com.orange.rentCar.fragment.MapFragment;
import com.orange.rentCar.qlr.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import de.greenrobot.event.EventBus;

/** Jobs 5-8: the map tab, its charging stations, filtering its sites and one site's cars. */
public class MapTabJobsTest extends AppTest {
    /**
     * Set by openMap. Every test calls openMap first, because the helpers that read main need it
     * built.
     */
    private MainActivity main;

    /** The map tab once the first fix has put the sites on it and routed to the nearest. */
    private MapView openMap() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The distance text stays empty until the first fix has routed to a site, so a non-empty
        // distance marks the tab as ready.
        await("the route to the nearest site", () -> text(main, R.id.distance_tv).length() > 0);
        return ((MapFragment) main.getSupportFragmentManager().findFragmentByTag("MapFragment")).getMapView();
    }

    private static List<Object> overlays(MapView map) {
        // Copies the map's overlays field, so callers iterate a snapshot while the map keeps
        // adding or removing overlays.
        return new ArrayList<Object>((List<?>) ReflectionHelpers.getField(map.getMap(), "overlays"));
    }

    /** The markers of the site or charging station of this name. */
    private static List<Marker> markers(MapView map, String name) {
        List<Marker> found = new ArrayList<Marker>();
        for (Object o : overlays(map)) {
            // Overlays that are not markers, or markers without extra info, yield null and are
            // skipped. A marker matches by its site name (SiteBean.Site) or its station name
            // (ChargeSiteBean.Site).
            Object about = o instanceof Marker && ((Marker) o).getExtraInfo() != null ? ((Marker) o).getExtraInfo().get("selectSite") : null;
            if (about instanceof SiteBean.Site && ((SiteBean.Site) about).getSITE_NAME().equals(name)
                    || about instanceof ChargeSiteBean.Site && ((ChargeSiteBean.Site) about).get_SiteName().equals(name))
                found.add((Marker) o);
        }
        return found;
    }

    private static void touch(MapView map, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Brings the marker to the middle of the map and taps just above its point, on its image. */
    private static void tapMarker(MapView map, Marker marker) {
        map.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
        // The touch lands 5 pixels above the centre, where the marker's image sits above the point
        // it marks.
        touch(map, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f - 5);
        touch(map, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f - 5);
    }

    /** The filter screen from the rent panel's station_screen_tv. */
    private Activity openFilter() throws Exception {
        main.findViewById(R.id.station_screen_tv).performClick();
        // next() returns the filter screen that the tap started.
        return next();
    }

    /** Taps the row of this name once the list shows it. */
    private void pick(ListView list, String name) {
        // A one-element array lets the lambda record the row. If several rows carry the name, the
        // last one wins, and the wait repeats until the adapter has loaded it.
        int[] row = {-1};
        await("the row " + name, () -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
                if (((ScreenCondition) list.getAdapter().getItem(i)).getName().equals(name)) row[0] = i;
            return row[0] >= 0;
        });
        shadowOf(list).performItemClick(row[0]);
    }

    /** Hands the finished screen's result to the map tab, as the system does. */
    private void returnToMap(Activity screen) {
        await("the screen to close", screen::isFinishing);
        // Robolectric does not deliver activity results by itself, so the screen's own intent,
        // result code and result data are passed to the home.
        shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static List<String> plates(ListView list) {
        List<String> plates = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            plates.add(((CarBean.Car) list.getAdapter().getItem(i)).getCAR_CARD());
        return plates;
    }

    @Test
    public void firstFixShowsTheSitesAndRoutesToTheNearest() {
        MapView map = openMap();
        assertEquals("1", OrangeApp.getInstance().getCityName());
        assertEquals(new HashSet<String>(Arrays.asList("望京站", "国贸站", "中关村站")), new HashSet<String>(mapSites(main)));
        assertEquals("望京站 1.1km 4 2", text(main, R.id.station_tv1) + " " + text(main, R.id.distance_tv) + " "
                + text(main, R.id.park_tv) + " " + text(main, R.id.battery_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rent_rl).getVisibility());
        // The route to the nearest site is drawn as a polyline among the overlays.
        assertTrue(overlays(map).stream().anyMatch(o -> o instanceof Polyline));
    }

    @Test
    public void markerTapLocateAndZoomLimits() {
        MapView map = openMap();
        BaiduMap baidu = map.getMap();
        // Tapping a site's marker shows a toast with its available cars and routes to it, 9.2 km
        // away.
        tapMarker(map, markers(map, "国贸站").get(0));
        assertEquals("可用车辆：1", ShadowToast.getTextOfLatestToast());
        await("the route to 国贸站", () -> text(main, R.id.distance_tv).equals("9.2km"));
        assertEquals("国贸站 3 1", text(main, R.id.station_tv1) + " " + text(main, R.id.park_tv) + " " + text(main, R.id.battery_tv));

        // Dragging moves the map centre more than 0.001° of latitude away from 39.99. The location
        // button then recentres exactly on 39.99, 116.48.
        touch(map, MotionEvent.ACTION_DOWN, 200, 300);
        touch(map, MotionEvent.ACTION_MOVE, 50, 100);
        touch(map, MotionEvent.ACTION_UP, 50, 100);
        assertNotEquals(39.99, baidu.getMapStatus().target.latitude, 1e-3);
        main.findViewById(R.id.location_iv).performClick();
        assertEquals(39.99, baidu.getMapStatus().target.latitude, 1e-9);
        assertEquals(116.48, baidu.getMapStatus().target.longitude, 1e-9);

        // The view with id zoomout raises the zoom, so it is held as in, and zoomin as out.
        View in = main.findViewById(R.id.zoomout), out = main.findViewById(R.id.zoomin);
        // At one level per tap, six taps up reach 19 and fifteen taps down from there reach 4, so
        // the tab opens at 13. Going past either limit leaves the zoom unchanged and shows a
        // toast.
        for (int i = 0; i < 6; i++) in.performClick();
        assertEquals(19, baidu.getMapStatus().zoom, 0);
        in.performClick();
        assertEquals("已经放至最大！", ShadowToast.getTextOfLatestToast());
        assertEquals(19, baidu.getMapStatus().zoom, 0);
        for (int i = 0; i < 15; i++) out.performClick();
        assertEquals(4, baidu.getMapStatus().zoom, 0);
        out.performClick();
        assertEquals("已经缩至最小！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chargingStationsShowTheirCard() {
        MapView map = openMap();
        int shown = overlays(map).size();
        main.findViewById(R.id.charge_logo).performClick();
        // The charging-station button adds exactly two station markers to the overlays counted
        // before it.
        await("the charging stations", () -> overlays(map).size() == shown + 2);
        tapMarker(map, markers(map, "望京充电站").get(0));
        View card = main.findViewById(R.id.chargesitedetail);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("望京充电站（国网）|朝阳区望京街9号|总数：8|可用：5", text(main, R.id.SiteName) + "|" + text(main, R.id.SiteAddress)
                + "|" + text(main, R.id.SiteCount) + "|" + text(main, R.id.SiteFree));
        // A tap at the corner, away from any marker, hides the station card.
        touch(map, MotionEvent.ACTION_DOWN, 5, 5);
        touch(map, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.GONE, card.getVisibility());
        main.findViewById(R.id.charge_logo).performClick();
        // Pressing the button again removes the stations, restoring the earlier overlay count.
        assertEquals(shown, overlays(map).size());
    }

    @Test
    public void filterSitesByDistrictGradeAndPrice() throws Exception {
        openMap();
        Activity filter = openFilter();
        pick((ListView) filter.findViewById(R.id.area_listView), "朝阳区");
        returnToMap(filter);
        assertEquals(new HashSet<String>(Arrays.asList("望京站", "国贸站")), new HashSet<String>(mapSites(main)));

        filter = openFilter();
        // The third tab filters by price; the value 1.2 leaves only 中关村站 on the map.
        filter.findViewById(R.id.tab_bt_3).performClick();
        pick((ListView) filter.findViewById(R.id.area_listView), "1.2");
        returnToMap(filter);
        assertEquals(Arrays.asList("中关村站"), mapSites(main));

        filter = openFilter();
        filter.findViewById(R.id.tab_bt_2).performClick();
        ListView types = filter.findViewById(R.id.subListView);
        // Before a grade is picked, the type list shows all three types. Picking grade B narrows
        // it to one type.
        await("all the types of the first grade", () -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        pick((ListView) filter.findViewById(R.id.listView), "B");
        await("the types of grade B", () -> types.getAdapter().getCount() == 1);
        pick(types, "EV-B 2017款");
        returnToMap(filter);
        assertEquals(Arrays.asList("望京站"), mapSites(main));
    }

    @Test
    public void filterWithNoSitesStaysAndBackKeepsTheMap() throws Exception {
        openMap();
        Activity filter = openFilter();
        pick((ListView) filter.findViewById(R.id.area_listView), "东城区");
        // A district with no sites shows a toast and keeps the filter screen open. Its back button
        // then returns with the map still holding all three sites.
        await("the toast", () -> "没有查询到站点".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(filter.isFinishing());
        filter.findViewById(R.id.title_back).performClick();
        returnToMap(filter);
        assertEquals(3, mapSites(main).size());
    }

    @Test
    public void siteCarsSortCheckboxAndReserve() throws Exception {
        openMap();
        Activity filter = openFilter();
        filter.findViewById(R.id.tab_bt_3).performClick();
        pick((ListView) filter.findViewById(R.id.area_listView), "0.8");
        returnToMap(filter);

        main.findViewById(R.id.station_rl1).performClick();
        Activity site = next();
        assertEquals("望京站|朝阳区望京街1号|2|4", text(site, R.id.station_name) + "|" + text(site, R.id.station_addr)
                + "|" + text(site, R.id.station_cars) + "|" + text(site, R.id.station_parks));
        ListView cars = site.findViewById(R.id.car_listview);
        // The site screen first lists only the cars matching the filter's price. The check box
        // then lists all of the site's cars.
        await("the site's cars at the filter's price", () -> plates(cars).equals(Arrays.asList("京A10002")));
        site.findViewById(R.id.check_box).performClick();
        await("all the site's cars", () -> plates(cars).equals(Arrays.asList("京A10002", "京A10001")));
        // Keeping the old adapter lets the sort wait tell a freshly built list apart from the one
        // already shown.
        Object shown = cars.getAdapter();
        site.findViewById(R.id.tab_by_rank_bt_2).performClick();
        await("the site's cars by price", () -> cars.getAdapter() != shown && plates(cars).size() == 2);

        // After sorting by price, row 1 is 京A10001, which is passed to the reservation screen as
        // the "car" extra.
        shadowOf(cars).performItemClick(1);
        Intent reserve = shadowOf(app).getNextStartedActivity();
        assertEquals(CarReverseActivity.class.getName(), reserve.getComponent().getClassName());
        assertEquals("京A10001", ((CarBean.Car) reserve.getSerializableExtra("car")).getCAR_CARD());
        // A reservation result of 7 makes the site screen finish with result code 6 for the map.
        shadowOf(site).receiveResult(reserve, 7, null);
        assertTrue(site.isFinishing());
        assertEquals(6, shadowOf(site).getResultCode());
    }

    @Test
    public void aClosedMapTabLeavesTheEventBus() {
        openMap();
        MapFragment tab = (MapFragment) main.getSupportFragmentManager().findFragmentByTag("MapFragment");
        main.homeTabBt2.performClick();
        await("the rent tab", () -> main.findViewById(R.id.rent_lv) != null);
        // Switching to the rent tab must unregister the map fragment from the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(tab));
    }
}
