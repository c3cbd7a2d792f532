package constraints;

import callbacks.ResultConsumer;

/**
 * Follows one constraint: currentValue is the tracker's latest value, and callback is told each
 * new value through updateCallback(callback, value).
 */
public class ConstraintController {
    public Object currentValue;
    public ResultConsumer callback;

    public void updateCallback(ResultConsumer callback, Object value) {
        if (callback != null) {
            callback.accept(value);
        }
    }
}
