/*
 * Writes and deletes a device's advertised service rows in the devicedetails table. Each
 * synchronous method is synchronized on the DAO and opens its own writable database, transaction
 * and close, so calls never overlap. The asynchronous overloads run those same methods inside an
 * AsyncTask and deliver the result to a callback from onPostExecute on the main thread. Rows are
 * keyed by address and service UUID, so storing a service again replaces its row.
 */
package com.ua.dalnelia.core.database.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceService;
import com.ua.dalnelia.core.database.DatabaseActionFailedException;
import com.ua.dalnelia.core.database.DeviceConfigurationDatabase;
import com.ua.dalnelia.core.database.DeviceConfigurationHelper;

import java.util.List;

/**
 * Stores the services of remembered devices in the devicedetails table. The asynchronous forms
 * run the synchronous ones on a worker and report on the main thread.
 */
public class DeviceServiceDao extends DataAccessObject {

    private static final String TAG = DeviceServiceDao.class.getSimpleName();

    public interface DeviceServiceInsertionCallback {
        void onDeviceDetailInserted(boolean successful, String deviceAddress, String serviceName, String manufacturerId, String serviceUuid, String overflowServiceId, String solicitedServiceUuid);

        /**
         * Called once by insertDeviceDetails with the combined result for all services of the
         * address.
         */
        void onDeviceDetailsInserted(boolean successful, String deviceAddress);
    }

    public interface DeviceServiceDeletionCallback {
        void onDeviceDetailDeleted(int rowDeleted, String deviceAddress, String serviceUuid);

        /**
         * Called by the asynchronous deleteDeviceDetailsForDeviceAddress with the deleted row
         * count, or -1 on failure.
         */
        void onDeviceDetailDeletedFromAddress(int rowDeleted, String deviceAddress);

        /**
         * Called by clearDetailsTable(callback) with true only when at least one row was removed.
         */
        void onDeviceDetailsCleared(boolean successful);
    }

    public DeviceServiceDao(DeviceConfigurationDatabase deviceConfigurationDatabase) {
        super(deviceConfigurationDatabase);
    }

    /**
     * Stores one service of a device, replacing an earlier row for the same service UUID.
     */
    public synchronized boolean insertDeviceDetail(String deviceAddress, String serviceName, String manufacturerId, String serviceUuid, String overflowServiceId, String solicitedServiceUuid) {
        // The address column is NOT NULL, so a row without it could never be inserted. The method
        // refuses it before touching the database.
        if (deviceAddress == null) {
            DeviceLog.error("%s Cannot store a service without device address", TAG);
            return false;
        }
        SQLiteDatabase db;
        try {
            // getWritableDatabase can throw when the file cannot be opened or upgraded. That case
            // reports false rather than propagating.
            db = deviceConfigurationDatabase.getWritableDatabase();
        } catch (SQLiteException e) {
            DeviceLog.error(TAG + " Could not get Writable Database", e);
            return false;
        }
        boolean response = false;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            DeviceConfigurationHelper.writeString(values, "address", deviceAddress);
            DeviceConfigurationHelper.writeString(values, "serviceName", serviceName);
            DeviceConfigurationHelper.writeString(values, "manufacturerId", manufacturerId);
            DeviceConfigurationHelper.writeString(values, "serviceUuid", serviceUuid);
            DeviceConfigurationHelper.writeString(values, "overflowServiceId", overflowServiceId);
            DeviceConfigurationHelper.writeString(values, "solicitedServiceUuid", solicitedServiceUuid);
            // insertWithOnConflict returns -1 on failure. With CONFLICT_REPLACE and the UNIQUE
            // (address, serviceUuid) constraint, storing "AA" and "X" twice leaves one row holding
            // the later values. Two rows with a null serviceUuid both stay, because SQLite treats
            // nulls as distinct in unique constraints.
            if (db.insertWithOnConflict("devicedetails", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1) {
                db.setTransactionSuccessful();
                response = true;
            }
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran. A failed insert is
            // rolled back here. The database is then closed, so every call reopens it.
            db.endTransaction();
            db.close();
        }
        return response;
    }

    /**
     * Stores every given service; a null or empty list stores nothing and succeeds. Reports
     * failure when any service could not be stored.
     */
    public void insertDeviceDetails(final String deviceAddress, final List<DeviceService> deviceServices, final DeviceServiceInsertionCallback callback) {
        if (callback == null) {
            DeviceLog.error("Please make sure callbacks are not null");
            return;
        }
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // Starts true so that a null or empty list reports success without touching the
                // database.
                boolean success = true;
                if (deviceServices != null) {
                    for (DeviceService service : deviceServices) {
                        // The non-short-circuit &= keeps inserting after a failure. Each
                        // insertDeviceDetail call is its own transaction, so rows stored before a
                        // failure remain. For example, if service 2 of 3 fails, services 1 and 3
                        // are saved and the result is false.
                        success &= insertDeviceDetail(deviceAddress, service.getServiceName(), service.getManufacturerId(),
                                service.getServiceUuid(), service.getOverflowServiceId(), service.getSolicitedServiceUuid());
                    }
                }
                return success;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                // onPostExecute runs on the main thread, so the callback can update UI directly.
                callback.onDeviceDetailsInserted(success, deviceAddress);
            }
        }.execute();
    }

    /**
     * Deletes the services of a device. Returns the number of rows deleted, -1 on failure.
     */
    public synchronized int deleteDeviceDetailsForDeviceAddress(String deviceAddress) {
        // Returns -1 instead of 0, so callers can tell a rejected call from an address with no
        // rows.
        if (deviceAddress == null) {
            DeviceLog.error("%s Cannot delete services without device address", TAG);
            return -1;
        }
        SQLiteDatabase db;
        try {
            db = deviceConfigurationDatabase.getWritableDatabase();
        } catch (SQLiteException e) {
            DeviceLog.error(TAG + " Could not get Writable Database", e);
            return -1;
        }
        int deleted;
        db.beginTransaction();
        try {
            // Removes every service row of the address. The count may be 0 when none were stored.
            deleted = db.delete("devicedetails", "address = ?", new String[]{deviceAddress});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return deleted;
    }

    public void deleteDeviceDetailsForDeviceAddress(final String deviceAddress, final DeviceServiceDeletionCallback callback) {
        // Returns without invoking the callback, so a caller passing a null address never hears
        // back.
        if (callback == null || deviceAddress == null) {
            DeviceLog.error("Please make sure callbacks or device address are not null");
            return;
        }
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                // Resolves to the synchronized int overload, so the worker waits for any other DAO
                // write in progress.
                return deleteDeviceDetailsForDeviceAddress(deviceAddress);
            }

            @Override
            protected void onPostExecute(Integer deleted) {
                callback.onDeviceDetailDeletedFromAddress(deleted, deviceAddress);
            }
        }.execute();
    }

    /**
     * Delegates to the inherited clearTable and lets its DatabaseActionFailedException reach the
     * caller.
     */
    public synchronized int clearDetailsTable() throws DatabaseActionFailedException {
        return clearTable("devicedetails");
    }

    /**
     * Reports true when rows were deleted; an empty table and a failure both report false.
     */
    public void clearDetailsTable(final DeviceServiceDeletionCallback callback) {
        if (callback == null) {
            DeviceLog.error("Please make sure callbacks are not null");
            return;
        }
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    // A failure is logged and mapped to 0.
                    return clearTable("devicedetails");
                } catch (DatabaseActionFailedException e) {
                    DeviceLog.error(TAG + " Could not clear services", e);
                    return 0;
                }
            }

            @Override
            protected void onPostExecute(Integer deleted) {
                // For example, 3 deleted rows report true, while 0 (empty table or failure)
                // reports false.
                callback.onDeviceDetailsCleared(deleted > 0);
            }
        }.execute();
    }
}
