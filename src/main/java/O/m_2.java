package O;

import java.util.Arrays;

/**
 * A SQL query and its arguments. a(count, sql) makes one with count unbound arguments; h binds a
 * string and f binds NULL to a 1-based index; i() clears the arguments once the query is done.
 */
public final class m_2 {
    public final String sql;
    public final Object[] args;

    private m_2(String sql, int argCount) {
        this.sql = sql;
        this.args = new Object[argCount];
    }

    public static m_2 a(int argCount, String sql) {
        return new m_2(sql, argCount);
    }

    public void h(int index, String value) {
        // Indexes are 1-based as in SQLite, so index 0 or an index past the count throws
        // ArrayIndexOutOfBoundsException.
        args[index - 1] = value;
    }

    public void f(int index) {
        args[index - 1] = null;
    }

    public void i() {
        // Only the bound values are dropped; sql and the argument count stay.
        Arrays.fill(args, null);
    }
}
