package com.ua.dalnelia;

import java.util.LinkedList;

/**
 * First-in first-out queue of device actions. Only one action runs at a time: the current action
 * stays until {@link #completeCurrentAction(String, String)} is called for it, and
 * {@link #processNextAction()} starts the next one only when none is running.
 */
public class ActionQueue<A extends Action> {

    /**
     * Runs an action on the device. Returns false when it could not be started.
     */
    public interface Callbacks<A extends Action> {
        boolean onNextActionReady(A action);
    }

    private static final String TAG = ActionQueue.class.getSimpleName();

    private final Callbacks<A> mCallbacks;
    private final LinkedList<A> mActions = new LinkedList<>();
    private A mCurrentAction;

    public ActionQueue(Callbacks<A> callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * Adds an action at the end. A null action is refused.
     */
    public synchronized boolean queueAction(A action) {
        if (action == null) {
            DeviceLog.error("%s cannot queue a null action", TAG);
            return false;
        }
        return mActions.add(action);
    }

    /**
     * The action waiting at the head of the queue, or null when none waits.
     */
    public synchronized A getNextAction() {
        return mActions.peek();
    }

    /**
     * The action started last and not yet completed, or null.
     */
    public synchronized A getCurrentAction() {
        return mCurrentAction;
    }

    /**
     * Ends the running action. A completion for another name is logged, and the running action
     * still ends, so the queue keeps moving.
     */
    public synchronized void completeCurrentAction(String actionName, String completedName) {
        if (actionName != null && !actionName.equals(completedName)) {
            DeviceLog.warn("%s completed %s while %s was running", TAG, completedName, actionName);
        }
        mCurrentAction = null;
    }

    /**
     * Starts waiting actions in order while none is running. An action that fails to start is
     * dropped and the next one is tried.
     */
    public synchronized void processNextAction() {
        while (mCurrentAction == null && !mActions.isEmpty()) {
            A next = mActions.poll();
            mCurrentAction = next;
            if (!mCallbacks.onNextActionReady(next) && mCurrentAction == next) {
                DeviceLog.error("%s action %s could not start, dropped", TAG, next.getName());
                mCurrentAction = null;
            }
        }
    }

    /**
     * Drops the running action and every waiting one.
     */
    public synchronized void clearActions() {
        mActions.clear();
        mCurrentAction = null;
    }
}
