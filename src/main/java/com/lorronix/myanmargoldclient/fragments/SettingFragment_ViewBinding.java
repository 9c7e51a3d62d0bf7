/*
 * Sets SettingFragment's rvNotificationSetting from the fragment's root view when constructed, and
 * nulls it again in unbind, so the fragment keeps no reference to that view afterwards.
 */
package com.lorronix.myanmargoldclient.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorronix.myanmargoldclient.R;

/**
 * Binds SettingFragment's list view. A missing or retyped view throws at bind time.
 */
public class SettingFragment_ViewBinding implements Unbinder {
    private SettingFragment target;

    public SettingFragment_ViewBinding(SettingFragment target, View source) {
        this.target = target;

        target.rvNotificationSetting = Utils.findRequiredViewAsType(source, R.id.rvNotificationSetting, "field 'rvNotificationSetting'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SettingFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvNotificationSetting = null;
    }
}
