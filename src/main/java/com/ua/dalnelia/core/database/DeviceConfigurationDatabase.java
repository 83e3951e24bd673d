package com.ua.dalnelia.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The library's SQLite store: remembered devices, their advertised services and their action
 * items. One instance per process.
 */
public class DeviceConfigurationDatabase extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "device_configuration.db";

    /**
     * Schema versions. Version 4 added the device serial number.
     */
    public enum Version {
        V1(1),
        V2(2),
        V3(3),
        V4(4);

        private final int version;

        Version(int version) {
            this.version = version;
        }

        public int getVersion() {
            return version;
        }
    }

    public static final Version CURRENT_VERSION = Version.V4;

    /**
     * Columns of the device table, in the order the DAO reads them.
     */
    public static final class AllColumnDevice {
        public static final String[] COLS = {"name", "address", "platform", "serialNumber"};
    }

    /**
     * Columns of the service table.
     */
    public static final class AllColumnDeviceService {
        public static final String[] COLS = {"address", "serviceName", "manufacturerId", "serviceUuid", "overflowServiceId", "solicitedServiceUuid"};
    }

    /**
     * Columns of the action item table, in the order the DAO reads them.
     */
    public static final class AllColumnActionItem {
        public static final String[] COLS = {"address", "domain", "code"};
    }

    private static DeviceConfigurationDatabase sInstance;

    private final Context mContext;

    /**
     * The instance of the application the context belongs to; a new application gets a new one.
     */
    public static synchronized DeviceConfigurationDatabase getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new DeviceConfigurationDatabase(appContext);
        }
        return sInstance;
    }

    private DeviceConfigurationDatabase(Context context) {
        super(context, DATABASE_NAME, null, CURRENT_VERSION.getVersion());
        mContext = context;
    }

    /**
     * The schema version this helper works with.
     */
    public Version getVersion() {
        return CURRENT_VERSION;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE device (name TEXT, address TEXT NOT NULL UNIQUE, platform INTEGER, serialNumber TEXT)");
        db.execSQL("CREATE TABLE devicedetails (address TEXT NOT NULL, serviceName TEXT, manufacturerId TEXT, serviceUuid TEXT, overflowServiceId TEXT, solicitedServiceUuid TEXT, UNIQUE (address, serviceUuid))");
        db.execSQL("CREATE TABLE deviceactionitems (address TEXT NOT NULL, domain TEXT NOT NULL, code INTEGER NOT NULL, UNIQUE (address, domain, code))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            db.execSQL("CREATE TABLE IF NOT EXISTS devicedetails (address TEXT NOT NULL, serviceName TEXT, manufacturerId TEXT, serviceUuid TEXT, overflowServiceId TEXT, solicitedServiceUuid TEXT, UNIQUE (address, serviceUuid))");
        }
        if (oldVersion < 3) {
            db.execSQL("CREATE TABLE IF NOT EXISTS deviceactionitems (address TEXT NOT NULL, domain TEXT NOT NULL, code INTEGER NOT NULL, UNIQUE (address, domain, code))");
        }
        if (oldVersion < 4) {
            db.execSQL("ALTER TABLE device ADD COLUMN serialNumber TEXT");
        }
    }
}
