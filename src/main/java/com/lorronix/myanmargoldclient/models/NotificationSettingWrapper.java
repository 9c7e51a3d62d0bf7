/*
 * The body of the notification setting list call, read through its single getter. Nothing here can
 * be set from code.
 */
package com.lorronix.myanmargoldclient.models;

import com.lorronix.myanmargoldclient.models.enums.NotificationSetting;

import java.util.List;

/**
 * The user's saved price alerts.
 */
public class NotificationSettingWrapper {
    private List<NotificationSetting> notificationSettingList;

    public List<NotificationSetting> getNotificationSettingList() {
        return notificationSettingList;
    }
}
