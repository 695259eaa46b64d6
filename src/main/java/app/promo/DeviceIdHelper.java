/*
 * Fetches device identifiers through MdidSdkHelper and reports either the OAID or an error message
 * to one DeviceIdCallback. fetchDeviceIds starts the SDK through initSdk, which registers this
 * object as the listener, and then maps the returned code. Listed error codes go straight to
 * onError, while a successful lookup arrives later in OnSupport. The callback may be null, and
 * each report checks it first.
 */
package app.promo;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class DeviceIdHelper implements IIdentifierListener {

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        Log.e("DemoHelper2", "OnSupport: 323123213");
        // A null supplier means no identifier, so the caller hears an error.
        if (supplier == null) {
            Log.e("DemoHelper2", "OnSupport: 121212");
            if (callback != null) {
                callback.onError("不支持的设备");
            }
            return;
        }
        String oaid = supplier.getOAID();
        String vaid = supplier.getVAID();
        String aaid = supplier.getAAID();
        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        String idstext = builder.toString();
        if (callback != null) {
            // onSuccess receives only the OAID, even when isSupport is false.
            callback.onSuccess(oaid);
        }

    }

    public interface DeviceIdCallback {
        void onSuccess(@NonNull String oaid);
        void onError(@NonNull String message);
    }

    /**
     * Public and mutable, so it may be swapped or cleared after construction; every use checks it
     * for null.
     */
    public DeviceIdCallback callback;

    public DeviceIdHelper(DeviceIdCallback callback) {
        this.callback = callback;
    }

    public final int initSdk(Context cxt) {
        // Passes this object as the listener, so the same instance that starts the SDK also
        // receives OnSupport.
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    // 初始化 SDK，并按返回码回调错误信息
    public void fetchDeviceIds(Context cxt) {

        Log.i("DemoHelper2", "getDeviceIds: ");
        long firstTime = System.currentTimeMillis();
        int errCode = this.initSdk(cxt);
        long cost = System.currentTimeMillis() - firstTime;
        // Each listed code but 1008614 calls onError with the message that is logged. Any other code
        // calls no callback here, so success is reported only through OnSupport. For 1008614 the
        // result arrives later in OnSupport, possibly on a worker thread, so it is only logged.
        if (errCode == 1008612) {
            Log.e("DemoHelper2", "getDeviceIds: 不支持的设备");
            if (callback != null) {
                callback.onError("不支持的设备");
            }
        } else if (errCode == 1008613) {
            Log.e("DemoHelper2", "getDeviceIds: 加载配置文件出错");
            if (callback != null) {
                callback.onError("加载配置文件出错");
            }
        } else if (errCode == 1008611) {
            Log.e("DemoHelper2", "getDeviceIds: 不支持的设备厂商");
            if (callback != null) {
                callback.onError("不支持的设备厂商");
            }
        } else if (errCode == 1008614) {
            Log.e("DemoHelper2", "getDeviceIds: 获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        } else if (errCode == 1008615) {
            if (callback != null) {
                callback.onError("反射调用出错");
            }
            Log.e("DemoHelper2", "getDeviceIds: 反射调用出错");
        }
        // Every code is logged here, including codes no branch above matched.
        Log.d(DeviceIdHelper.class.getSimpleName(), "return value: " + errCode);

    }
}
