package com.ua.zenvenix.internal.trainingplan.recurring;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;

/**
 * Recurring training plans.
 */
public interface TrainingPlanRecurringManager {

    /**
     * Fetches a recurring plan.
     */
    TrainingPlanRecurring fetchTrainingPlanRecurring(Reference ref) throws UaException;

    /**
     * Fetches a recurring plan. Asynchronous.
     */
    Request fetchTrainingPlanRecurring(Reference ref, FetchCallback<TrainingPlanRecurring> callback);

    /**
     * Fetches a recurring plan. Asynchronous, with the given cache policy.
     */
    Request fetchTrainingPlanRecurring(Reference ref, CachePolicy cachePolicy, FetchCallback<TrainingPlanRecurring> callback);

    /**
     * Fetches a page of recurring plans.
     */
    EntityList<TrainingPlanRecurring> fetchTrainingPlanRecurringList(EntityListRef<TrainingPlanRecurring> ref) throws UaException;

    /**
     * Fetches a page of recurring plans. Asynchronous.
     */
    Request fetchTrainingPlanRecurringList(EntityListRef<TrainingPlanRecurring> ref, FetchCallback<EntityList<TrainingPlanRecurring>> callback);

    /**
     * Creates a recurring plan.
     */
    TrainingPlanRecurring createTrainingPlanRecurring(TrainingPlanRecurring entity) throws UaException;

    /**
     * Creates a recurring plan. Asynchronous.
     */
    Request createTrainingPlanRecurring(TrainingPlanRecurring entity, CreateCallback<TrainingPlanRecurring> callback);

    /**
     * Changes the fields set in the given plan.
     */
    TrainingPlanRecurring patchTrainingPlanRecurring(TrainingPlanRecurring entity, Reference ref) throws UaException;

    /**
     * Changes the fields set in the given plan. Asynchronous; the callback gets the patched entity.
     */
    Request patchTrainingPlanRecurring(TrainingPlanRecurring entity, Reference ref, CreateCallback<TrainingPlanRecurring> callback);

    /**
     * Deletes a recurring plan.
     */
    Reference deleteTrainingPlanRecurring(Reference ref) throws UaException;

    /**
     * Deletes a recurring plan. Asynchronous.
     */
    Request deleteTrainingPlanRecurring(Reference ref, DeleteCallback<Reference> callback);
}
