/*
 * Opens the jobs SQLite file through OrmLite. It creates the PendingJob table on first open,
 * rebuilds it when the version rises, and hands out one PendingJobsDao per helper.
 */
package com.velvadex.android.dal.job;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.velvadex.android.dal.job.pendingjob.PendingJob;
import com.velvadex.android.dal.job.pendingjob.PendingJobsDao;

import java.sql.SQLException;

/**
 * The SQLite database of background jobs waiting for the network, and the DAO of its queue.
 */
public class JobDatabase extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "jobs.db";
    /**
     * Raising this makes the open helper call onUpgrade on existing files, which drops the table
     * and with it every queued job.
     */
    private static final int DATABASE_VERSION = 1;

    private PendingJobsDao pendingJobsDao;

    public JobDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, PendingJob.class);
        } catch (SQLException e) {
            // The exception is wrapped unchecked because this callback cannot throw SQLException.
            throw new IllegalStateException("Could not create the pending job table", e);
        }
    }

    /**
     * Only one version exists so far: an unknown older one is dropped and made anew.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true argument ignores errors, so a missing table does not stop the rebuild.
            TableUtils.dropTable(connectionSource, PendingJob.class, true);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not drop the pending job table", e);
        }
        onCreate(database, connectionSource);
    }

    /**
     * Synchronized so concurrent first callers share one DAO instead of each making its own.
     */
    public synchronized PendingJobsDao getPendingJobsDao() {
        if (pendingJobsDao == null) {
            pendingJobsDao = new PendingJobsDao(this);
        }
        return pendingJobsDao;
    }
}
