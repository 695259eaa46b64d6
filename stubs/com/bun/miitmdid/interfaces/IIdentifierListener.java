// Stand-in for the device-identifier service's listener (a device service, not rebuilt).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
