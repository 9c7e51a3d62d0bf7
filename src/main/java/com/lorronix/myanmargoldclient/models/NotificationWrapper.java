/*
 * Read-only holder that the notification list call's answer is parsed into.
 */
package com.lorronix.myanmargoldclient.models;

import java.util.List;

/**
 * The notification list's response.
 */
public class NotificationWrapper {
    private List<Notification> notificationList;

    public List<Notification> getNotificationList() {
        return notificationList;
    }
}
