package app.text;

/**
 * String building helpers shared by the app's packages.
 */
public final class TextUtil {

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * The text's length plus the offset, used as a builder capacity.
     */
    public static int lengthOffset(String text, int offset) {
        return text.length() + offset;
    }
}
