// Stand-in for the device-identifier service (a device service, not rebuilt): no such service runs here, so it
// answers 1008612, device not supported. A test may set another answer, and may answer through the listener
// the way the service does later.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static int answer = 1008612;
    public static IIdentifierListener listener;

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        MdidSdkHelper.listener = listener;
        return answer;
    }
}
