/*
 * Sorts strings in descending natural order by swapping the operands of compareTo, so "b" comes
 * before "a". A null on either side throws NullPointerException.
 */
package app.ixvetec.ui;

import java.util.Comparator;

public final class ReverseStringComparator implements Comparator {

    public static final ReverseStringComparator INSTANCE = new ReverseStringComparator();

    @Override
    public final int compare(Object lhs, Object rhs) {
        String left = (String) lhs;
        String right = (String) rhs;
        return right.compareTo(left);
    }
}
