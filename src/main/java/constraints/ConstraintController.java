package constraints;

import androidx.core.util.Consumer;

/**
 * Follows one constraint: currentValue is the tracker's latest value, and callback is told each
 * new value through updateCallback(callback, value).
 */
public class ConstraintController {
    public Object currentValue;
    public Consumer<Object> callback;

    public void updateCallback(Consumer<Object> callback, Object value) {
        // With no callback set the value is dropped, not reported as an error.
        if (callback != null) {
            callback.accept(value);
        }
    }
}
