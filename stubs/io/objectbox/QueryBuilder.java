// Stand-in for ObjectBox (io.objectbox.QueryBuilder, 1.x): conditions (ANDed) and orders over the in-memory records of one box.
package io.objectbox;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class QueryBuilder<T> {
    public static final int DESCENDING = 1;

    interface Condition {
        boolean matches(long key, Map<Integer, Object> record);
    }

    final Box<T> box;
    final List<Condition> conditions = new ArrayList<>();
    final List<Property> orders = new ArrayList<>();
    final List<Integer> orderFlags = new ArrayList<>();
    Comparator<T> comparator;

    QueryBuilder(Box<T> box) {
        this.box = box;
    }

    /** As in ObjectBox 1.x, strings are compared ignoring case. */
    public QueryBuilder<T> equal(final Property property, final String value) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(long key, Map<Integer, Object> record) {
                Object v = Box.valueOf(property, key, record);
                return v instanceof String && ((String) v).equalsIgnoreCase(value);
            }
        });
        return this;
    }

    public QueryBuilder<T> equal(final Property property, final long value) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(long key, Map<Integer, Object> record) {
                Object v = Box.valueOf(property, key, record);
                return v instanceof Number && ((Number) v).longValue() == value;
            }
        });
        return this;
    }

    /** Conditions are combined with AND anyway. */
    public QueryBuilder<T> and() {
        return this;
    }

    public QueryBuilder<T> order(Property property, int flags) {
        orders.add(property);
        orderFlags.add(flags);
        return this;
    }

    /** Sorts the found entities in Java, after the property orders. */
    public QueryBuilder<T> sort(Comparator<T> comparator) {
        this.comparator = comparator;
        return this;
    }

    public Query<T> build() {
        return new Query<>(this);
    }
}
