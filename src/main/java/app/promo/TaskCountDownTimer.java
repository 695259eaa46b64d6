/*
 * Runs the 5-second auto-claim countdown of the task two dialog. Each tick writes the whole
 * seconds left into the label, and at the end a watched reward video dismisses the dialog and
 * opens task three with the same isStart.
 */
package app.promo;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.base.BaseActivity;

import anylayer.DialogLayer;

public class TaskCountDownTimer extends CountDownTimer {
    public final TextView tvOpen;
    public final DialogLayer rootView;
    public final TaskOpenCallback taskOpenCallback;

    public TaskCountDownTimer(TaskOpenCallback taskOpenCallback, long millisInFuture, long countDownInterval, TextView tvOpen, DialogLayer rootView) {
        super(millisInFuture, countDownInterval);
        this.taskOpenCallback = taskOpenCallback;
        this.tvOpen = tvOpen;
        this.rootView = rootView;
    }

    @Override
    public void onFinish() {
        // act and isStart are read from the binder that created this timer, rather than being
        // stored a second time.
        final BaseActivity act = taskOpenCallback.act;
        final boolean isStart = taskOpenCallback.isStart;
        PromoDialogs.showRewardVideo(act, true, new RewardCallback() {
            @Override
            public void onRewardSuccessShow() {
                rootView.dismiss();
                PromoDialogs.showTaskThree(act, isStart);
            }
        });
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2500 ms shows as 2.
        tvOpen.setText(millisUntilFinished / 1000 + "s后自动领取");
    }
}
