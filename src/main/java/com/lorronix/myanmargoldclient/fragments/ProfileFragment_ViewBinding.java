/*
 * Connects ProfileFragment's nine annotated view fields to the views of an inflated layout and
 * releases them again. The constructor looks up each field's view by ID and checks its type. If a
 * view is missing or has another type, it fails with an error that names the field. unbind() works
 * once: it clears the stored target first, so a second call throws, and then nulls every view
 * field so the fragment no longer holds the old views.
 */
package com.lorronix.myanmargoldclient.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorronix.myanmargoldclient.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields were filled; it is null once unbind() has run.
     */
    private ProfileFragment target;

    public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
        this.target = target;

        target.btnChangePassword = Utils.findRequiredViewAsType(source, R.id.btnChangePassword, "field 'btnChangePassword'", Button.class);
        target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'btnEdit'", Button.class);
        target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btnLogout, "field 'btnLogout'", Button.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.llUserName = Utils.findRequiredViewAsType(source, R.id.llUserName, "field 'llUserName'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnChangePassword = null;
        target.btnEdit = null;
        target.btnLogout = null;
        target.tvName = null;
        target.tvEmail = null;
        target.tvUserName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.llUserName = null;
    }
}
