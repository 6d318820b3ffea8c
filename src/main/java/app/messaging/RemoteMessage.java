package app.messaging;

import android.os.Bundle;

/**
 * A push message, holding the bundle it was built with.
 */
public final class RemoteMessage {
    public final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
