// Stand-in for Baidu's BDLocation (not served by any registry): a fix from Android's LocationManager
// (WGS84 coordinates; there is no Baidu coordinate conversion).
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
