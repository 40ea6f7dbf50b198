/*
 * Starts the app at SplashActivity and follows each started screen through next() until
 * MainActivity. It then checks that the map shows markers for exactly the three seeded sites,
 * compared as sets so their order does not matter.
 */
package com.orange.rentCar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.orange.rentCar.activity.MainActivity;
import com.orange.rentCar.activity.SplashActivity;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {
    @Test
    public void splashLeadsToTheMapWithTheSeededSites() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity screen = next();
        while (!(screen instanceof MainActivity)) screen = next();
        MainActivity main = (MainActivity) screen;
        await("the sites' markers", () -> mapSites(main).size() == 3);
        assertEquals(new HashSet<String>(Arrays.asList("望京站", "国贸站", "中关村站")), new HashSet<String>(mapSites(main)));
    }
}
