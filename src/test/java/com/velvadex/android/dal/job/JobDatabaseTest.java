/*
 * Exercises PendingJobsDao on a JobDatabase opened on the Robolectric application. Jobs are saved,
 * then the database is closed and reopened to check they persist, and lookups by id, list order
 * and resetAll are checked. tearDown closes whichever instance the test left open.
 */
package com.velvadex.android.dal.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velvadex.android.dal.job.pendingjob.PendingJob;
import com.velvadex.android.dal.job.pendingjob.PendingJobsDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The pending job queue as the alarm service fills it and the pending job service empties it.
 */
@RunWith(RobolectricTestRunner.class)
public class JobDatabaseTest {

    private JobDatabase database;

    @Before
    public void setUp() {
        database = new JobDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        database.close();
    }

    /**
     * Sets only the id, widened to long, and the class name.
     */
    private static PendingJob job(int jobId, String className) {
        PendingJob job = new PendingJob();
        job.setPendingJobId((long) jobId);
        job.setPendingJobClass(className);
        return job;
    }

    /**
     * Jobs queued offline are found by job id, survive a reopen, come back in queue order, and
     * resetAll empties the queue.
     */
    @Test
    public void queuedJobsAreFoundListedAndReset() {
        PendingJobsDao dao = database.getPendingJobsDao();
        assertNull(dao.getJobById(21));
        dao.save(job(21, "com.example.FirstJob"));
        dao.save(job(5, "com.example.SecondJob"));

        // Closing and reopening shows the rows are stored rather than held in memory. The DAO must
        // be fetched again from the new instance.
        database.close();
        database = new JobDatabase(RuntimeEnvironment.getApplication());
        dao = database.getPendingJobsDao();

        assertEquals("com.example.FirstJob", dao.getJobById(21).getPendingJobClass());
        assertNull(dao.getJobById(6));
        List<PendingJob> jobs = dao.getAllJobs();
        assertEquals(2, jobs.size());
        // Job 21 was saved before job 5, so a list sorted by ascending id would fail this check.
        assertEquals(Long.valueOf(21L), jobs.get(0).getPendingJobId());
        assertEquals("com.example.SecondJob", jobs.get(1).getPendingJobClass());

        // After resetAll, both the list and the lookup by id must come back empty.
        dao.resetAll();

        assertTrue(dao.getAllJobs().isEmpty());
        assertNull(dao.getJobById(21));
    }
}
