/*
 * Attaches DashboardFragment's swipe layout and price list to their views by id and clears them on
 * unbind. Construction fails if either id is missing or has another type. unbind may run only
 * once, and a second call throws IllegalStateException.
 */
package com.lorronix.myanmargoldclient.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorronix.myanmargoldclient.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    target.srlPriceList = Utils.findRequiredViewAsType(source, R.id.srlPriceList, "field 'srlPriceList'", SwipeRefreshLayout.class);
    target.rvPriceList = Utils.findRequiredViewAsType(source, R.id.rvPriceList, "field 'rvPriceList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind finds null and throws.
    this.target = null;

    target.srlPriceList = null;
    target.rvPriceList = null;
  }
}
