package N;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo;

/**
 * What is recorded for one row holder: flag bits in a (4 for the pre-layout info b, 8 for the
 * post-layout info c). Records are reused: a() takes one from the pool d, d.c(record) gives it back.
 */
public final class c0_2 {
    public static final Pool d = new Pool();
    public int a;
    public ItemHolderInfo b;
    public ItemHolderInfo c;

    public static c0_2 a() {
        // acquire returns null when the pool is empty, and a new record is made instead.
        c0_2 record = d.acquire();
        return record != null ? record : new c0_2();
    }

    /** Pool of free records. */
    public static final class Pool extends Pools.SimplePool<c0_2> {
        Pool() {
            // At most 20 free records are kept. A release beyond that leaves the record to garbage
            // collection.
            super(20);
        }

        public void c(c0_2 record) {
            release(record);
        }
    }
}
