package k0;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * A future completed from outside: h(value) completes it, i(failure) fails it.
 */
public final class k_2 extends AbstractFuture<Object> {

    public boolean h(Object value) {
        return set(value);
    }

    public boolean i(Throwable failure) {
        return setException(failure);
    }
}
