// Stand-in for the Baidu location SDK's LocationClientOption (SDK not served): how a LocationClient locates.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps, needAddress;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** The stand-in hands on the device's coordinates unconverted, whatever type is asked for. */
    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes; under 1000, one fix per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
