/*
 * Binds the task two dialog. When isStart is false, it removes the label's drawables, shows the
 * initial 5-second text and starts a TaskCountDownTimer.
 */
package app.promo;

import android.widget.TextView;

import com.z3li.v7ng.ngs4m.R;

import app.base.BaseActivity;

import anylayer.DialogLayer;
import anylayer.Layer;

public final class TaskOpenCallback implements Layer.DataBinder {
    public final boolean isStart;
    public final BaseActivity act;

    public TaskOpenCallback(boolean isStart, BaseActivity act) {
        this.isStart = isStart;
        this.act = act;
    }

    @Override
    public void bindData(DialogLayer rootView) {
        final TextView tvOpen = (TextView) rootView.getView(R.id.tv_open);
        if (!isStart) {
            tvOpen.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            tvOpen.setText("5s后自动领取");
            // The timer is stored in the shared PromoDialogs field before it starts, so the
            // dialog's close and button handlers can cancel it.
            PromoDialogs.setCountDownTimer(new TaskCountDownTimer(this,5000,1000,tvOpen,rootView));
            PromoDialogs.getCountDownTimer().start();
        }
    }
}
