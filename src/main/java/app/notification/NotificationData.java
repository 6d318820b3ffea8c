/*
 * Plain holder for the content, tap action, channel and delay of one notification.
 */
package app.notification;

public class NotificationData {
    public String title;
    public String text;
    public String imageUrl;
    public String actionType;
    public String actionTarget;
    public String channelId;
    public int delaySeconds;
}
