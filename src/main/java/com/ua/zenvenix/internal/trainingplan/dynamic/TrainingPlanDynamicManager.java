package com.ua.zenvenix.internal.trainingplan.dynamic;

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
 * Dynamic training plans.
 */
public interface TrainingPlanDynamicManager {

    /**
     * Fetches a dynamic plan.
     */
    TrainingPlanDynamic fetchTrainingPlanDynamic(Reference ref) throws UaException;

    /**
     * Fetches a dynamic plan. Asynchronous.
     */
    Request fetchTrainingPlanDynamic(Reference ref, FetchCallback<TrainingPlanDynamic> callback);

    /**
     * Fetches a dynamic plan. Asynchronous, with the given cache policy.
     */
    Request fetchTrainingPlanDynamic(Reference ref, CachePolicy cachePolicy, FetchCallback<TrainingPlanDynamic> callback);

    /**
     * Fetches a page of dynamic plans.
     */
    EntityList<TrainingPlanDynamic> fetchTrainingPlanDynamicList(EntityListRef<TrainingPlanDynamic> ref) throws UaException;

    /**
     * Fetches a page of dynamic plans. Asynchronous.
     */
    Request fetchTrainingPlanDynamicList(EntityListRef<TrainingPlanDynamic> ref, FetchCallback<EntityList<TrainingPlanDynamic>> callback);

    /**
     * Creates a dynamic plan.
     */
    TrainingPlanDynamic createTrainingPlanDynamic(TrainingPlanDynamic entity) throws UaException;

    /**
     * Creates a dynamic plan. Asynchronous.
     */
    Request createTrainingPlanDynamic(TrainingPlanDynamic entity, CreateCallback<TrainingPlanDynamic> callback);

    /**
     * Changes the fields set in the given plan.
     */
    TrainingPlanDynamic patchTrainingPlanDynamic(TrainingPlanDynamic entity, Reference ref) throws UaException;

    /**
     * Changes the fields set in the given plan. Asynchronous; the callback gets the patched entity.
     */
    Request patchTrainingPlanDynamic(TrainingPlanDynamic entity, Reference ref, CreateCallback<TrainingPlanDynamic> callback);

    /**
     * Deletes a dynamic plan.
     */
    Reference deleteTrainingPlanDynamic(Reference ref) throws UaException;

    /**
     * Deletes a dynamic plan. Asynchronous.
     */
    Request deleteTrainingPlanDynamic(Reference ref, DeleteCallback<Reference> callback);
}
