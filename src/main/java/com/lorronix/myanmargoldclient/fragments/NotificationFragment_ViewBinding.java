/*
 * Connects NotificationFragment's two annotated view fields to the views of an inflated layout and
 * releases them again. The constructor looks each view up by ID and type and fails if one is
 * missing. unbind() works once: it clears the fields and throws if it is called a second time.
 */
package com.lorronix.myanmargoldclient.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorronix.myanmargoldclient.R;

public class NotificationFragment_ViewBinding implements Unbinder {
    private NotificationFragment target;

    public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
        this.target = target;

        target.srlNotificationList = Utils.findRequiredViewAsType(source, R.id.srlNotificationList, "field 'srlNotificationList'", SwipeRefreshLayout.class);
        target.rvNotificationList = Utils.findRequiredViewAsType(source, R.id.rvNotificationList, "field 'rvNotificationList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NotificationFragment target = this.target;
        // A null target means an earlier unbind() has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srlNotificationList = null;
        target.rvNotificationList = null;
    }
}
