/*
 * Reports device identifiers to a monitoring endpoint, then calls an event URL that the endpoint
 * returns. reportDevice gathers the Android ID, an IMEI or fallback value and the MAC address on a
 * new thread. It sends them with the app id and a stored OAID as a GET query and parses the JSON
 * reply into ApiResponse. Only a reply with code 1000 and non-null data leads to postEvent, which
 * appends event_type to the returned url and sends it. md5 turns a string into lowercase hex, and
 * here it is used only in log lines.
 */
package app.promo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.raldator.bell_android.app.App;
import com.raldator.zh.bafenyilib.util.MacMethod;

import app.model.ApiResponse;
import app.model.ReportData;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.security.MessageDigest;

public class MonitorUtils {

    public static String md5(String string) {
        MessageDigest digest;
        try {
            // An unavailable MD5 algorithm yields an empty string, which callers cannot tell apart
            // from a failed result.
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        // 每个字符只取低 8 位
        char[] chars = string.toCharArray();
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            // The cast keeps the low 8 bits: 'A' (0x41) stays 0x41, but U+4E2D becomes 0x2D, so
            // text beyond Latin-1 does not hash like its UTF-8 bytes.
            bytes[i] = (byte) chars[i];
        }
        byte[] hash = digest.digest(bytes);

        StringBuilder hex = new StringBuilder();
        for (byte aHash : hash) {
            // Pads one-digit bytes, so 0x0A gives "0a" rather than "a" and the 16-byte digest
            // always becomes 32 hex characters.
            if ((aHash & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(aHash & 0xFF));
        }
        return hex.toString();
    }

    //    数据上报
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static void reportDevice(Context ctx, int type) {
        // The identifier lookups run off the calling thread, and the HTTP call is enqueued, so its
        // callback runs on OkHttp's thread.
        new Thread(() -> {
            String deviceId = Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            String imei = "";
            // On Android 9 and below, the IMEI comes from getDeviceId on 6.0 and up when
            // READ_PHONE_STATE is granted, and stays empty below 6.0. Without the permission, and
            // on Android 10 and up, the Android ID takes its place.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ctx.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        imei = Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
                    } else {
                        try {
                            imei = telephonyManager.getDeviceId();
                        } catch (Exception ignored) {
                            // Any exception from getDeviceId leaves imei empty.
                            imei = "";
                        }
                    }
                } else {
                    imei = "";
                }
            } else {
                imei = Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            // Normalized so md5 and the query never receive null, since md5 would throw on it.
            if (imei == null) imei = "";

            String macId = MacMethod.getMac(ctx);

            Log.i("222fff11", "deviceId: " + deviceId);
            Log.i("222fff11", "imei: " + imei);
            Log.i("222fff11", "macId: " + macId);

            // Upper-cases and removes colons, so "aa:bb" becomes "AABB". This form is only logged;
            // the query sends the raw macId.
            String plainMacId = macId.toUpperCase().replaceAll(":", "");

            Log.i("222fff11", "macId2: " + plainMacId);
            Log.i("222fff11", "macId-md5: " + md5(plainMacId));
            Log.i("222fff11", "imei-md5: " + md5(imei));
            Log.i("222fff11", "deviceId-md5: " + md5(deviceId));

            OkHttpClient client = App.httpClient;
            // This string has no appId and is only logged; the request below adds appId.
            String url = "https://monitor.example/app/comm/monitor/info?deviceId=" + deviceId + "&IMEI=" + imei + "&MacId=" + macId + "&oaid=" + SPStaticUtils.getString("aoid_", "");
            Log.e("222fff11", "url= " + url);

            String appId = App.appId;
            Log.e("222fff11", "appId= " + appId);
            Request.Builder requestBuilder = new Request.Builder();
            // The OAID is read from the preference stored under "aoid_" and is empty when none is
            // stored.
            requestBuilder.url("https://monitor.example/app/comm/monitor/info?deviceId=" + deviceId + "&appId=" + appId + "&IMEI=" + imei + "&MacId=" + macId + "&oaid=" + SPStaticUtils.getString("aoid_", ""));
            requestBuilder.get();
            client.newCall(requestBuilder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i("222fff11", "获取参数错误: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body once and closes it, so the body cannot be read
                    // a second time.
                    String body = response.body().string();
                    Log.i("222fff11", "获取参数成功: " + body);
                    // Each failed check logs and returns, so no event is posted unless the body is
                    // non-empty, parses, carries code 1000 and holds data.
                    if (TextUtils.isEmpty(body)) {
                        Log.i("222fff11", "1111: ");
                        return;
                    }
                    ApiResponse apiResponse;
                    try {
                        apiResponse = new Gson().fromJson(body, ApiResponse.class);
                    } catch (JsonSyntaxException e) {
                        Log.i("222fff11", "解析参数错误: " + e.getMessage());
                        return;
                    }
                    // Gson returns null for a JSON null body, which would otherwise fail on the
                    // code check.
                    if (apiResponse == null) {
                        Log.i("222fff11", "222: ");
                        return;
                    }
                    if (apiResponse.code != 1000) {
                        Log.i("222fff11", "333: " + apiResponse.code + "  " + apiResponse.message);
                        return;
                    }
                    ReportData reportData = apiResponse.data;
                    if (reportData == null) {
                        Log.i("222fff11", "444: ");
                        return;
                    }
                    // Runs on OkHttp's callback thread, and postEvent only enqueues, so this
                    // thread is not blocked.
                    reportEvent(reportData, type);
                }
            });
        }).start();
    }

    public static void reportEvent(ReportData reportData, int eventType) {
        postEvent(reportData, eventType);
    }

    public static void postEvent(ReportData reportData, int eventType) {
        OkHttpClient client = App.httpClient;
        // The returned url must already hold a query string, because the parameter is joined with
        // "&". For "…?a=1" and type 2, the request goes to "…?a=1&event_type=2".
        String url = reportData.url + "&event_type=" + eventType;

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // No method is set, so the builder's default GET is sent.
        requestBuilder.addHeader("content-type", "application/json");
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("222fff11", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The reply is only logged and changes nothing.
                Log.i("222fff11", "onResponse: " + response.body().string());
            }
        });
    }
}
