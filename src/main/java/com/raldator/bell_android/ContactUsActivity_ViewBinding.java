/*
 * Connects ContactUsActivity's three text fields to views under a given root and later clears
 * them. The constructor looks up each id under source and stores the typed view on the target.
 * unbind nulls all three fields and its own target, and it may be called only once.
 */
package com.raldator.bell_android;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.z3li.v7ng.ngs4m.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
    public ContactUsActivity target;

    @UiThread
    public ContactUsActivity_ViewBinding(ContactUsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or the view is not a TextView, so
        // the layout must define all three ids.
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
        target.tv_email1 = Utils.findRequiredViewAsType(source, R.id.tv_email1, "field 'tv_email1'", TextView.class);
        target.tv_email2 = Utils.findRequiredViewAsType(source, R.id.tv_email2, "field 'tv_email2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactUsActivity target = this.target;
        // A null target means bindings were already cleared, so a second unbind fails fast with an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_company = null;
        target.tv_email1 = null;
        target.tv_email2 = null;
    }
}
