// Stand-in for Realm Java 0.82 (not served; the real one needs native libraries), written for this project.
package io.realm.internal;

public enum ColumnType {
    INTEGER,
    STRING,
    DATE
}
