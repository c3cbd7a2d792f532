package support;

/** Joins a folder and a name onto a builder. */
public final class TextUtil {

    public static String joinPath(StringBuilder builder, String folder, String name) {
        return builder.append(folder).append(name).toString();
    }
}
