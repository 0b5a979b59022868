/*
 * Maps UserInput objects onto rows of the Realm table "class_UserInput": each getter and setter
 * reads or writes one column of the row the proxy is bound to, and static helpers create, check,
 * fill and copy that table. initTable builds the sixteen-column table with localId as primary key
 * when it is absent, and validateTable checks an existing table and stores each column's position
 * in the static INDEX_ fields and the columnIndices map. Every accessor reads those static
 * positions, so validateTable must have run before any getter or setter is used. Rows are filled
 * from a JSONObject, a streaming JsonReader, or an unmanaged UserInput through copyOrUpdate.
 * equals and hashCode compare Realm path, table name and row index, not field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.bridarel.util.userinput.UserInput;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each proxy works through the realm and row fields it inherits. The factory methods below that
 * build a proxy by hand (createOrUpdateUsingJsonObject and copyOrUpdate) set both fields right
 * after construction, before any accessor is called.
 */
public class UserInputRealmProxy extends io.bridarel.util.userinput.UserInput
    implements RealmObjectProxy {

    /**
     * Column positions in class_UserInput, taken from the live table by validateTable rather than
     * from declaration order. They hold 0, the language default for a static long, until that
     * method runs. They are shared by every proxy instance.
     */
    private static long INDEX_ARG1;
    private static long INDEX_ARG2;
    private static long INDEX_ARG3;
    private static long INDEX_ARG4;
    private static long INDEX_ARG5;
    private static long INDEX_COMMITSTATUS;
    private static long INDEX_ID;
    private static long INDEX_LASTCOMMITATTEMPTDATE;
    private static long INDEX_LOCALID;
    private static long INDEX_PCID;
    private static long INDEX_PCUID;
    private static long INDEX_PCUIHID;
    private static long INDEX_PID;
    private static long INDEX_PMHID;
    private static long INDEX_PMID;
    private static long INDEX_TIMESTAMP;
    /**
     * Field name to column position, rebuilt as a new HashMap on each validateTable call and null
     * before the first call, which is also what getColumnIndices returns then.
     */
    private static Map<String, Long> columnIndices;
    /**
     * Field names in the same order as the columns initTable adds; wrapped as unmodifiable so
     * callers of getFieldNames cannot change the list that validateTable walks to require each
     * column.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("localId");
        fieldNames.add("pcuId");
        fieldNames.add("id");
        fieldNames.add("pcuihId");
        fieldNames.add("pcId");
        fieldNames.add("pId");
        fieldNames.add("pmhId");
        fieldNames.add("pmId");
        fieldNames.add("commitStatus");
        fieldNames.add("lastCommitAttemptDate");
        fieldNames.add("arg1");
        fieldNames.add("arg2");
        fieldNames.add("arg3");
        fieldNames.add("arg4");
        fieldNames.add("arg5");
        fieldNames.add("timestamp");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Getters and setters all follow one pattern: realm.checkIfValid runs first, so its check
     * happens before the row is read or written, then one column is accessed by its stored
     * position.
     */
    @Override
    public int getLocalId() {
        realm.checkIfValid();
        // The column holds a long and the cast keeps only the low 32 bits, so a stored 4294967297
        // reads back as 1; values written through the int setters round-trip exactly.
        return (int) row.getLong(INDEX_LOCALID);
    }

    @Override
    public void setLocalId(int value) {
        realm.checkIfValid();
        // The int is widened to long for storage, so -5 is stored as -5L and reads back as -5
        // through the cast in the getter.
        row.setLong(INDEX_LOCALID, value);
    }

    @Override
    public int getPcuId() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_PCUID);
    }

    @Override
    public void setPcuId(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_PCUID, value);
    }

    @Override
    public int getId() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_ID);
    }

    @Override
    public void setId(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_ID, value);
    }

    @Override
    public int getPcuihId() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_PCUIHID);
    }

    @Override
    public void setPcuihId(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_PCUIHID, value);
    }

    @Override
    public int getPcId() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_PCID);
    }

    @Override
    public void setPcId(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_PCID, value);
    }

    @Override
    public int getpId() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_PID);
    }

    @Override
    public void setpId(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_PID, value);
    }

    @Override
    public int getPmhId() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_PMHID);
    }

    @Override
    public void setPmhId(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_PMHID, value);
    }

    @Override
    public int getPmId() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_PMID);
    }

    @Override
    public void setPmId(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_PMID, value);
    }

    @Override
    public int getCommitStatus() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_COMMITSTATUS);
    }

    @Override
    public void setCommitStatus(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_COMMITSTATUS, value);
    }

    /**
     * Dates are read straight from the date column. The copy and update paths below replace a null
     * source date with new Date(0) before calling the matching setter.
     */
    @Override
    public Date getLastCommitAttemptDate() {
        realm.checkIfValid();
        return row.getDate(INDEX_LASTCOMMITATTEMPTDATE);
    }

    @Override
    public void setLastCommitAttemptDate(Date value) {
        realm.checkIfValid();
        row.setDate(INDEX_LASTCOMMITATTEMPTDATE, value);
    }

    /**
     * String columns are read as stored. The copy, update and JSON paths pass "" instead of null
     * when the source value is null.
     */
    @Override
    public String getArg1() {
        realm.checkIfValid();
        return row.getString(INDEX_ARG1);
    }

    @Override
    public void setArg1(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ARG1, value);
    }

    @Override
    public String getArg2() {
        realm.checkIfValid();
        return row.getString(INDEX_ARG2);
    }

    @Override
    public void setArg2(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ARG2, value);
    }

    @Override
    public String getArg3() {
        realm.checkIfValid();
        return row.getString(INDEX_ARG3);
    }

    @Override
    public void setArg3(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ARG3, value);
    }

    @Override
    public String getArg4() {
        realm.checkIfValid();
        return row.getString(INDEX_ARG4);
    }

    @Override
    public void setArg4(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ARG4, value);
    }

    @Override
    public String getArg5() {
        realm.checkIfValid();
        return row.getString(INDEX_ARG5);
    }

    @Override
    public void setArg5(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ARG5, value);
    }

    @Override
    public Date getTimestamp() {
        realm.checkIfValid();
        return row.getDate(INDEX_TIMESTAMP);
    }

    @Override
    public void setTimestamp(Date value) {
        realm.checkIfValid();
        row.setDate(INDEX_TIMESTAMP, value);
    }

    /**
     * Creates the table only when the transaction lacks it and otherwise returns the existing
     * table untouched. The column layout of an existing table is checked only by validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_UserInput")) {
            Table table = transaction.getTable("class_UserInput");
            // Column order here matches FIELD_NAMES, so in a table created here each field's
            // position equals its index in that list, e.g. "commitStatus" is column 8.
            table.addColumn(ColumnType.INTEGER, "localId");
            table.addColumn(ColumnType.INTEGER, "pcuId");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.INTEGER, "pcuihId");
            table.addColumn(ColumnType.INTEGER, "pcId");
            table.addColumn(ColumnType.INTEGER, "pId");
            table.addColumn(ColumnType.INTEGER, "pmhId");
            table.addColumn(ColumnType.INTEGER, "pmId");
            table.addColumn(ColumnType.INTEGER, "commitStatus");
            table.addColumn(ColumnType.DATE, "lastCommitAttemptDate");
            table.addColumn(ColumnType.STRING, "arg1");
            table.addColumn(ColumnType.STRING, "arg2");
            table.addColumn(ColumnType.STRING, "arg3");
            table.addColumn(ColumnType.STRING, "arg4");
            table.addColumn(ColumnType.STRING, "arg5");
            table.addColumn(ColumnType.DATE, "timestamp");
            // Ten columns get a search index: the nine int columns and lastCommitAttemptDate. The
            // five arg columns and timestamp get none, and validateTable requires an index on
            // exactly those ten.
            table.addSearchIndex(table.getColumnIndex("localId"));
            table.addSearchIndex(table.getColumnIndex("pcuId"));
            table.addSearchIndex(table.getColumnIndex("id"));
            table.addSearchIndex(table.getColumnIndex("pcuihId"));
            table.addSearchIndex(table.getColumnIndex("pcId"));
            table.addSearchIndex(table.getColumnIndex("pId"));
            table.addSearchIndex(table.getColumnIndex("pmhId"));
            table.addSearchIndex(table.getColumnIndex("pmId"));
            table.addSearchIndex(table.getColumnIndex("commitStatus"));
            table.addSearchIndex(table.getColumnIndex("lastCommitAttemptDate"));
            // localId becomes the primary key; copyOrUpdate and createOrUpdateUsingJsonObject find
            // existing rows through table.getPrimaryKey, so this is the column they search.
            table.setPrimaryKey("localId");
            return table;
        }
        return transaction.getTable("class_UserInput");
    }

    /**
     * Checks an existing table against the sixteen fields and throws
     * RealmMigrationNeededException, carrying the Realm's path, at the first mismatch. As a side
     * effect it records every column position for the accessors.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_UserInput")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The UserInput class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_UserInput");
        // The count must be exactly 16, so a table with an extra column fails here even if all
        // expected fields are present.
        if (table.getColumnCount() != 16) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 16 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Reading positions 0 to 15 is within range because the count check above has just passed.
        for (long i = 0; i < 16; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        columnIndices = new HashMap<>();
        final List<String> fieldNames = getFieldNames();
        for (final String fieldName : fieldNames) {
            final long fieldIndex = table.getColumnIndex(fieldName);
            // getColumnIndex gives -1 for a name the table lacks, so a missing field fails here
            // before any type is checked.
            if (fieldIndex == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type UserInput");
            }
            columnIndices.put(fieldName, fieldIndex);
        }
        // The static positions are assigned before the type and index checks below, so if one of
        // those checks throws, the INDEX_ fields already hold this table's positions.
        INDEX_LOCALID = table.getColumnIndex("localId");
        INDEX_PCUID = table.getColumnIndex("pcuId");
        INDEX_ID = table.getColumnIndex("id");
        INDEX_PCUIHID = table.getColumnIndex("pcuihId");
        INDEX_PCID = table.getColumnIndex("pcId");
        INDEX_PID = table.getColumnIndex("pId");
        INDEX_PMHID = table.getColumnIndex("pmhId");
        INDEX_PMID = table.getColumnIndex("pmId");
        INDEX_COMMITSTATUS = table.getColumnIndex("commitStatus");
        INDEX_LASTCOMMITATTEMPTDATE = table.getColumnIndex("lastCommitAttemptDate");
        INDEX_ARG1 = table.getColumnIndex("arg1");
        INDEX_ARG2 = table.getColumnIndex("arg2");
        INDEX_ARG3 = table.getColumnIndex("arg3");
        INDEX_ARG4 = table.getColumnIndex("arg4");
        INDEX_ARG5 = table.getColumnIndex("arg5");
        INDEX_TIMESTAMP = table.getColumnIndex("timestamp");

        // Each int or date field is checked for presence, column type and search index. localId is
        // also checked for being the primary key. The message names the type the field needs.
        if (!columnTypes.containsKey("localId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'localId'");
        }
        if (columnTypes.get("localId") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'localId'");
        }
        // Compares the table's primary-key column position with localId's position; a table keyed
        // on any other column, or on none, fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("localId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'localId'");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("localId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'localId'");
        }
        if (!columnTypes.containsKey("pcuId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pcuId'");
        }
        if (columnTypes.get("pcuId") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'pcuId'");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("pcuId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'pcuId'");
        }
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id'");
        }
        if (columnTypes.get("id") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'id'");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id'");
        }
        if (!columnTypes.containsKey("pcuihId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pcuihId'");
        }
        if (columnTypes.get("pcuihId") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'pcuihId'");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("pcuihId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'pcuihId'");
        }
        if (!columnTypes.containsKey("pcId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pcId'");
        }
        if (columnTypes.get("pcId") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'pcId'");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("pcId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'pcId'");
        }
        if (!columnTypes.containsKey("pId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pId'");
        }
        if (columnTypes.get("pId") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'pId'");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("pId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'pId'");
        }
        if (!columnTypes.containsKey("pmhId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pmhId'");
        }
        if (columnTypes.get("pmhId") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'pmhId'");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("pmhId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'pmhId'");
        }
        if (!columnTypes.containsKey("pmId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pmId'");
        }
        if (columnTypes.get("pmId") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'pmId'");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("pmId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'pmId'");
        }
        if (!columnTypes.containsKey("commitStatus")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'commitStatus'");
        }
        if (columnTypes.get("commitStatus") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'commitStatus'");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("commitStatus"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'commitStatus'");
        }
        if (!columnTypes.containsKey("lastCommitAttemptDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lastCommitAttemptDate'");
        }
        if (columnTypes.get("lastCommitAttemptDate") != ColumnType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'lastCommitAttemptDate'");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("lastCommitAttemptDate"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'lastCommitAttemptDate'");
        }
        // String fields are checked only for presence and STRING type, with no index check,
        // matching initTable, which gives them no index.
        if (!columnTypes.containsKey("arg1")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'arg1'");
        }
        if (columnTypes.get("arg1") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'arg1'");
        }
        if (!columnTypes.containsKey("arg2")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'arg2'");
        }
        if (columnTypes.get("arg2") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'arg2'");
        }
        if (!columnTypes.containsKey("arg3")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'arg3'");
        }
        if (columnTypes.get("arg3") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'arg3'");
        }
        if (!columnTypes.containsKey("arg4")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'arg4'");
        }
        if (columnTypes.get("arg4") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'arg4'");
        }
        if (!columnTypes.containsKey("arg5")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'arg5'");
        }
        if (columnTypes.get("arg5") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'arg5'");
        }
        // timestamp, like the string fields, must exist with DATE type, but no search index is
        // required.
        if (!columnTypes.containsKey("timestamp")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'timestamp'");
        }
        if (columnTypes.get("timestamp") != ColumnType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'timestamp'");
        }
    }

    /**
     * The table name used by initTable and validateTable, with the "class_" prefix.
     */
    public static String getTableName() {
        return "class_UserInput";
    }

    /**
     * Returns the shared unmodifiable list itself, in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Null until validateTable has run at least once.
     */
    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Writes the keys of one JSON object into a UserInput row. With update set, the row whose
     * localId matches is reused; otherwise a new row is created. Keys that are absent keep the
     * row's current values.
     */
    public static UserInput createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        UserInput obj = null;
        // The lookup runs only when localId is present and non-null, since org.json's isNull is
        // also true for a missing key; without it the code always goes on to create a new object.
        if (update) {
            Table table = realm.getTable(UserInput.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("localId")) {
                // findFirstLong gives -1 when no row has this key; e.g. {"localId":7} reuses the
                // row whose localId is 7 if one exists.
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("localId"));
                if (rowIndex != -1) {
                    // A proxy is bound by hand to the found row, so the setters below overwrite
                    // that row's columns in place.
                    obj = new UserInputRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false, localId is missing or null, or no row matched.
        if (obj == null) {
            obj = realm.createObject(UserInput.class);
        }
        // Each int field is written only when its key is present and non-null; otherwise the row
        // keeps its current value, for example the stored value on an update.
        if (!json.isNull("localId")) {
            obj.setLocalId(json.getInt("localId"));
        }
        if (!json.isNull("pcuId")) {
            obj.setPcuId(json.getInt("pcuId"));
        }
        if (!json.isNull("id")) {
            obj.setId(json.getInt("id"));
        }
        if (!json.isNull("pcuihId")) {
            obj.setPcuihId(json.getInt("pcuihId"));
        }
        if (!json.isNull("pcId")) {
            obj.setPcId(json.getInt("pcId"));
        }
        if (!json.isNull("pId")) {
            obj.setpId(json.getInt("pId"));
        }
        if (!json.isNull("pmhId")) {
            obj.setPmhId(json.getInt("pmhId"));
        }
        if (!json.isNull("pmId")) {
            obj.setPmId(json.getInt("pmId"));
        }
        if (!json.isNull("commitStatus")) {
            obj.setCommitStatus(json.getInt("commitStatus"));
        }
        // A string value is parsed with JsonUtils.stringToDate; any other value is read with
        // getLong as epoch milliseconds, so 86400000 becomes one day after the epoch.
        if (!json.isNull("lastCommitAttemptDate")) {
            Object timestamp = json.get("lastCommitAttemptDate");
            if (timestamp instanceof String) {
                obj.setLastCommitAttemptDate(JsonUtils.stringToDate((String) timestamp));
            } else {
                obj.setLastCommitAttemptDate(new Date(json.getLong("lastCommitAttemptDate")));
            }
        }
        // Unlike the numeric fields, an explicit null is stored as "": {"arg1":null} sets "",
        // while a missing "arg1" key leaves the column unchanged.
        if (json.has("arg1")) {
            if (json.isNull("arg1")) {
                obj.setArg1("");
            } else {
                obj.setArg1(json.getString("arg1"));
            }
        }
        if (json.has("arg2")) {
            if (json.isNull("arg2")) {
                obj.setArg2("");
            } else {
                obj.setArg2(json.getString("arg2"));
            }
        }
        if (json.has("arg3")) {
            if (json.isNull("arg3")) {
                obj.setArg3("");
            } else {
                obj.setArg3(json.getString("arg3"));
            }
        }
        if (json.has("arg4")) {
            if (json.isNull("arg4")) {
                obj.setArg4("");
            } else {
                obj.setArg4(json.getString("arg4"));
            }
        }
        if (json.has("arg5")) {
            if (json.isNull("arg5")) {
                obj.setArg5("");
            } else {
                obj.setArg5(json.getString("arg5"));
            }
        }
        // Handled the same way as lastCommitAttemptDate: string parsed as a date, number taken as
        // epoch milliseconds, null or missing skipped.
        if (!json.isNull("timestamp")) {
            Object timestamp = json.get("timestamp");
            if (timestamp instanceof String) {
                obj.setTimestamp(JsonUtils.stringToDate((String) timestamp));
            } else {
                obj.setTimestamp(new Date(json.getLong("timestamp")));
            }
        }
        return obj;
    }

    /**
     * Always creates a new row and reads one JSON object from the stream into it, with no
     * primary-key lookup or update. Field order in the stream does not matter, and names it does
     * not recognise are skipped.
     */
    public static UserInput createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        UserInput obj = realm.createObject(UserInput.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("localId")) {
                // A JSON null is consumed with skipValue and the column is left at its value in
                // the new row; reading it with nextInt would fail on the null token.
                if (reader.peek() != JsonToken.NULL) {
                    obj.setLocalId(reader.nextInt());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("pcuId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setPcuId(reader.nextInt());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setId(reader.nextInt());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("pcuihId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setPcuihId(reader.nextInt());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("pcId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setPcId(reader.nextInt());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("pId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setpId(reader.nextInt());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("pmhId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setPmhId(reader.nextInt());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("pmId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setPmId(reader.nextInt());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("commitStatus")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setCommitStatus(reader.nextInt());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("lastCommitAttemptDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    // A numeric token is taken as epoch milliseconds, and only values above -1 are
                    // stored: 0 sets the epoch, while -1 or any other negative number leaves the
                    // column unset.
                    if (reader.peek() == JsonToken.NUMBER) {
                        long timestamp = reader.nextLong();
                        if (timestamp > -1) {
                            obj.setLastCommitAttemptDate(new Date(timestamp));
                        }
                    } else {
                        // Any other non-null token is read as a string and parsed by
                        // JsonUtils.stringToDate.
                        obj.setLastCommitAttemptDate(JsonUtils.stringToDate(reader.nextString()));
                    }
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("arg1")) {
                // A null is stored as "", and skipValue then consumes the null token; without it
                // the next nextName call would find the null value instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    obj.setArg1("");
                    reader.skipValue();
                } else {
                    obj.setArg1(reader.nextString());
                }
            } else if (name.equals("arg2")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setArg2("");
                    reader.skipValue();
                } else {
                    obj.setArg2(reader.nextString());
                }
            } else if (name.equals("arg3")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setArg3("");
                    reader.skipValue();
                } else {
                    obj.setArg3(reader.nextString());
                }
            } else if (name.equals("arg4")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setArg4("");
                    reader.skipValue();
                } else {
                    obj.setArg4(reader.nextString());
                }
            } else if (name.equals("arg5")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setArg5("");
                    reader.skipValue();
                } else {
                    obj.setArg5(reader.nextString());
                }
            } else if (name.equals("timestamp")) {
                // Same number-or-string handling as lastCommitAttemptDate, including ignoring
                // negative millisecond values.
                if (reader.peek() != JsonToken.NULL) {
                    if (reader.peek() == JsonToken.NUMBER) {
                        long timestamp = reader.nextLong();
                        if (timestamp > -1) {
                            obj.setTimestamp(new Date(timestamp));
                        }
                    } else {
                        obj.setTimestamp(JsonUtils.stringToDate(reader.nextString()));
                    }
                } else {
                    reader.skipValue();
                }
            } else {
                // Unknown names have their value skipped whole, nested objects or arrays included,
                // so the loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader just after this object for the caller.
        reader.endObject();
        return obj;
    }

    /**
     * Brings an object into this Realm. If update is set and a row with the same localId exists,
     * that row is overwritten; otherwise a new row is copied. The cache records which managed
     * proxy each source object became.
     */
    public static UserInput copyOrUpdate(Realm realm, UserInput object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already bound to a Realm at the same path is returned as is; no row is written
        // and the cache is not touched.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        UserInput realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(UserInput.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The source object's localId is the search key in the primary-key column.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getLocalId());
            if (rowIndex != -1) {
                realmObject = new UserInputRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source is mapped to the found proxy before update runs, so the cache entry
                // exists even while its fields are still being written.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this key, so the call falls through to copy and creates one.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's localId, then copies every field. Null dates become
     * new Date(0) and null strings become "".
     */
    public static UserInput copy(Realm realm, UserInput newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        UserInput realmObject = realm.createObject(UserInput.class, Integer.valueOf(newObject.getLocalId()));
        // The cache entry is added before the fields are copied, mapping the source object to its
        // new managed row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Writes the same localId that createObject was given as the key.
        realmObject.setLocalId(newObject.getLocalId());
        realmObject.setPcuId(newObject.getPcuId());
        realmObject.setId(newObject.getId());
        realmObject.setPcuihId(newObject.getPcuihId());
        realmObject.setPcId(newObject.getPcId());
        realmObject.setpId(newObject.getpId());
        realmObject.setPmhId(newObject.getPmhId());
        realmObject.setPmId(newObject.getPmId());
        realmObject.setCommitStatus(newObject.getCommitStatus());
        // A null date from the source is stored as the epoch, new Date(0), so the managed row
        // never receives null through this path.
        realmObject.setLastCommitAttemptDate(newObject.getLastCommitAttemptDate()!=null?newObject.getLastCommitAttemptDate():new Date(0));
        realmObject.setArg1(newObject.getArg1()!=null?newObject.getArg1():"");
        realmObject.setArg2(newObject.getArg2()!=null?newObject.getArg2():"");
        realmObject.setArg3(newObject.getArg3()!=null?newObject.getArg3():"");
        realmObject.setArg4(newObject.getArg4()!=null?newObject.getArg4():"");
        realmObject.setArg5(newObject.getArg5()!=null?newObject.getArg5():"");
        realmObject.setTimestamp(newObject.getTimestamp()!=null?newObject.getTimestamp():new Date(0));
        return realmObject;
    }

    /**
     * Overwrites every field except localId on a row that copyOrUpdate found by that key, using
     * the same null substitutions as copy.
     */
    static UserInput update(Realm realm, UserInput realmObject, UserInput newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // localId is not written here because the row was found by that value and already holds
        // it.
        realmObject.setPcuId(newObject.getPcuId());
        realmObject.setId(newObject.getId());
        realmObject.setPcuihId(newObject.getPcuihId());
        realmObject.setPcId(newObject.getPcId());
        realmObject.setpId(newObject.getpId());
        realmObject.setPmhId(newObject.getPmhId());
        realmObject.setPmId(newObject.getPmId());
        realmObject.setCommitStatus(newObject.getCommitStatus());
        // Null dates again become new Date(0) and null strings become "", exactly as in copy.
        realmObject.setLastCommitAttemptDate(newObject.getLastCommitAttemptDate()!=null?newObject.getLastCommitAttemptDate():new Date(0));
        realmObject.setArg1(newObject.getArg1()!=null?newObject.getArg1():"");
        realmObject.setArg2(newObject.getArg2()!=null?newObject.getArg2():"");
        realmObject.setArg3(newObject.getArg3()!=null?newObject.getArg3():"");
        realmObject.setArg4(newObject.getArg4()!=null?newObject.getArg4():"");
        realmObject.setArg5(newObject.getArg5()!=null?newObject.getArg5():"");
        realmObject.setTimestamp(newObject.getTimestamp()!=null?newObject.getTimestamp():new Date(0));
        return realmObject;
    }

    /**
     * Produces one brace group per field in column order, e.g. "UserInput =
     * [{localId:1},{pcuId:2},...,{timestamp:...}]", or "Invalid object" when the proxy is no
     * longer valid.
     */
    @Override
    public String toString() {
        // Checked first so that no getter, and therefore no checkIfValid call, runs on an invalid
        // object.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UserInput = [");
        stringBuilder.append("{localId:");
        stringBuilder.append(getLocalId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pcuId:");
        stringBuilder.append(getPcuId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pcuihId:");
        stringBuilder.append(getPcuihId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pcId:");
        stringBuilder.append(getPcId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pId:");
        stringBuilder.append(getpId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pmhId:");
        stringBuilder.append(getPmhId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pmId:");
        stringBuilder.append(getPmId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{commitStatus:");
        stringBuilder.append(getCommitStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastCommitAttemptDate:");
        stringBuilder.append(getLastCommitAttemptDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{arg1:");
        stringBuilder.append(getArg1());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{arg2:");
        stringBuilder.append(getArg2());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{arg3:");
        stringBuilder.append(getArg3());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{arg4:");
        stringBuilder.append(getArg4());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{arg5:");
        stringBuilder.append(getArg5());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timestamp:");
        stringBuilder.append(getTimestamp());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash comes from where the row lives (Realm path, table name, row index), not from field
     * values, so two proxies bound to the same row hash alike even after their fields change.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Standard 17 and 31 accumulation: with a null path and null table name the result is
        // 17*31*31 = 16337 before the row index is added.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR-ing its high half into its low half; an
        // index of 5 adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in Realm files at
     * the same path, which matches the parts hashCode uses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so a plain UserInput never equals a proxy, even with
        // identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        UserInputRealmProxy aUserInput = (UserInputRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aUserInput.realm.getPath();
        // Paths are compared null-safely: two null paths count as equal, but a null path and a
        // non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aUserInput.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With path and table equal, the row index alone decides equality.
        if (row.getIndex() != aUserInput.row.getIndex()) return false;

        return true;
    }

}
