// Stand-in for Baidu's LocationClientOption (not served by any registry). The only mode the app asks
// for, high accuracy, means GPS and network providers; the coordinate type is kept but the fixes
// stay WGS84; the scan span is the update interval (below 1000 ms: a single fix).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType;
    int scanSpan;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
