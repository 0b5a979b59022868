// Stand-in for Realm Java 0.82 (not served; the real one needs native libraries), written for this project.
package io.realm.internal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A small in-memory table: named, typed columns and rows of values (Long for INTEGER and DATE, String). */
public class Table {
    public static final long NO_MATCH = -1;
    public static final long NO_PRIMARY_KEY = -2;

    private final String name;
    private final List<String> columnNames = new ArrayList<String>();
    private final List<ColumnType> columnTypes = new ArrayList<ColumnType>();
    private final Set<Long> searchIndexes = new HashSet<Long>();
    private final List<Object[]> rows = new ArrayList<Object[]>();
    private long primaryKey = NO_PRIMARY_KEY;

    public Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public synchronized long addColumn(ColumnType type, String columnName) {
        // This stub refuses new columns once the table has any rows, unlike Realm, whose
        // migrations add columns to tables that already hold rows and give the existing rows
        // default values.
        if (!rows.isEmpty()) {
            throw new IllegalStateException("Columns can only be added to an empty table.");
        }
        columnNames.add(columnName);
        columnTypes.add(type);
        return columnNames.size() - 1;
    }

    public synchronized long getColumnCount() {
        return columnNames.size();
    }

    public synchronized long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    public synchronized String getColumnName(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    public synchronized ColumnType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    public synchronized void addSearchIndex(long columnIndex) {
        searchIndexes.add(columnIndex);
    }

    public synchronized boolean hasSearchIndex(long columnIndex) {
        return searchIndexes.contains(columnIndex);
    }

    public synchronized void setPrimaryKey(String columnName) {
        long columnIndex = getColumnIndex(columnName);
        if (columnIndex == -1) {
            throw new IllegalArgumentException("Field '" + columnName + "' does not exist.");
        }
        primaryKey = columnIndex;
    }

    public synchronized long getPrimaryKey() {
        return primaryKey;
    }

    public synchronized long findFirstLong(long columnIndex, long value) {
        for (int i = 0; i < rows.size(); i++) {
            Object cell = rows.get(i)[(int) columnIndex];
            if (cell != null && (Long) cell == value) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public synchronized long addEmptyRow() {
        rows.add(new Object[columnNames.size()]);
        return rows.size() - 1;
    }

    public Row getUncheckedRow(long rowIndex) {
        return new Row(this, rowIndex);
    }

    synchronized Object get(long rowIndex, long columnIndex) {
        return rows.get((int) rowIndex)[(int) columnIndex];
    }

    synchronized void set(long rowIndex, long columnIndex, Object value) {
        rows.get((int) rowIndex)[(int) columnIndex] = value;
    }
}
