package B;

/**
 * Layout information recorded for a row holder before or after a layout pass.
 */
public class j_2 {
}
