package com.velvadex.android.dal.job.pendingjob;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A job queued while the device was offline: the scheduler's job id and the class name of the
 * job's intent service.
 */
@DatabaseTable(tableName = "pending_jobs")
public class PendingJob {

    public static final String COLUMN_PENDING_JOB_ID = "pendingJobId";

    @DatabaseField(generatedId = true)
    Long id;

    @DatabaseField(columnName = COLUMN_PENDING_JOB_ID)
    Long pendingJobId;

    @DatabaseField
    String pendingJobClass;

    public Long getPendingJobId() {
        return pendingJobId;
    }

    public void setPendingJobId(Long pendingJobId) {
        this.pendingJobId = pendingJobId;
    }

    public String getPendingJobClass() {
        return pendingJobClass;
    }

    public void setPendingJobClass(String pendingJobClass) {
        this.pendingJobClass = pendingJobClass;
    }
}
