// Stand-in for the Baidu location SDK's BDLocation (SDK not served): a fix from the device, with city and address when the geocoder knows them.
package com.baidu.location;

public class BDLocation {
    private final double latitude, longitude;
    private final float radius;
    String city, addrStr;

    BDLocation(double latitude, double longitude, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The fix's accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
