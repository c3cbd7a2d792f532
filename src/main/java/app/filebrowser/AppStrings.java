package app.filebrowser;

/** The string holder StringRes, under the name some callers use. */
public class AppStrings extends StringRes {
}
