package app.promo;

import android.widget.TextView;

import com.z3li.v7ng.ngs4m.R;

import app.base.BaseActivity;

import m.a.a.g_2;
import m.a.a.i_2;

/**
 * Layout callback for task two. In auto mode (isStart false) it starts a 5 s self-claiming
 * countdown in the shared slot; manual mode leaves the view unchanged.
 */
public final class TaskOpenCallback implements i_2.n_2 {
    public final boolean isStart;
    public final BaseActivity act;

    public TaskOpenCallback(boolean isStart, BaseActivity act) {
        this.isStart = isStart;
        this.act = act;
    }

    @Override
    public void a(g_2 rootView) {
        final TextView tvOpen = (TextView) rootView.c(R.id.tv_open);
        if (!isStart) {
            tvOpen.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            tvOpen.setText("5s后自动领取");
            PromoDialogs.setCountDownTimer(new TaskCountDownTimer(this,5000,1000,tvOpen,rootView));
            PromoDialogs.getCountDownTimer().start();
        }
    }
}
