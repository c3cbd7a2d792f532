package imagecache;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weak reference to an image request's target that remembers its request, so the request can be
 * cancelled once the target is collected.
 */
public class ActionReference<T> extends WeakReference<T> {
    public final Object action;

    public ActionReference(Object action, T referent, ReferenceQueue<? super T> queue) {
        // Enqueued once the referent is collected; action then names the request to cancel.
        super(referent, queue);
        this.action = action;
    }
}
