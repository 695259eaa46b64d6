/*
 * Connects AttentionActivity's two text fields to views under a given root and later clears them.
 * The constructor looks up each id under source and stores the typed view on the target. unbind
 * drops both references and its own target, so it can run only once per binding.
 */
package com.raldator.bell_android;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.z3li.v7ng.ngs4m.R;

public class AttentionActivity_ViewBinding implements Unbinder {
    public AttentionActivity target;

    @UiThread
    public AttentionActivity_ViewBinding(AttentionActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view is not a
        // TextView, so the layout must hold both ids.
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
        target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttentionActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_company = null;
        target.tv_email = null;
    }
}
