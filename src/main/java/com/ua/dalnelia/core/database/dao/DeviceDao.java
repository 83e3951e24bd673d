/*
 * Keeps the records of known devices (name, address, platform and, on newer schemas, serial
 * number) in the "device" table of the configuration database held by the base class. Each
 * operation has a synchronized blocking form that opens the database, runs one statement and
 * returns the result. Each also has a callback form that runs the blocking form inside an
 * AsyncTask and hands the result to the callback in onPostExecute. Reads and writes check the
 * schema version, so the serial number column is only selected or written from version 4 on.
 */
package com.ua.dalnelia.core.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.core.database.DatabaseActionFailedException;
import com.ua.dalnelia.core.database.DeviceConfigurationDatabase;
import com.ua.dalnelia.core.database.DeviceConfigurationHelper;
import com.ua.dalnelia.core.database.DeviceSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceDao extends DataAccessObject {
    private static final String TAG = DeviceDao.class.getSimpleName();

    public DeviceDao(DeviceConfigurationDatabase deviceConfigurationDatabase){
        super(deviceConfigurationDatabase);
    }

    /**
     * Gets the success flag plus the values that were asked to be stored, so the caller can tell
     * which insert finished.
     */
    public interface DeviceAddedCallback {
        void onDeviceInserted(boolean success, String name, String deviceAddress, int platform, String serialNumber);
    }

    /**
     * onDeviceDeleted gets the row count from deleteDevice, which is -1 when nothing was
     * attempted. onDevicesCleared is true only when at least one row was removed.
     */
    public interface DeviceDeletedCallback {
        void onDeviceDeleted(int deletedRows, String deviceAddress);

        void onDevicesCleared(boolean devicesCleared);
    }

    /**
     * onDeviceRetrieved may get null when no row matches the address. onDevicesRetrieved gets an
     * empty list when nothing matches.
     */
    public interface DeviceRetrievalCallback {
        void onDeviceRetrieved(DeviceSpec device);

        void onDevicesRetrieved(List<DeviceSpec> devices);
    }

    public synchronized boolean insertDevice(DeviceSpec device) {
        return insertDevice(device.getName(), device.getAddress(), device.getType(), device.getSerialNumber());
    }

    /**
     * Returns without starting a task when the callback or device is null, so no callback fires in
     * that case. The values passed to the callback come from the captured device, not from the
     * task parameters.
     */
    public void  insertDevice(final DeviceSpec device, final DeviceAddedCallback callback){
        if(callback == null){
            DeviceLog.error("Please make sure callbacks are not null");
            return;
        }
        if(device == null){
            DeviceLog.error("Device sent in was null");
            return;
        }
        AsyncTask<DeviceSpec, Void, Boolean> asynctask = new AsyncTask<DeviceSpec, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(DeviceSpec[] params) {
                return insertDevice(params[0]);
            }

            @Override
            protected void onPostExecute(Boolean o) {
                super.onPostExecute(o);
                callback.onDeviceInserted(o, device.getName(), device.getAddress(), device.getType(), device.getSerialNumber());
            }
        };
        asynctask.execute(device);
    }

    /**
     * Returns false when the address is null, the writable database cannot be opened, or the
     * insert fails. The transaction is committed only when a row id comes back, and the database
     * is closed in every case.
     */
    public synchronized boolean insertDevice(String name, String deviceAddress, int type, String serialNumber) {
        boolean response = false;

        if (deviceAddress == null) {
            DeviceLog.error("%s Cannot remember device without address", TAG);
            return response;
        } else {
            SQLiteDatabase db;
            try {
                db = deviceConfigurationDatabase.getWritableDatabase();
            } catch (SQLiteException e) {
                DeviceLog.error(TAG + " Could not get Writable Database", e);
                return response;
            }
            db.beginTransaction();
            try {
                // CONFLICT_REPLACE makes a row that breaks a uniqueness constraint replace the old
                // row instead of failing. insertWithOnConflict reports a failed insert as -1.
                long itemId = db.insertWithOnConflict("device", null, getDeviceContentValues(name, deviceAddress, type, serialNumber), SQLiteDatabase.CONFLICT_REPLACE);
                if (itemId != -1) {
                    response = true;
                    db.setTransactionSuccessful();
                } else {
                    response = false;
                    DeviceLog.error(" %s Unable to insert entry for %s", TAG, name);
                }
            } finally {
                db.endTransaction();
                db.close();
            }
        }

        return response;
    }

    /**
     * A null address is rejected here as well as a null callback, before any task starts.
     */
    public void insertDevice(final String name, final String deviceAddress, final int type, final String serialNumber, final DeviceAddedCallback callback) {
        if(callback == null || deviceAddress == null){
            DeviceLog.error("Please make sure callbacks are not null");
            return;
        }
        AsyncTask<Void, Void, Boolean> asynctask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void[] params) {
                return insertDevice(name, deviceAddress, type, serialNumber);
            }

            @Override
            protected void onPostExecute(Boolean o) {
                super.onPostExecute(o);
                callback.onDeviceInserted(o, name, deviceAddress, type, serialNumber);
            }
        };
        asynctask.execute();
    }

    /**
     * Returns -1 for a null address or an unopenable database. Otherwise it returns the number of
     * rows removed for that address.
     */
    public synchronized int deleteDevice(String deviceAddress) {
        int deleteRows = -1;

        if (deviceAddress == null) {
            DeviceLog.error("%s Cannot delete device without address", TAG);
        } else {
            SQLiteDatabase db;
            try {
                db = deviceConfigurationDatabase.getWritableDatabase();
            } catch (SQLiteException e) {
                DeviceLog.error(TAG + " Could not get Writable Database", e);
                return deleteRows;
            }
            db.beginTransaction();
            try {
                deleteRows = db.delete("device", "address = ?", new String[]{deviceAddress});
                // No matching row is only logged as info. The transaction is still marked
                // successful, and 0 is returned.
                if (deleteRows == 0) {
                    DeviceLog.info("%s failed to delete device %s may not be in database", TAG, deviceAddress);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }

        return deleteRows;
    }

    public void deleteDevice(final String deviceAddress, final DeviceDeletedCallback callback) {
        if(callback != null && deviceAddress != null){
            AsyncTask<String, Void, Integer> asynctask = new AsyncTask<String, Void, Integer>() {
                @Override
                protected Integer doInBackground(String[] params) {
                    return deleteDevice(params[0]);
                }

                @Override
                protected void onPostExecute(Integer o) {
                    super.onPostExecute(o);
                    callback.onDeviceDeleted(o, deviceAddress);
                }
            };
            asynctask.execute(deviceAddress);
        } else {
            DeviceLog.error("Please make sure callbacks or device address are not null");
        }
    }

    /**
     * Only the first matching row is used; if none match, or the address is null, the result is
     * null. The cursor is closed by getDeviceEntityFromCursor.
     */
    public synchronized DeviceSpec getDevice(String deviceAddress) {
        DeviceSpec device = null;
        if (deviceAddress == null) {
            DeviceLog.error("Device address is null");
        } else {
            SQLiteDatabase db = deviceConfigurationDatabase.getReadableDatabase();
            StringBuilder sb = createSelectStatementDevice();
            // The select list built above ends with a space, so "FROM" can be appended directly.
            sb.append("FROM device WHERE address = ?");

            Cursor cursor = db.rawQuery(sb.toString(), new String[]{deviceAddress});

            if (cursor != null) {
                List<DeviceSpec> deviceSpecs = getDeviceEntityFromCursor(cursor);
                if(deviceSpecs != null && deviceSpecs.size() > 0){

                    device = deviceSpecs.get(0);
                }
            }
        }
        return device;
    }

    public void getDevice(final String deviceAddress, final DeviceRetrievalCallback callback) {
        if(callback != null && deviceAddress != null){
            AsyncTask<String, Void, DeviceSpec> asyncTask = new AsyncTask<String, Void, DeviceSpec>() {
                @Override
                protected DeviceSpec doInBackground(String[] params) {
                    // Reads the captured address rather than params, which is why execute is
                    // called with no arguments.
                    return getDevice(deviceAddress);
                }

                @Override
                protected void onPostExecute(DeviceSpec o) {
                    super.onPostExecute(o);
                    callback.onDeviceRetrieved(o);
                }
            };
            asyncTask.execute();
        } else {
            DeviceLog.error("Please make sure callbacks or device address are not null");
        }
    }

    /**
     * The platform is an int and is joined into the SQL text. For example, platform 2 gives "...
     * FROM device WHERE platform = 2". A null cursor gives an immutable empty list.
     */
    public synchronized List<DeviceSpec> getDevices(int platform) {
        SQLiteDatabase db = deviceConfigurationDatabase.getReadableDatabase();
        StringBuilder sb = createSelectStatementDevice();
        sb.append("FROM device WHERE platform = " + platform);
        Cursor cursor = db.rawQuery(sb.toString(), null);
        if (cursor != null) {
            return getDeviceEntityFromCursor(cursor);
        } else {
            return Collections.emptyList();
        }
    }

    public void getDevices(final int platform, final DeviceRetrievalCallback callback){
        if(callback == null){
            DeviceLog.error("Please make sure callbacks are not null");
            return;
        }
        AsyncTask<Integer, Void, List<DeviceSpec>> asyncTask = new AsyncTask<Integer, Void, List<DeviceSpec>>() {
            @Override
            protected List<DeviceSpec> doInBackground(Integer[] params) {
                // The autoboxed platform passed to execute comes back here as params[0].
                return getDevices(params[0]);
            }

            @Override
            protected void onPostExecute(List<DeviceSpec> o) {
                super.onPostExecute(o);
                callback.onDevicesRetrieved(o);
            }
        };
        asyncTask.execute(platform);
    }

    /**
     * Same as the platform query but with no filter, so every stored device is returned.
     */
    public synchronized List<DeviceSpec> getDevices() {
        SQLiteDatabase db = deviceConfigurationDatabase.getReadableDatabase();
        StringBuilder sb = createSelectStatementDevice();
        sb.append("FROM device");
        Cursor cursor = db.rawQuery(sb.toString(), null);
        if (cursor != null) {
            return getDeviceEntityFromCursor(cursor);
        } else {
            return Collections.emptyList();
        }
    }

    public void getDevices(final DeviceRetrievalCallback callback){
        if(callback == null){
            DeviceLog.error("Please make sure callbacks are not null");
            return;
        }
        AsyncTask<Void, Void, List<DeviceSpec>> asyncTask = new AsyncTask<Void, Void, List<DeviceSpec>>() {
            @Override
            protected List<DeviceSpec> doInBackground(Void[] params) {
                return getDevices();
            }

            @Override
            protected void onPostExecute(List<DeviceSpec> o) {
                super.onPostExecute(o);
                callback.onDevicesRetrieved(o);
            }
        };
        asyncTask.execute();
    }

    /**
     * Delegates to the base class's clearTable and returns its row count; failures surface as
     * DatabaseActionFailedException.
     */
    public synchronized int clearDeviceTable() throws DatabaseActionFailedException {
        return clearTable("device");
    }

    public void clearDeviceTable(final DeviceDeletedCallback callback){
        if(callback == null){
            DeviceLog.error("Please make sure callbacks are not null");
            return;
        }
        AsyncTask<Void, Void , Integer> asyncTask = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void[] params) {
                // If clearTable throws, the trace is printed and num stays 0. The callback then
                // reports false, the same as clearing an already empty table.
                int num = 0;
                try {
                    num= clearTable("device");
                } catch (DatabaseActionFailedException e) {
                    e.printStackTrace();
                }
                return num;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                // The count is turned into a flag. For example, 3 removed rows gives true and 0
                // gives false.
                callback.onDevicesCleared(integer > 0);
            }
        };
        asyncTask.execute();
    }

    // The serial number column only exists from schema version 4 on
    private synchronized StringBuilder createSelectStatementDevice() {
        // Builds "SELECT c0, c1, c2, c3 " from the column list: each column is followed by a comma
        // except the last, and by a space. Below version 4 the loop stops at index 3 after
        // removing the comma that followed index 2, which leaves "SELECT c0, c1, c2 ". The
        // trailing space is kept in both cases.
        StringBuilder sb = new StringBuilder("SELECT ");
        for (int i = 0; i < DeviceConfigurationDatabase.AllColumnDevice.COLS.length; i++) {

            // Index 3 is read as the serial number in getDeviceEntityFromCursor, so this cut drops
            // exactly that column.
            if(i == 3 && deviceConfigurationDatabase.getVersion().getVersion() < 4){
                sb.deleteCharAt(sb.lastIndexOf(","));
                break;
            }
            sb.append(DeviceConfigurationDatabase.AllColumnDevice.COLS[i]);
            if (i < DeviceConfigurationDatabase.AllColumnDevice.COLS.length - 1) {
                sb.append(",");
            }
            sb.append(" ");
        }

        return sb;
    }

    /**
     * Reads columns by position (0 name, 1 address, 2 platform, 3 serial number), so the order
     * must match the select list. Every row is consumed, and the cursor is closed before
     * returning.
     */
    protected synchronized List<DeviceSpec> getDeviceEntityFromCursor(Cursor cursor) {
        // Starts as the shared immutable empty list, so a cursor with no rows allocates nothing.
        // Callers must not add to the list returned in that case.
        List<DeviceSpec> result = Collections.emptyList();
        while (cursor.moveToNext()) {
            String name = DeviceConfigurationHelper.readString(0, cursor);
            String address = DeviceConfigurationHelper.readString(1, cursor);
            int platform = DeviceConfigurationHelper.readInteger(2, cursor);
            String serialNum = DeviceConfigurationHelper.readString(3, cursor);
            DeviceSpec deviceSpec = new DeviceSpec(name, address, platform, serialNum);

            // Collections.emptyList returns the EMPTY_LIST instance, so this identity check is
            // true only before the first row. That is when a mutable list replaces it.
            if (result == Collections.EMPTY_LIST) {
                result = new ArrayList<>();
            }
            result.add(deviceSpec);
        }
        cursor.close();
        return result;
    }

    /**
     * The keys written here are the column names used by the insert. The serial number is added
     * only from schema version 4, matching the select built above.
     */
    private ContentValues getDeviceContentValues(String name, String deviceAddress, int platform, String serialNumber) {
        ContentValues values = new ContentValues();
        DeviceConfigurationHelper.writeString(values, "name", name);
        DeviceConfigurationHelper.writeString(values, "address", deviceAddress);
        DeviceConfigurationHelper.writeInteger(values, "platform", platform);
        if(deviceConfigurationDatabase.getVersion().getVersion() >= 4)
            DeviceConfigurationHelper.writeString(values, "serialNumber", serialNumber);
        return values;
    }

}
