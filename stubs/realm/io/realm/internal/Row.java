// Stand-in for Realm Java 0.82 (not served; the real one needs native libraries), written for this project.
package io.realm.internal;

import java.util.Date;

/** One row of a Table, read and written by column index. */
public class Row {
    private final Table table;
    private final long index;

    Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    public long getLong(long columnIndex) {
        Object value = table.get(index, columnIndex);
        return value == null ? 0 : (Long) value;
    }

    public void setLong(long columnIndex, long value) {
        table.set(index, columnIndex, value);
    }

    public Date getDate(long columnIndex) {
        Object value = table.get(index, columnIndex);
        return value == null ? new Date(0) : new Date((Long) value);
    }

    public void setDate(long columnIndex, Date date) {
        if (date == null) {
            throw new IllegalArgumentException("Null Date is not allowed.");
        }
        table.set(index, columnIndex, date.getTime());
    }

    public String getString(long columnIndex) {
        Object value = table.get(index, columnIndex);
        return value == null ? "" : (String) value;
    }

    public void setString(long columnIndex, String value) {
        if (value == null) {
            throw new IllegalArgumentException("Null String is not allowed.");
        }
        table.set(index, columnIndex, value);
    }
}
