package com.ua.zenvenix.internal.usergoal;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * The user's goals: list, fetch, create, patch and delete.
 */
public interface UserGoalManager {

    /**
     * Fetches a page of goals.
     */
    EntityList<UserGoal> fetchUserGoals(EntityListRef<UserGoal> ref) throws UaException;

    /**
     * Fetches a page of goals. Asynchronous.
     */
    Request fetchUserGoals(EntityListRef<UserGoal> ref, FetchCallback<EntityList<UserGoal>> callback);

    /**
     * Fetches one goal.
     */
    UserGoal fetchUserGoal(Reference ref) throws UaException;

    /**
     * Fetches one goal. Asynchronous.
     */
    Request fetchUserGoal(Reference ref, FetchCallback<UserGoal> callback);

    /**
     * Creates a goal and returns it as the server stored it.
     */
    UserGoal createUserGoal(UserGoal entity) throws UaException;

    /**
     * Creates a goal and returns it as the server stored it. Asynchronous.
     */
    Request createUserGoal(UserGoal entity, CreateCallback<UserGoal> callback);

    /**
     * Changes the fields set in the given goal.
     */
    UserGoal patchUserGoal(UserGoal entity, Reference ref) throws UaException;

    /**
     * Changes the fields set in the given goal. Asynchronous; the callback gets the patched entity.
     */
    Request patchUserGoal(UserGoal entity, Reference ref, CreateCallback<UserGoal> callback);

    /**
     * Deletes a goal and returns its reference.
     */
    Reference deleteUserGoal(Reference ref) throws UaException;

    /**
     * Deletes a goal and returns its reference. Asynchronous.
     */
    Request deleteUserGoal(Reference ref, DeleteCallback<Reference> callback);
}
