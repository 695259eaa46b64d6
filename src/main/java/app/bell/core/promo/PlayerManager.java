/*
 * Keeps one shared MediaPlayer in statics and reports its state through optional listeners. play
 * either toggles the current track or releases it and prepares the new url asynchronously. While a
 * track runs, a ticker on the main looper sends "mm:ss/mm:ss" once a second to the progress and
 * status listeners. stop, natural completion and a failed data source all release the player and
 * notify stopListener, while a switch only calls switchListener. download and setBell share fetch,
 * which streams a url into a file on an OkHttp thread and hands the finished file back on the main
 * thread.
 */
package app.bell.core.promo;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import com.blankj.utilcode.util.ToastUtils;
import com.raldator.bell_android.app.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one player of the home screen and the detail lists, and their downloads.
 */
public class PlayerManager {
    /** (url, "mm:ss/mm:ss") once a second while a track plays. */
    public static BiConsumer<String, String> progressListener;
    /**
     * A second subscriber to the same once-a-second text, called right after progressListener.
     */
    public static BiConsumer<String, String> statusListener;
    /** (currentUrl, newUrl) when another track replaces the current one. */
    public static BiConsumer<String, String> switchListener;
    /**
     * Given the url of a track ended by stop, by completion or by a failed setDataSource.
     */
    public static Consumer<String> stopListener;
    /**
     * Runs after stopListener, and only when a track plays to its end.
     */
    public static Runnable completeListener;
    /** Whether the track was playing when play() was last called, so true after the call that paused it. */
    public static boolean isPlaying;
    public static MediaPlayer player;
    public static String currentUrl;
    /**
     * False from play until onPrepared fires; while false, play on the same url does nothing.
     */
    public static boolean prepared;

    /**
     * Main-looper handler: the ticker runs on it and fetch posts its done callback to it.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Reads player directly, so it must not run once player is null; release removes it
            // before clearing player.
            String text = time(player.getCurrentPosition()) + "/" + time(player.getDuration());
            if (progressListener != null) {
                progressListener.accept(currentUrl, text);
            }
            if (statusListener != null) {
                statusListener.accept(currentUrl, text);
            }
            // Re-posts itself every second until removeCallbacks in a pause or in release ends the
            // chain.
            handler.postDelayed(this, 1000);
        }
    };

    public static void play(String url) {
        // Same url means toggle pause and resume instead of reloading; url must not be null
        // because equals is called on it.
        if (url.equals(currentUrl)) {
            isPlaying = prepared && player.isPlaying();
            if (isPlaying) {
                player.pause();
                handler.removeCallbacks(ticker);
            } else if (prepared) {
                player.start();
                handler.post(ticker);
            }
            return;
        }
        // Another track is loaded: switchListener hears both urls, then release drops it without
        // calling stopListener.
        if (currentUrl != null) {
            if (switchListener != null) {
                switchListener.accept(currentUrl, url);
            }
            release();
        }
        isPlaying = false;
        currentUrl = url;
        player = new MediaPlayer();
        // prepareAsync returns at once; playback and the ticker begin only here, on the main
        // thread.
        player.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            handler.post(ticker);
        });
        // stop runs first, so stopListener is told before completeListener runs.
        player.setOnCompletionListener(mp -> {
            stop();
            if (completeListener != null) {
                completeListener.run();
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException e) {
            // A bad data source ends as a stop, so stopListener learns of the failure for this
            // url.
            stop();
        }
    }

    public static void stop() {
        // Nothing is loaded, so there is nothing to release and stopListener is not called.
        if (player == null) {
            return;
        }
        // Read before release, which sets currentUrl to null.
        String url = currentUrl;
        release();
        if (stopListener != null) {
            stopListener.accept(url);
        }
    }

    /** Releases the current track without telling stopListener, as when another track replaces it. */
    public static void release() {
        // The ticker is removed first because it reads player, which is set to null two lines
        // below.
        handler.removeCallbacks(ticker);
        player.release();
        player = null;
        currentUrl = null;
        prepared = false;
    }

    public static String time(int ms) {
        // Minutes are not capped at 59: 61500 ms gives 01:01 and 3,600,000 ms gives 60:00.
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    public static void download(Activity activity, String url, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
        dir.mkdirs();
        fetch(url, new File(dir, fileName), file -> ToastUtils.showShort("下载成功，已保存到 " + file.getPath()));
    }

    /**
     * Downloads the track, adds it to the media store's Ringtones and makes it the default ringtone, or opens the
     * write-settings page when the app may not change it.
     */
    public static void setBell(Activity activity, String url, String title) {
        // Downloads into the app cache as title plus .mp3; the media store entry gets its own copy
        // below.
        fetch(url, new File(activity.getCacheDir(), title + ".mp3"), file -> {
            // Without write-settings permission the user is sent to grant it and nothing is
            // registered; the cached file stays, and a later call downloads it again.
            if (!Settings.System.canWrite(activity)) {
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
                return;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.MediaColumns.TITLE, title);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            // Creates an audio entry flagged as a ringtone under Ringtones; its uri is both the
            // copy target and the new default.
            Uri uri = activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            try (InputStream in = new FileInputStream(file); OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                copy(in, out);
            } catch (IOException e) {
                ToastUtils.showShort("设置铃声失败");
                return;
            }
            // Reached only after a full copy, so the default ringtone never points at a
            // half-written entry.
            RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uri);
            ToastUtils.showShort("设置铃声成功");
        });
    }

    /** Fetches url off the main thread into file; done runs on the main thread. */
    public static void fetch(String url, File file, Consumer<File> done) {
        // enqueue runs both callbacks on an OkHttp worker thread, not on the main thread.
        App.httpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showShort("下载失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The output file is opened before the status check, so a non-2xx answer creates
                // the file and the catch deletes it.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    copy(in, out);
                } catch (IOException e) {
                    file.delete();
                    ToastUtils.showShort("下载失败");
                    return;
                }
                // Posted only after try-with-resources has closed both streams, so done sees the
                // complete file, on the main thread.
                handler.post(() -> done.accept(file));
            }
        });
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1; neither stream is closed here, because the
        // callers' try-with-resources closes them.
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
