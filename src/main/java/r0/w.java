package r0;

/**
 * An HTTP call waiting in or running from the dispatcher's queues.
 */
public interface w {
}
