package com.ua.zenvenix.internal.trainingplan.dynamic.program;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Training plan programs.
 */
public interface TrainingPlanProgramManager {

    /**
     * Fetches a program.
     */
    TrainingPlanProgram fetchProgram(Reference ref) throws UaException;

    /**
     * Fetches a program. Asynchronous.
     */
    Request fetchProgram(Reference ref, FetchCallback<TrainingPlanProgram> callback);

    /**
     * Fetches a page of programs.
     */
    EntityList<TrainingPlanProgram> fetchProgramList(EntityListRef<TrainingPlanProgram> ref) throws UaException;

    /**
     * Fetches a page of programs. Asynchronous.
     */
    Request fetchProgramList(EntityListRef<TrainingPlanProgram> ref, FetchCallback<EntityList<TrainingPlanProgram>> callback);
}
