package a0;

/**
 * A callback registered on a Room database.
 */
public class g_2 {
}
