package N;

/**
 * Checks a child's start d and end e against the parent's start b and end c. Each 4-bit group of
 * the flags a lists the accepted outcomes (1 greater, 2 equal, 4 less) of one comparison: bits 0-3
 * child start to parent start, 4-7 child start to parent end, 8-11 child end to parent start,
 * 12-15 child end to parent end. An empty group is not checked.
 */
public final class b0_2 {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;

    public boolean a() {
        return accepts(0, d, b) && accepts(4, d, c) && accepts(8, e, b) && accepts(12, e, c);
    }

    private boolean accepts(int shift, int value, int bound) {
        // The mask 7 keeps only the three outcome bits, so bit 3 of each group is never read.
        int accepted = (a >> shift) & 7;
        // For example a = 0x3 accepts d > b or d == b, so the child must start at or after the
        // parent's start.
        int outcome = value > bound ? 1 : value == bound ? 2 : 4;
        return accepted == 0 || (accepted & outcome) != 0;
    }
}
