/*
 * Finds the four tab containers, indicator views, icons and labels by ID and fills MainActivity's
 * four arrays with them, then clears those arrays on unbind. The one-argument constructor searches
 * from the activity window's decor view. Each array keeps the argument order, dashboard,
 * notification, profile, setting, which lets updateTab address tab number n at position n - 1.
 */
package com.lorronix.myanmargoldclient.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorronix.myanmargoldclient.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // arrayFilteringNull builds the array in argument order and leaves out any null entries.
        target.tabs = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.dashboardTab, "field 'tabs'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.notificationTab, "field 'tabs'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.profileTab, "field 'tabs'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.settingTab, "field 'tabs'", RelativeLayout.class));
        // The indicator views use findRequiredView without a cast, since the field is a plain View
        // array.
        target.views = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, R.id.vDashboard, "field 'views'"),
                Utils.findRequiredView(source, R.id.vNotification, "field 'views'"),
                Utils.findRequiredView(source, R.id.vProfile, "field 'views'"),
                Utils.findRequiredView(source, R.id.vSetting, "field 'views'"));
        target.imageViews = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.ivDashboard, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.ivNotification, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.ivSetting, "field 'imageViews'", ImageView.class));
        target.textViews = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.tvDashboard, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvNotification, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvProfile, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvSetting, "field 'textViews'", TextView.class));
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs = null;
        target.views = null;
        target.imageViews = null;
        target.textViews = null;
    }
}
