package util;

/** Joins two strings onto a builder. */
public final class TextUtil {

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
