package m;

import androidx.collection.SimpleArrayMap;

/**
 * Array-backed map with index access: e(key) is the key's index (negative when absent), j(index)
 * the value there and i(index) removes that entry.
 */
public class k_2 extends SimpleArrayMap<Object, Object> {

    public int e(Object key) {
        return indexOfKey(key);
    }

    public Object j(int index) {
        return valueAt(index);
    }

    public Object i(int index) {
        return removeAt(index);
    }
}
