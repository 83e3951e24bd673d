package com.ua.zenvenix.internal.trainingplan.session;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;

/**
 * Training plan sessions.
 */
public interface TrainingPlanSessionManager {

    /**
     * Fetches a session.
     */
    TrainingPlanSession fetchTrainingPlanSession(Reference ref) throws UaException;

    /**
     * Fetches a session. Asynchronous.
     */
    Request fetchTrainingPlanSession(Reference ref, FetchCallback<TrainingPlanSession> callback);

    /**
     * Fetches a session. Asynchronous, with the given cache policy.
     */
    Request fetchTrainingPlanSession(Reference ref, CachePolicy cachePolicy, FetchCallback<TrainingPlanSession> callback);

    /**
     * Changes the fields set in the given session (see TrainingPlanSessionBuilderImpl).
     */
    TrainingPlanSession patchTrainingPlanSession(TrainingPlanSession entity, Reference ref) throws UaException;

    /**
     * Changes the fields set in the given session (see TrainingPlanSessionBuilderImpl). Asynchronous; the callback gets the patched entity.
     */
    Request patchTrainingPlanSession(TrainingPlanSession entity, Reference ref, CreateCallback<TrainingPlanSession> callback);

    /**
     * Deletes a session.
     */
    Reference deleteTrainingPlanSession(Reference ref) throws UaException;

    /**
     * Deletes a session. Asynchronous.
     */
    Request deleteTrainingPlanSession(Reference ref, DeleteCallback<Reference> callback);
}
