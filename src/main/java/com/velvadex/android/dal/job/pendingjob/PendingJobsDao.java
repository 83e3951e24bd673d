package com.velvadex.android.dal.job.pendingjob;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.velvadex.android.dal.job.JobDatabase;

import java.sql.SQLException;
import java.util.List;

/**
 * The queue of jobs waiting for the network, in the job database.
 */
public class PendingJobsDao {

    private final Dao<PendingJob, Long> dao;

    public PendingJobsDao(JobDatabase database) {
        try {
            dao = database.getDao(PendingJob.class);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not open the pending job table", e);
        }
    }

    /**
     * The queued job with that scheduler job id, or null if none is queued.
     */
    public synchronized PendingJob getJobById(int jobId) {
        try {
            SelectArg id = new SelectArg((long) jobId);
            return dao.queryBuilder().where().eq(PendingJob.COLUMN_PENDING_JOB_ID, id).queryForFirst();
        } catch (SQLException e) {
            throw new IllegalStateException("Could not read the pending jobs", e);
        }
    }

    /**
     * Adds the job to the queue, or updates it if it is already stored.
     */
    public synchronized void save(PendingJob pendingJob) {
        try {
            dao.createOrUpdate(pendingJob);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not save the pending job", e);
        }
    }

    /**
     * Every queued job, oldest first.
     */
    public synchronized List<PendingJob> getAllJobs() {
        try {
            return dao.queryBuilder().orderBy("id", true).query();
        } catch (SQLException e) {
            throw new IllegalStateException("Could not read the pending jobs", e);
        }
    }

    /**
     * Empties the queue.
     */
    public synchronized void resetAll() {
        try {
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            throw new IllegalStateException("Could not reset the pending jobs", e);
        }
    }
}
