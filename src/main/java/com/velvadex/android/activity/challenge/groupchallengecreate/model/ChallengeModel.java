/*
 * Holds the choices for a group challenge being created, and carries them between screens and
 * across saved state as a Parcelable. The constructor that reads a Parcel must read the fields in
 * exactly the order writeToParcel writes them: type, duration, recurrence, start, end, then
 * invitees.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.group.GroupObjective;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A group challenge being created: its type, period, dates and the users invited to it.
 */
public class ChallengeModel implements Parcelable {

    /**
     * Null until a screen sets it; it is the only field that may be null in the Parcel as a
     * string.
     */
    private ChallengeType challengeType;
    /**
     * Defaults apply only to a new model; a model read from a Parcel takes the written values
     * instead.
     */
    private Duration duration = Duration.WEEK;
    private Recurrence recurrence = Recurrence.ONE_TIME;
    private Date startDate;
    private Date endDate;
    private List<String> invitedUserIds = new ArrayList<>();

    public ChallengeModel() {
    }

    /**
     * Whether the app can show the group as a challenge: it needs an objective with a start and
     * an end.
     */
    public static boolean isSupportedGroup(Group group) {
        // A null group is treated like a group without an objective, so the answer is false rather
        // than an exception.
        GroupObjective objective = group == null ? null : group.getGroupObjective();
        return objective != null && objective.getStartDate() != null && objective.getEndDate() != null;
    }

    public ChallengeType getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(ChallengeType challengeType) {
        this.challengeType = challengeType;
    }

    public Duration getDuration() {
        return duration;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    public Recurrence getRecurrence() {
        return recurrence;
    }

    public void setRecurrence(Recurrence recurrence) {
        this.recurrence = recurrence;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns the list itself, so callers fill the invitations by adding to it; no setter exists.
     */
    public List<String> getInvitedUserIds() {
        return invitedUserIds;
    }

    protected ChallengeModel(Parcel in) {
        String type = in.readString();
        // A null string marks an unset type; valueOf would throw on null.
        challengeType = type == null ? null : ChallengeType.valueOf(type);
        duration = Duration.valueOf(in.readString());
        recurrence = Recurrence.valueOf(in.readString());
        long start = in.readLong();
        // writeToParcel writes -1 for a missing date, so a negative value here means null.
        startDate = start < 0 ? null : new Date(start);
        long end = in.readLong();
        endDate = end < 0 ? null : new Date(end);
        invitedUserIds = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enum values go through the Parcel by name and are restored with valueOf.
        dest.writeString(challengeType == null ? null : challengeType.name());
        dest.writeString(duration.name());
        dest.writeString(recurrence.name());
        dest.writeLong(startDate == null ? -1 : startDate.getTime());
        dest.writeLong(endDate == null ? -1 : endDate.getTime());
        dest.writeStringList(invitedUserIds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChallengeModel> CREATOR = new Creator<ChallengeModel>() {
        @Override
        public ChallengeModel createFromParcel(Parcel in) {
            return new ChallengeModel(in);
        }

        @Override
        public ChallengeModel[] newArray(int size) {
            return new ChallengeModel[size];
        }
    };
}
