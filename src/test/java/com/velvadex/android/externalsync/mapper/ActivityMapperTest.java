package com.velvadex.android.externalsync.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.gms.fitness.FitnessActivities;
import com.velvadex.android.externalsync.shealth.exercise.SHealthExercises;

import org.junit.Test;

/**
 * The activity table: known ids map to both targets; unknown ids give null for Fit (so the caller
 * tries the parent and root types) and CUSTOM_TYPE for S Health.
 */
public class ActivityMapperTest {

    private final ActivityMapper mapper = new ActivityMapper();

    @Test
    public void knownIdsMapToFitAndSHealthAndUnknownIdsFallBack() {
        assertEquals(FitnessActivities.BIKING, mapper.getGoogleFitActivityByActivityId(ActivityMapper.BIKE));
        assertEquals(SHealthExercises.CYCLING, mapper.getSHealthExerciseByActivityId(ActivityMapper.BIKE));
        assertEquals(FitnessActivities.RUNNING_TREADMILL, mapper.getGoogleFitActivityByActivityId(ActivityMapper.TREADMILL));
        assertEquals(SHealthExercises.TREADMILL, mapper.getSHealthExerciseByActivityId(ActivityMapper.TREADMILL));

        assertNull(mapper.getGoogleFitActivityByActivityId("no-such-type"));
        assertNull(mapper.getGoogleFitActivityByActivityId(null));
        assertEquals(SHealthExercises.CUSTOM_TYPE, mapper.getSHealthExerciseByActivityId("no-such-type"));
    }
}
