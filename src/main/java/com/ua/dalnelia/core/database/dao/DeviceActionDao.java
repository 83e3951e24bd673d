package com.ua.dalnelia.core.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.ua.dalnelia.DeviceActionItem;
import com.ua.dalnelia.DeviceActionItemException;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.core.database.DatabaseActionFailedException;
import com.ua.dalnelia.core.database.DeviceConfigurationDatabase;
import com.ua.dalnelia.core.database.DeviceConfigurationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class to handle device action items.
 */

public class DeviceActionDao extends DataAccessObject {

    /**
     * Hides the parent TAG, so log lines in this class carry this class name.
     */
    private static final String TAG = DeviceActionDao.class.getSimpleName();

    public DeviceActionDao(DeviceConfigurationDatabase deviceConfigurationDatabase) {
        super(deviceConfigurationDatabase);
    }

    /**
     * Returns action items for specified device address
     * @param address -Device address to retrieve items for
     * @return List of DeviceActionItems for the specified device address, may be empty if no data found
     */
    public synchronized List<DeviceActionItem> getActionItemsForDevice(String address) {
        // The immutable empty list is returned when the address is null or empty, when the cursor
        // is null, or when reading fails.
        List<DeviceActionItem> deviceActionItemList = Collections.emptyList();
        if (address == null || address.isEmpty()) {
            return deviceActionItemList;
        }


        // A failure to open the database is not caught here and reaches the caller, unlike in the
        // write methods.
        SQLiteDatabase deviceBaseDatabase = deviceConfigurationDatabase.getReadableDatabase();
        Cursor c = deviceBaseDatabase.query(
                "deviceactionitems",
                DeviceConfigurationDatabase.AllColumnActionItem.COLS,
                "address = ?",
                new String[]{address},
                null,
                null,
                null,
                null);

        // Any exception while reading discards partial results, because the list is only assigned
        // once the helper returns.
        try {
            if (c != null) {
                deviceActionItemList = getDeviceActionItemsFromCursor(c);
            }
        } catch (Exception e) {
            DeviceLog.error("Error getting action items rom Cursor" + e.getLocalizedMessage());
        } finally {
            if(c != null) {
                c.close();
            }
        }

        return deviceActionItemList;
    }


    /**
     * Async method for retrieving action items from the database
     * @param address - Address of device to retrieve items for
     * @param callback - Callback to deliver results to
     */
    public void getActionItemsForDevice(final String address, final GetActionItemsCallback callback) {
        // An empty address still starts the task, and the callback then receives an empty list.
        if (callback == null || address == null) {
            DeviceLog.error("Please make sure callbacks are not null");
            return;
        }

        // doInBackground runs on a worker thread and calls the synchronized method, so it waits
        // behind any other call on this instance. onPostExecute delivers the result to the
        // callback on the main thread.
        AsyncTask<String, Void, List<DeviceActionItem>> task = new AsyncTask<String, Void, List<DeviceActionItem>>(){
            @Override
            protected List<DeviceActionItem> doInBackground(String... params) {
                // execute below passes exactly one address, so the else branch is not reached from
                // this method.
                if (params.length == 1) {
                    return getActionItemsForDevice(params[0]);
                } else {
                    return Collections.emptyList();
                }
            }

            @Override
            protected void onPostExecute(List<DeviceActionItem> o) {
                super.onPostExecute(o);
                callback.onActionItemsRetrievedForDevice(o);
            }
        };

        task.execute(address);
    }


    /**
     * Synchronous method to get action items from the database. Returns List of DeviceActionItems
     *      May be empty if address could not be found or domain and device code may not be valid
     *
     * @param address - Address of device
     * @param domain - Domain of action item
     * @param code - Code of action item
     */
    public synchronized List<DeviceActionItem> getActionItems(String address, String domain, int code){
        // Unlike getActionItemsForDevice, an empty address is not rejected here and is queried as
        // it is.
        List<DeviceActionItem> deviceActionItemList = Collections.emptyList();
        if (address == null || domain == null) {
            DeviceLog.error("One of your parameters was null");
            return deviceActionItemList;
        }


        SQLiteDatabase deviceBaseDatabase = deviceConfigurationDatabase.getReadableDatabase();
        Cursor c = deviceBaseDatabase.query(
                "deviceactionitems",
                DeviceConfigurationDatabase.AllColumnActionItem.COLS,
                "address = ? AND domain = ? AND code = ?",
                new String[]{address, domain, Integer.toString(code)},
                null,
                null,
                null,
                null
        );

        try {
            if (c != null) {
                deviceActionItemList = getDeviceActionItemsFromCursor(c);
            }
        } catch (Exception e) {
            DeviceLog.error("Error getting action items rom Cursor" + e.getLocalizedMessage());
        } finally {
            if(c != null) {
                c.close();
            }
        }

        return deviceActionItemList;

    }

    /**
     * Async call for getting action items. Use object passed in param to grab onto results
     * @param address - Device address to get items for
     * @param domain - Domain of item
     * @param code - code of item
     * @param callback - Callback Wrapper
     */
    public void getActionItems(final String address, final String domain, final int code, final GetActionItemsCallback callback) {
        if (callback == null || address == null || domain == null) {
            DeviceLog.error("One of your parameters was null");
            return;
        }

        AsyncTask<Void, Void, List<DeviceActionItem>> task = new AsyncTask<Void, Void, List<DeviceActionItem>>() {
            @Override
            protected List<DeviceActionItem> doInBackground(Void... params) {
                return getActionItems(address, domain, code);
            }

            @Override
            protected void onPostExecute(List<DeviceActionItem> deviceActionItems) {
                super.onPostExecute(deviceActionItems);
                callback.onActionItemsRetrievedForDevice(deviceActionItems);
            }
        };

        task.execute();
    }


    /**
     * Synchronous method that returns all Action Items in the entire database. May be an empty collection if db empty or some other error
     * @return list of device action items in entire database. May be empty if db empty or invalid
     */
    public synchronized List<DeviceActionItem> getAllActionItems(){
        SQLiteDatabase deviceBaseDatabase = deviceConfigurationDatabase.getReadableDatabase();
        // No selection is given, so every row of the table is read.
        Cursor c = deviceBaseDatabase.query("deviceactionitems", DeviceConfigurationDatabase.AllColumnActionItem.COLS, null, null, null, null, null);
        List<DeviceActionItem> deviceActionItemList = Collections.emptyList();

        try {
            if (c != null) {
                deviceActionItemList = getDeviceActionItemsFromCursor(c);
            }
        } catch (Exception e) {
            DeviceLog.error("Error getting action items rom Cursor" + e.getLocalizedMessage());
        } finally {
            if(c != null) {
                c.close();
            }
        }

        return deviceActionItemList;
    }


    /**
     * Async Call for getting all action items in the database.
     * @param callback - Callback object to grab onto results
     */
    public void getAllActionItems(final GetActionItemsCallback callback) {
        if (callback == null) {
            DeviceLog.error("Please make sure callbacks are not null");
            return;
        }

        AsyncTask<Void, Void, List<DeviceActionItem>> task = new AsyncTask<Void, Void, List<DeviceActionItem>>() {
            @Override
            protected List<DeviceActionItem> doInBackground(Void... params) {
                return getAllActionItems();
            }

            @Override
            protected void onPostExecute(List<DeviceActionItem> deviceActionItems) {
                super.onPostExecute(deviceActionItems);
                callback.onActionItemsRetrievedForDevice(deviceActionItems);
            }
        };

        task.execute();
    }

    /**
     *
     * Add action item to database for specified device address
     *
     * False if failed.
     *
     * @param address - Address of device to add action Item to
     * @param actionItem - Action Item to be added
     * @return boolean value, true if successful, false if failed
     */
    public synchronized boolean insertActionItem(String address, DeviceActionItem actionItem){
        // Stays false for a bad argument, a failed open or a failed insert.
        boolean response = false;
        if (address == null || address.isEmpty()) {
            DeviceLog.error("%s Cannot insert device without address", TAG);
            return response;
        }

        // Items failing isValid are rejected before the database is opened.
        if (actionItem == null || !actionItem.isValid()) {
            DeviceLog.error("%s Invalid action item", TAG);
            return response;
        }

        SQLiteDatabase deviceBaseDatabase;
        try {
            deviceBaseDatabase = deviceConfigurationDatabase.getWritableDatabase();
        } catch (SQLiteException e) {
            DeviceLog.error(TAG +"Could not get Writable database" , e);
            return response;
        }

        deviceBaseDatabase.beginTransaction();
        try {

            ContentValues cv = getDeviceActionItemContentValues(address, actionItem.getDomain(), actionItem.getCode());
            // With CONFLICT_REPLACE, a row that clashes with a unique constraint is replaced
            // instead of failing the insert.
            long insertValue = deviceBaseDatabase.insertWithOnConflict(
                    "deviceactionitems",
                    null,
                    cv,
                    SQLiteDatabase.CONFLICT_REPLACE);

            // -1 means the insert failed. Without setTransactionSuccessful, endTransaction in the
            // finally block rolls the insert back.
            if (insertValue != -1) {
                deviceBaseDatabase.setTransactionSuccessful();
                response = true;
            } else {
                DeviceLog.error("%s Could not insert action item", TAG);
            }

        } finally {
            // The database is closed after every write, whether it succeeded or not.
            deviceBaseDatabase.endTransaction();
            deviceBaseDatabase.close();
        }
        return response;
    }


    /**
     *
     * Asynchronous Version of insert Action item, callback, address and actionItem must not be null or nothing will be done
     * @param address - Address of device to add action Item to
     * @param actionItem - Action Item to be added
     * @param callback - Callback to be notified when operation completes
     *
     */
    public void insertActionItem(final String address, final DeviceActionItem actionItem, final ActionItemAddedCallback callback) {
        // Validity is checked only in the synchronous call, so an invalid item reaches the
        // callback with success false.
        if (callback == null || address == null || actionItem == null) {
            DeviceLog.error("One of your parameters was null");
            return;
        }

        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return insertActionItem(address, actionItem);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                callback.onActionItemAdded(address, actionItem, aBoolean);
            }
        };

        task.execute();
    }


    /**
     *
     * Synchronous method to delete an Action Item from the database.
     *
     * @param address - Address of device to delete the action Item from
     * @param actionItem - Action Item to be deleted
     * @return value >=0 if successful, -1 if failed.
     */
    public synchronized int deleteActionItem(String address, DeviceActionItem actionItem){
        // -1 signals a rejected argument or a failed open. Otherwise this holds the number of rows
        // removed, where 0 means nothing matched.
        int deleteResponse = -1;
        if (address == null || address.isEmpty()) {
            DeviceLog.error("%s Cannot delete action item without device address", TAG);
            return deleteResponse;
        }

        if (actionItem == null || !actionItem.isValid()) {
            DeviceLog.error("%s Invalid action item", TAG);
            return deleteResponse;
        }

        SQLiteDatabase deviceBaseDatabase;
        try {
            deviceBaseDatabase = deviceConfigurationDatabase.getWritableDatabase();
        } catch (SQLiteException e) {
            DeviceLog.error(TAG +" Could not get writable database", e);
            return deleteResponse;
        }

        deviceBaseDatabase.beginTransaction();
        try {
            deleteResponse = deviceBaseDatabase.delete(
                    "deviceactionitems",
                    "address = ? AND domain = ? AND code = ?",
                    new String[]{address, actionItem.getDomain(), String.valueOf(actionItem.getCode())});

            // Zero matching rows is not treated as a failure, and the transaction is still
            // committed.
            if (deleteResponse == 0) {
                DeviceLog.info("%s failed to delete action item %s : %s for device %s may not be in database", TAG, actionItem.getDomain(), actionItem.getCode(), address);
            }
            deviceBaseDatabase.setTransactionSuccessful();
        } finally {
            deviceBaseDatabase.endTransaction();
            deviceBaseDatabase.close();
        }
        return deleteResponse;
    }


    /**
     *
     * Asynchronous method to delete action item from database.
     *
     * @param address - Address of device to delete the action Item from
     * @param actionItem - Action Item to be deleted
     * @param callback - Callback to notify with results
     */
    public void deleteActionItem(final String address, final DeviceActionItem actionItem, final ActionItemDeletedCallback callback) {
        // The address is not checked here. A null or empty address makes the synchronous call
        // return -1, which the callback receives.
        if (callback == null || actionItem == null ) {
            DeviceLog.error("One of your parameters was null");
            return;
        }

        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void[] params) {
                return deleteActionItem(address, actionItem);
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                callback.onActionItemDeletedForDevice(integer);
            }
        };

        task.execute();
    }




    /**
     *
     * Synchronous method for deleting all Action items of a device from the database.
     * @param address - Address of device to remove action items for
     * @return value >=0 if successful, -1 if failed.
     */
    public synchronized int deleteAllActionItemsForDevice(String address){
        // Same convention as deleteActionItem: -1 for a rejected address or a failed open,
        // otherwise the row count.
        int deleteValue = -1;
        if (address == null || address.isEmpty()) {
            DeviceLog.error("%s Cannot delete action items without device address", TAG);
            return deleteValue;
        }

        SQLiteDatabase deviceBaseDatabase;
        try {
            deviceBaseDatabase = deviceConfigurationDatabase.getWritableDatabase();
        } catch (SQLiteException e) {
            DeviceLog.error(TAG +" Could not get writable database", e);
            return deleteValue;
        }

        deviceBaseDatabase.beginTransaction();
        try {
            deleteValue = deviceBaseDatabase.delete(
                    "deviceactionitems",
                    "address = ?",
                    new String[]{address}
            );
            if (deleteValue == 0) {
                DeviceLog.info("%s failed to delete action items for device %s, may not be in database", TAG, address);
            }


            deviceBaseDatabase.setTransactionSuccessful();
        } finally {
            deviceBaseDatabase.endTransaction();
            deviceBaseDatabase.close();
        }
        return deleteValue;
    }


    /**
     *
     * Async method for removing action items for device
     * @param address - Address of device to remove action items for
     * @param callback - When action items removed. If null, this method returns doing nothing.
     */
    public void deleteAllActionItemsForDevice(final String address, final ActionItemDeletedCallback callback) {
        if (callback == null || address == null ) {
            DeviceLog.error("One of your parameters was null");
            return;
        }

        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void[] params) {
                return deleteAllActionItemsForDevice(address);
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                callback.onActionItemDeletedForDevice(integer);
            }
        };

        task.execute();
    }


    /**
     *
     * Synchronous Method that removes ALL action items from entire database.
     * @return value >=0 if successful, -1 if failed.
     */
    public synchronized int deleteAllActionItems(){
        // Takes no arguments, so -1 here can only come from a failed open.
        int deleteValue = -1;
        SQLiteDatabase deviceBaseDatabase;
        try {
            deviceBaseDatabase = deviceConfigurationDatabase.getWritableDatabase();
        } catch (SQLiteException e) {
            DeviceLog.error(TAG +"Could not get writable database", e );
            return deleteValue;
        }

        deviceBaseDatabase.beginTransaction();
        try {
            // The "1" where clause removes every row and returns the count, where a null clause
            // would not be needed for deletion alone.
            deleteValue = deviceBaseDatabase.delete(
                    "deviceactionitems",
                    REMOVE_ALL_WITH_ROW_COUNT,
                    null);
            if (deleteValue == 0) {
                DeviceLog.info("%s No action items were deleted, database may be empty", TAG);
            }
            deviceBaseDatabase.setTransactionSuccessful();
        } finally {
            deviceBaseDatabase.endTransaction();
            deviceBaseDatabase.close();
        }
        return deleteValue;
    }


    /**
     * Synchronous method for clearing the device action item table in the database.
     *      Throws exception if operation cannot be completed
     * @throws DatabaseActionFailedException
     * @return Number of rows deleted
     */
    public synchronized int clearActionTable() throws DatabaseActionFailedException {
        // Unlike deleteAllActionItems, failures surface as DatabaseActionFailedException instead
        // of a -1 return.
        return clearTable("deviceactionitems");
    }



    /**
     * Callback Interface that returns actions items for specified device
     */
    public interface GetActionItemsCallback {
        void onActionItemsRetrievedForDevice(List<DeviceActionItem> deviceActionItemList);
    }


    /**
     * Interface for result notification called when a result is added to database
     */
    public interface ActionItemAddedCallback {
        void onActionItemAdded(String address, DeviceActionItem actionItem, boolean success);
    }


    /**
     * Interface for result notification called when a delete is executed on database
     */
    public interface ActionItemDeletedCallback {
        /**
         * deleteSuccess carries the number of rows removed, or -1 when the synchronous delete
         * rejected its input or could not open the database.
         */
        void onActionItemDeletedForDevice(int deleteSuccess);
    }


    /**
     *
     * Cursor Helper Method
     *
     * Can ONLY handle cursors from the device action item table
     *
     * Gives Back a List of DeviceActionItems
     * May be empty List on error. Unable to retrieve or create deviceActionItems
     */
    protected synchronized List<DeviceActionItem> getDeviceActionItemsFromCursor(Cursor c) {
        // The caller owns closing the cursor; this method only reads it.
        List<DeviceActionItem> deviceActionItemList = Collections.emptyList();
        if (c != null) {
            // moveToNext from the initial position visits every row once. An empty cursor leaves
            // the immutable empty list.
            while (c.moveToNext()) {
                // Columns are read by position, index 1 as domain and index 2 as code, so
                // AllColumnActionItem.COLS must keep that order.
                String domain = DeviceConfigurationHelper.readString(
                        1,
                        c);
                Integer code = DeviceConfigurationHelper.readInteger(
                        2,
                        c);

                // Rows with a null code are skipped without logging.
                if (code != null) {
                    // Collections.emptyList() returns the shared immutable EMPTY_LIST, so this
                    // identity check finds the first kept row and swaps in a mutable list before
                    // add.
                    if (deviceActionItemList == Collections.EMPTY_LIST) {
                        deviceActionItemList = new ArrayList<>();
                    }
                    try {
                        deviceActionItemList.add(new DeviceActionItem(domain, code));
                    } catch (DeviceActionItemException e) {
                        DeviceLog.error(TAG + " Error Creating Action item, domain may be null", e);
                    }
                }
            }
        }
        return deviceActionItemList;
    }




    /**
     * Returns Content Values for Device Action Item Table.
     *
     * @param address - Address to be put in Values Object
     * @param domain - Domain to be put in value Object
     * @param code - code to be put in value object
     */
    private ContentValues getDeviceActionItemContentValues(String address, String domain, int code){
        // These column names must match the ones used in the queries and deletes above.
        ContentValues cv = new ContentValues();
        DeviceConfigurationHelper.writeString(cv, "address", address);
        DeviceConfigurationHelper.writeString(cv, "domain", domain);
        DeviceConfigurationHelper.writeInteger(cv, "code", code);
        return cv;
    }


}
