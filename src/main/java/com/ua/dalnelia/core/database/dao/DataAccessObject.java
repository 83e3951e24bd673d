package com.ua.dalnelia.core.database.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.core.database.DatabaseActionFailedException;
import com.ua.dalnelia.core.database.DeviceConfigurationDatabase;

/**
 * This is the base class for all Data Access Object used for the local
 * database. This class provides basic clean up capability for all future Access
 * Objects
 */
public abstract class DataAccessObject {

    /**
     * Log tag for this base class. Subclasses may declare their own TAG, which hides this one in
     * their own log lines.
     */
    public static final String TAG = DataAccessObject.class.getSimpleName();
    protected DeviceConfigurationDatabase deviceConfigurationDatabase;

    /**
     * Passing "1" as the where clause to SQLiteDatabase.delete matches every row and still returns
     * how many rows were removed.
     */
    public static final String REMOVE_ALL_WITH_ROW_COUNT = "1";

    public DataAccessObject(DeviceConfigurationDatabase deviceConfigurationDatabase) {
        this.deviceConfigurationDatabase = deviceConfigurationDatabase;
    }

    /**
     * Generically clears a table based on name.
     * Throws an exception with a message if cannot be completed
     * @param tableName Name of table to be cleared
     * @return Number of rows deleted
     * @throws DatabaseActionFailedException
     */
    public synchronized int clearTable(String tableName) throws DatabaseActionFailedException {
        // A null or empty name is rejected before the database is opened.
        if (tableName == null || tableName.isEmpty()) {
            DeviceLog.error("%s Must Specify table", TAG);
            throw new DatabaseActionFailedException("Must Specify Table");
        }
        int deletedRows;
        SQLiteDatabase deviceBaseDatabase;
        try {
            deviceBaseDatabase = deviceConfigurationDatabase.getWritableDatabase();
        } catch (SQLiteException e) {
            DeviceLog.error(TAG + " Could not get Writable Database", e);
            throw new DatabaseActionFailedException("Could not get Writable Database\n" + e.getMessage());
        }
        // From here the finally block always ends the transaction, rolling back unless
        // setTransactionSuccessful ran, and then closes the database.
        deviceBaseDatabase.beginTransaction();
        try {
            deletedRows = deviceBaseDatabase.delete(tableName, REMOVE_ALL_WITH_ROW_COUNT, null);
            // Zero is a normal result for an empty table, so it is only logged and the transaction
            // still commits.
            if (deletedRows == 0) {
                DeviceLog.info("%s No rows deleted, table %s might be empty", TAG, tableName);
            }
            deviceBaseDatabase.setTransactionSuccessful();

        } catch (SQLiteException e) {
            String msg = " Error deleting table " + tableName + " may not exist. ";
            DeviceLog.error(TAG + msg, e);
            throw new DatabaseActionFailedException(msg + e.getMessage());
        } finally {
            deviceBaseDatabase.endTransaction();
            deviceBaseDatabase.close();
        }
        return deletedRows;
    }




}
