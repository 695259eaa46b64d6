// Stand-in for the device-identifier service's supplier (a device service, not rebuilt).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
