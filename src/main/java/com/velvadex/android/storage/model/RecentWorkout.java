/*
 * Holds an activity id with a timestamp. Equality and hashing use only the activity id, so two
 * entries for the same activity at different times count as the same item, for example in a set.
 */
package com.velvadex.android.storage.model;

public class RecentWorkout
{
    public int activityId;
    public long timeStamp;

    @Override
    public String toString() {
        return Integer.toString(activityId) + " @ " + Long.toString(timeStamp);
    }

    @Override
    public int hashCode() {
        return activityId;
    }

    @Override
    public boolean equals(Object o) {
        boolean isit = true;

        if (o == null) {
            isit = false;
        }
        else if (o != this) {
            RecentWorkout r = (RecentWorkout)o;

            if (activityId != r.activityId) {
                isit = false;
            }
        }
        return isit;
    }
}
