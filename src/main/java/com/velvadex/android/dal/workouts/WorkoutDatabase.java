package com.velvadex.android.dal.workouts;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The SQLite database of the workouts kept on the handset: their WorkoutInfo rows, the time series
 * recorded under each local id, and the queue of workouts waiting to be saved to the server.
 */
@Singleton
public class WorkoutDatabase extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "workouts.db";
    private static final int DATABASE_VERSION = 1;

    private static final Class<?>[] TABLES = {WorkoutInfo.class, PendingWorkout.class, TimeSeries.class};

    private Dao<WorkoutInfo, String> workoutInfoDao;
    private Dao<PendingWorkout, Long> pendingWorkoutDao;
    private Dao<TimeSeries, Long> timeSeriesDao;

    @Inject
    public WorkoutDatabase(@ForApplication Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Could not create the workout tables", e);
        }
    }

    /**
     * Only one version exists so far: an unknown older one is dropped and made anew.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Could not drop the workout tables", e);
        }
        onCreate(database, connectionSource);
    }

    private synchronized Dao<WorkoutInfo, String> workoutInfos() throws SQLException {
        if (workoutInfoDao == null) {
            workoutInfoDao = getDao(WorkoutInfo.class);
        }
        return workoutInfoDao;
    }

    private synchronized Dao<PendingWorkout, Long> pendingWorkouts() throws SQLException {
        if (pendingWorkoutDao == null) {
            pendingWorkoutDao = getDao(PendingWorkout.class);
        }
        return pendingWorkoutDao;
    }

    private synchronized Dao<TimeSeries, Long> timeSeries() throws SQLException {
        if (timeSeriesDao == null) {
            timeSeriesDao = getDao(TimeSeries.class);
        }
        return timeSeriesDao;
    }

    /**
     * The workout stored under that local id, or null.
     */
    public WorkoutInfo getWorkoutInfoByLocalId(String localId) {
        try {
            return workoutInfos().queryForId(localId);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not read the workout " + localId, e);
        }
    }

    /**
     * Stores the workout, adding it or replacing the row with its local id.
     */
    public void updateWorkoutInfo(WorkoutInfo workoutInfo) {
        try {
            workoutInfos().createOrUpdate(workoutInfo);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not save the workout " + workoutInfo.getLocalId(), e);
        }
    }

    /**
     * Deletes the workout and the time series recorded under its local id.
     */
    public void deleteWorkoutInfo(WorkoutInfo workoutInfo) {
        try {
            deleteTimeSeries(workoutInfo.getLocalId());
            workoutInfos().deleteById(workoutInfo.getLocalId());
        } catch (SQLException e) {
            throw new IllegalStateException("Could not delete the workout " + workoutInfo.getLocalId(), e);
        }
    }

    /**
     * Deletes every workout (and its time series) that no pending workout still refers to.
     */
    public void deleteAllWorkoutInfoNotPendingWorkout() {
        try {
            final List<String> pendingIds = new ArrayList<String>();
            for (PendingWorkout pendingWorkout : pendingWorkouts().queryForAll()) {
                if (pendingWorkout.getWorkoutInfo() != null) {
                    pendingIds.add(pendingWorkout.getWorkoutInfo().getLocalId());
                }
            }
            final List<WorkoutInfo> stale = new ArrayList<WorkoutInfo>();
            for (WorkoutInfo workoutInfo : workoutInfos().queryForAll()) {
                if (!pendingIds.contains(workoutInfo.getLocalId())) {
                    stale.add(workoutInfo);
                }
            }
            workoutInfos().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (WorkoutInfo workoutInfo : stale) {
                        deleteWorkoutInfo(workoutInfo);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException("Could not delete the saved workouts", e);
        }
    }

    /**
     * Stores the samples in one transaction.
     */
    public void addTimeSeries(final List<TimeSeries> samples) {
        try {
            timeSeries().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (TimeSeries sample : samples) {
                        timeSeries().create(sample);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException("Could not store the time series", e);
        }
    }

    public void addTimeSeries(TimeSeries... samples) {
        addTimeSeries(Arrays.asList(samples));
    }

    /**
     * The samples recorded under the local id, oldest first.
     */
    public List<TimeSeries> getTimeSeries(String localId) {
        return getTimeSeries(localId, null, null);
    }

    /**
     * The samples recorded under the local id with a timestamp from startTime to endTime (both
     * inclusive; a null bound is open), oldest first.
     */
    public List<TimeSeries> getTimeSeries(String localId, Long startTime, Long endTime) {
        try {
            QueryBuilder<TimeSeries, Long> query = timeSeries().queryBuilder();
            Where<TimeSeries, Long> where = query.where().eq(TimeSeries.COLUMN_LOCAL_WORKOUT_ID, new SelectArg(localId));
            if (startTime != null) {
                where.and().ge(TimeSeries.COLUMN_TIMESTAMP, new SelectArg(startTime));
            }
            if (endTime != null) {
                where.and().le(TimeSeries.COLUMN_TIMESTAMP, new SelectArg(endTime));
            }
            return query.orderBy(TimeSeries.COLUMN_TIMESTAMP, true).orderBy("id", true).query();
        } catch (SQLException e) {
            throw new IllegalStateException("Could not read the time series of " + localId, e);
        }
    }

    private void deleteTimeSeries(String localId) throws SQLException {
        DeleteBuilder<TimeSeries, Long> delete = timeSeries().deleteBuilder();
        delete.where().eq(TimeSeries.COLUMN_LOCAL_WORKOUT_ID, new SelectArg(localId));
        delete.delete();
    }

    /**
     * Stores the pending workout, adding it or updating its row.
     */
    public void savePendingSave(PendingWorkout pendingWorkout) {
        try {
            pendingWorkouts().createOrUpdate(pendingWorkout);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not save the pending workout", e);
        }
    }

    /**
     * Removes the workout from the queue; its WorkoutInfo stays.
     */
    public void deletePendingWorkout(PendingWorkout pendingWorkout) {
        try {
            pendingWorkouts().delete(pendingWorkout);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not delete the pending workout", e);
        }
    }

    /**
     * The pending workouts that are ready (recording finished) or not, oldest first.
     */
    public List<PendingWorkout> getPendingWorkouts(boolean ready) {
        try {
            return pendingWorkouts().queryBuilder().orderBy("id", true)
                    .where().eq(PendingWorkout.COLUMN_READY, new SelectArg(ready)).query();
        } catch (SQLException e) {
            throw new IllegalStateException("Could not read the pending workouts", e);
        }
    }

    /**
     * How many pending workouts are ready or not.
     */
    public long countPendingWorkouts(boolean ready) {
        try {
            return pendingWorkouts().queryBuilder().where().eq(PendingWorkout.COLUMN_READY, new SelectArg(ready)).countOf();
        } catch (SQLException e) {
            throw new IllegalStateException("Could not count the pending workouts", e);
        }
    }

    /**
     * The pending workout of the workout stored under that local id, or null.
     */
    public PendingWorkout getPendingWorkoutByLocalId(String localId) {
        try {
            return pendingWorkouts().queryBuilder()
                    .where().eq(PendingWorkout.COLUMN_WORKOUT_INFO, new SelectArg(localId)).queryForFirst();
        } catch (SQLException e) {
            throw new IllegalStateException("Could not read the pending workout of " + localId, e);
        }
    }
}
