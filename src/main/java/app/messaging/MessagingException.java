/*
 * Checked exception that keeps the given text as its message. A null message is accepted and skips
 * the case-insensitive matching of the text against known error codes.
 */
package app.messaging;

import java.util.Locale;

public final class MessagingException extends Exception{

    public MessagingException(String message){
        super(message);
        if (message != null) {
            // Known error codes are matched, but none of them changes the behaviour.
            switch (message.toLowerCase(Locale.US)) {
                case "service_not_available":
                    break;
                case "toomanymessages":
                    break;
                case "invalid_parameters":
                    break;
                case "messagetoobig":
                    break;
                case "missing_to":
                    break;
                default:
                    break;
            }
        }
    }
}
