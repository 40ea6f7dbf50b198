// Stand-in for the Baidu location SDK's LocationClient (a device service, not served): hands on the platform LocationManager's last fix and the Geocoder's city and address, through the main looper.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    private static Context geocoderOwner;
    private static Geocoder geocoder;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            deliver();
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The one Geocoder that every client of this application asks; a test or the start sets its answers. */
    public static synchronized Geocoder getGeocoder(Context context) {
        Context app = context.getApplicationContext();
        if (geocoderOwner != app) {
            geocoderOwner = app;
            geocoder = new Geocoder(app);
        }
        return geocoder;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /** The first fix is posted, never delivered inside this call; then one every scan span until stop(). */
    public void start() {
        if (!started) {
            started = true;
            handler.post(scan);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    /** 0: a fix is on its way; 1: the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(this::deliver);
        return 0;
    }

    /** Delivers the device's last fix, if it has one. */
    private void deliver() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            // Only last known fixes are read; no fresh fix is requested, so each scan may repeat
            // one location.
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                if (fix == null && (option.openGps || !provider.equals(LocationManager.GPS_PROVIDER))) {
                    fix = manager.getLastKnownLocation(provider);
                }
            }
        } catch (SecurityException noPermission) {
            // With no permission or no fix, listeners hear nothing; Baidu's client instead reports
            // a failure location type.
            return;
        }
        if (fix == null) {
            return;
        }
        BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy());
        if (option.needAddress) {
            try {
                List<Address> found = getGeocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    location.city = found.get(0).getLocality();
                    location.addrStr = found.get(0).getAddressLine(0);
                }
            } catch (IOException noService) {
                // the fix goes without an address, as the SDK's does when offline
            }
        }
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
