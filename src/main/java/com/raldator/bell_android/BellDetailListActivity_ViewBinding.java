/*
 * Connects six BellDetailListActivity fields to views under a root view and clears them again. The
 * constructor resolves each id under source and stores the view cast to the field's type. Because
 * initViews reads these fields, binding must finish before that setup runs. unbind nulls the six
 * fields and its own target.
 */
package com.raldator.bell_android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.z3li.v7ng.ngs4m.R;

public class BellDetailListActivity_ViewBinding implements Unbinder {
    public BellDetailListActivity target;

    @UiThread
    public BellDetailListActivity_ViewBinding(BellDetailListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, so the layout must
        // contain all six ids with these view classes.
        target.iv_bottom_icon = Utils.findRequiredViewAsType(source, R.id.iv_bottom_icon, "field 'iv_bottom_icon'", ImageView.class);
        target.tv_sound_num = Utils.findRequiredViewAsType(source, R.id.tv_sound_num, "field 'tv_sound_num'", TextView.class);
        target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RecyclerView.class);
        target.cl_ad_bottom = Utils.findRequiredViewAsType(source, R.id.cl_ad_bottom, "field 'cl_ad_bottom'", ConstraintLayout.class);
        target.iv_banner_ad = Utils.findRequiredViewAsType(source, R.id.iv_banner_ad, "field 'iv_banner_ad'", FrameLayout.class);
        target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BellDetailListActivity target = this.target;
        // Once target has been cleared, a repeated unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_bottom_icon = null;
        target.tv_sound_num = null;
        target.rl_list = null;
        target.cl_ad_bottom = null;
        target.iv_banner_ad = null;
        target.iv_ad_close = null;
    }
}
