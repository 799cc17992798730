// Stand-in for the wristband vendor SDK (not served): the band a client binds or connects to.
package com.melsavia.android_melsavia_ble.model;

public class WristBand {
    private String name;
    private String address;

    public WristBand(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
