/*
 * Home-screen mini player that steps through a fixed list of nine tracks, each played from the
 * home base URL plus its file name. The play, previous and next buttons drive PlayerManager and
 * keep the play icon and title in step. PlayerManager's static listeners, set here, update the
 * time text and reset the icon, mostly only for URLs in the home folder. The set-ringtone button
 * stops playback, checks storage permission, and runs PlayerManager.setBell through
 * playAfterReward, so users without VIP must first get through a reward video.
 */
package com.raldator.bell_android.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.raldator.bell_android.app.App;
import com.raldator.bell_android.util.MarqueeTextView;
import com.blankj.utilcode.util.ToastUtils;
import com.z3li.v7ng.ngs4m.R;

import app.base.BaseActivity;
import app.bell.core.permission.StoragePermissionCallback;
import app.bell.core.promo.PlayerManager;
import app.promo.PromoDialogs;
import app.promo.RewardCallback;

/**
 * 功能描述: 视化处理首页播放器
 */
public class HomePlayView extends ConstraintLayout {
    /**
     * The array order is the play order. currentIndex indexes into it, and the shown title is the
     * file name without ".mp3".
     */
    public static String[] playlist = {
            "八音盒之恋.mp3",
            "咖啡馆.mp3",
            "空城遗梦.mp3",
            "快乐的口哨.mp3",
            "惬意午后.mp3",
            "轻松一夏.mp3",
            "小雨天.mp3",
            "幼稚园的小可爱.mp3",
            "Kawaii卡哇伊.mp3"
    };

    public MarqueeTextView titleView;
    public TextView timeText;
    public ImageView startButton;
    public ImageView lastButton;
    public ImageView nextButton;
    public TextView setBellView;

    /**
     * The buttons keep this within 0..playlist.length-1: previous stops at 0, and next either
     * wraps or stops at the last index.
     */
    public int currentIndex = 0;
    /**
     * Cast to BaseActivity wherever a dialog or setBell needs an activity, so this view must sit
     * in a BaseActivity.
     */
    public Context context;

    public HomePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_home_play, this);

        this.titleView = findViewById(R.id.home_play_title);
        this.timeText = findViewById(R.id.home_play_time);
        this.startButton = findViewById(R.id.iv_home_play_start);
        this.lastButton = findViewById(R.id.iv_home_play_last);
        this.nextButton = findViewById(R.id.iv_home_play_next);
        this.setBellView = findViewById(R.id.tv_home_play_set_bell);
        RelativeLayout rtlSetBell = findViewById(R.id.rtl_set);

        this.titleView.setText(playlist[currentIndex].replace(".mp3", ""));

        setBellView.setOnClickListener(v -> {
            if (BaseActivity.isFastClick()) return;

            // Playback stops and the icon returns to the start image before the ringtone flow
            // begins.
            PlayerManager.stop();
            startButton.setImageResource(R.mipmap.icon_home_play_start);

            BaseActivity activity = (BaseActivity) context;
            activity.onTextEvent("030");

            // The listener is installed before the permission check so it is in place when the
            // result arrives. It replaces any earlier listener on the activity and reacts only to
            // request code 132: on grant it runs the same reward-then-setBell path, and on denial
            // it shows a toast.
            activity.permissionsLinsten = (requestCode, permissions, grantResults) -> {
                if (requestCode == 132) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        playAfterReward(() -> {
                            PlayerManager.setBell((BaseActivity) context, "https://media.example/铃声流行歌曲大全/首页-直接播放/" + playlist[currentIndex], playlist[currentIndex].replace(".mp3", ""));
                        });
                    } else {
                        ToastUtils.showShort("当前功能需要获取权限");
                    }

                }
            };
            // Without storage permission, the dialog asks for it and this click ends. The ringtone
            // is then set only through the listener above.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PromoDialogs.showPermissionRequest(activity, 2, new StoragePermissionCallback(this, context));
                return;
            }
            // Permission is already held, so the click goes straight to the reward step.
            playAfterReward(() -> {
                PlayerManager.setBell((BaseActivity) context, "https://media.example/铃声流行歌曲大全/首页-直接播放/" + playlist[currentIndex], playlist[currentIndex].replace(".mp3", ""));
            });
        });

        setButtonListeners();
        setPlayerCallbacks();
    }

    public final void setPlayerCallbacks() {
        // These are static fields on PlayerManager, so any later assignment elsewhere replaces
        // them. The URL checks make the first three listeners ignore playback outside the home
        // folder.
        PlayerManager.progressListener = (url, progress) -> {
            if (url.contains("首页-直接播放/")) {
                timeText.setText(progress);
            }
        };

        PlayerManager.stopListener = (url) -> {
            if (url.contains("首页-直接播放/")) {
                startButton.setImageResource(R.mipmap.icon_home_play_start);
            }
        };

        // Resets the icon only when playback leaves the home folder. A switch between two home
        // tracks keeps the current icon.
        PlayerManager.switchListener = (currentUrl, nextUrl) -> {
            if (currentUrl.contains("首页-直接播放/")) {
                if (!nextUrl.contains("首页-直接播放/")) {
                    startButton.setImageResource(R.mipmap.icon_home_play_start);
                }
            }
        };

        // This listener has no URL, so any completion resets the icon, whichever track finished.
        PlayerManager.completeListener = () -> {
            startButton.setImageResource(R.mipmap.icon_home_play_start);
        };
    }

    /**
     * When App.isVip() is false the callback runs only through the type-4 dialog.
     * Otherwise it runs at once.
     */
    public final void playAfterReward(RewardCallback callback) {
        if (!App.isVip()) {
            PromoDialogs.showRewardVideoForType((BaseActivity) context, 4, () -> callback.onRewardSuccessShow());
        } else {
            callback.onRewardSuccessShow();
        }
    }

    public final void setButtonListeners() {
        // Each tap passes the current track's URL to PlayerManager.play. The icon is then chosen
        // from PlayerManager.isPlaying as read right after that call: the start image when it is
        // true, the pause image otherwise.
        startButton.setOnClickListener(v -> {
            if (BaseActivity.isFastClick()) return;

            PlayerManager.play("https://media.example/铃声流行歌曲大全/首页-直接播放/" + playlist[currentIndex]);

            if (PlayerManager.isPlaying) {
                startButton.setImageResource(R.mipmap.icon_home_play_start);
            } else {
                startButton.setImageResource(R.mipmap.icon_home_play_pause);
            }
        });

        lastButton.setOnClickListener(v -> {
            if (BaseActivity.isFastClick()) return;

            // There is no backward wrap. At index 0 a toast is shown and the track stays the same.
            if (currentIndex == 0) {
                ToastUtils.showLong("当前已经是第一首了！");
                return;
            }
            currentIndex--;
            PlayerManager.play("https://media.example/铃声流行歌曲大全/首页-直接播放/" + playlist[currentIndex]);
            startButton.setImageResource(R.mipmap.icon_home_play_pause);
            titleView.setText(playlist[currentIndex].replace(".mp3", ""));
        });

        nextButton.setOnClickListener(v -> {
            if (BaseActivity.isFastClick()) return;

            // At the last track, a user without VIP gets the stopped player and task "003" with
            // the index unchanged. Otherwise -1 plus the ++ below wraps to 0.
            if (currentIndex == (playlist.length - 1)) {
                if (!App.isVip()) {
                    PlayerManager.stop();
                    startButton.setImageResource(R.mipmap.icon_home_play_start);
                    PromoDialogs.showStartTask((BaseActivity) context, "003");
                    return;
                }
                currentIndex = -1;
            }
            currentIndex++;
            // Unlike the start button, previous and next always show the pause image after calling
            // play.
            PlayerManager.play("https://media.example/铃声流行歌曲大全/首页-直接播放/" + playlist[currentIndex]);
            startButton.setImageResource(R.mipmap.icon_home_play_pause);
            titleView.setText(playlist[currentIndex].replace(".mp3", ""));
        });
    }

    /**
     * Clears all four compound drawables of the set-ringtone text.
     */
    public void removeSetBellDrawable() {
        setBellView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
    }
}
