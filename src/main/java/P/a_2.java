package P;

/**
 * One migration step of a database schema.
 */
public interface a_2 {
    /**
     * Runs the statements of one step on the given database.
     */
    void a(S.b_2 database);
}
