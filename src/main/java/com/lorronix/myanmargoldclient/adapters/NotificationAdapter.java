/*
 * Feeds a RecyclerView from a list of Notification models. onCreateViewHolder inflates
 * notification_item_layout, and the ViewHolder looks up its two TextViews once per row view.
 * onBindViewHolder then fills those views for whichever position a recycled row is given. The list
 * is kept by reference, not copied, so a caller that changes it must also notify the adapter.
 */
package com.lorronix.myanmargoldclient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.models.Notification;
import com.lorronix.myanmargoldclient.utils.StringUtil;

import java.util.List;

/**
 * One row per notification: its message and the date of the price that met the alert.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    /**
     * Public so callers can replace or change the rows. getItemCount reads its size, so it must
     * not be null once the list is shown.
     */
    public List<Notification> notificationList;

    public NotificationAdapter(Context context, List<Notification> notificationList) {
        this.notificationList = notificationList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Notification notification = notificationList.get(position);
        viewHolder.tvMessage.setText(notification.getMessage());
        // Turns the server's "yyyyMMdd HHmmss" stamp into day/month/year with slashes and a
        // colon-separated time. A stamp in any other shape is shown as it came.
        viewHolder.tvCreateDate.setText(StringUtil.formatDateString(notification.getCreatedDate(), "yyyyMMdd HHmmss", "dd/MM/yyyy HH:mm:ss"));
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvMessage, tvCreateDate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            tvCreateDate = itemView.findViewById(R.id.tvCreateDate);
        }
    }
}
