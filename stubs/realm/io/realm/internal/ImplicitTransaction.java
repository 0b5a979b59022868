// Stand-in for Realm Java 0.82 (not served; the real one needs native libraries), written for this project.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

/** The tables of one Realm file, by name (only the generated proxy's initTable/validateTable use it). */
public class ImplicitTransaction {
    private final String path;
    private final Map<String, Table> tables = new HashMap<String, Table>();

    public ImplicitTransaction(String path) {
        this.path = path;
    }

    public synchronized boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    public synchronized Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }

    public String getPath() {
        return path;
    }
}
