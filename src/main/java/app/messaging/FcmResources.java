package app.messaging;

/**
 * Mirrors the client R string id so this package can reference it.
 */
public final class FcmResources {

    /**
     * Resource id of the fallback notification channel label.
     */
    public static final int fcm_fallback_notification_channel_label =
            com.quanoren.client.R.string.fcm_fallback_notification_channel_label;
}
