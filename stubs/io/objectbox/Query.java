// Stand-in for ObjectBox (io.objectbox.Query): finds or removes the in-memory records matching a QueryBuilder.
package io.objectbox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query<T> {
    private final QueryBuilder<T> builder;

    Query(QueryBuilder<T> builder) {
        this.builder = builder;
    }

    public List<T> find() {
        synchronized (builder.box.store) {
            List<Map.Entry<Long, Map<Integer, Object>>> rows = matches();
            List<T> result = new ArrayList<>(rows.size());
            for (Map.Entry<Long, Map<Integer, Object>> row : rows) {
                result.add(builder.box.read(row.getKey(), row.getValue()));
            }
            if (builder.comparator != null) {
                Collections.sort(result, builder.comparator);
            }
            return result;
        }
    }

    public T findFirst() {
        List<T> result = find();
        return result.isEmpty() ? null : result.get(0);
    }

    /** Removes the matching records and returns how many there were. */
    public long remove() {
        synchronized (builder.box.store) {
            List<Map.Entry<Long, Map<Integer, Object>>> rows = matches();
            for (Map.Entry<Long, Map<Integer, Object>> row : rows) {
                builder.box.table().rows.remove(row.getKey());
            }
            return rows.size();
        }
    }

    /** Matching records in key order, then sorted by the builder's orders. */
    private List<Map.Entry<Long, Map<Integer, Object>>> matches() {
        List<Map.Entry<Long, Map<Integer, Object>>> rows = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> row : builder.box.table().rows.entrySet()) {
            boolean match = true;
            for (QueryBuilder.Condition condition : builder.conditions) {
                if (!condition.matches(row.getKey(), row.getValue())) {
                    match = false;
                    break;
                }
            }
            if (match) {
                rows.add(row);
            }
        }
        if (!builder.orders.isEmpty()) {
            Collections.sort(rows, new Comparator<Map.Entry<Long, Map<Integer, Object>>>() {
                @Override
                public int compare(Map.Entry<Long, Map<Integer, Object>> a, Map.Entry<Long, Map<Integer, Object>> b) {
                    for (int i = 0; i < builder.orders.size(); i++) {
                        Property p = builder.orders.get(i);
                        int flags = builder.orderFlags.get(i);
                        int c = compareValues(Box.valueOf(p, a.getKey(), a.getValue()),
                                Box.valueOf(p, b.getKey(), b.getValue()));
                        if (c != 0) {
                            // Only the DESCENDING bit is read, so ObjectBox order flags such as
                            // CASE_SENSITIVE or NULLS_LAST have no effect here, unlike ObjectBox.
                            return (flags & QueryBuilder.DESCENDING) != 0 ? -c : c;
                        }
                    }
                    return 0;
                }
            });
        }
        return rows;
    }

    /** Nulls first; strings ignoring case. */
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof String) {
            return ((String) a).compareToIgnoreCase((String) b);
        }
        if (a instanceof Float || a instanceof Double) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Number) {
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return 0;
    }
}
