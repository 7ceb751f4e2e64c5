// Stand-in for com.baidu.location.LocationClientOption (Baidu location SDK, not served): request
// options, kept as given.
package com.baidu.location;

public class LocationClientOption {
    private boolean openGps;
    private boolean needAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
