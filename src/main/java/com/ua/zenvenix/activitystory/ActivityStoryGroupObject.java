/*
 * Gson fills these fields from a story's object JSON. ActivityStoryTypeAdapterFactory maps both
 * "group" and "group_leaderboard" to this class. The constructor's "group" type is then replaced
 * by whatever "type" the JSON carries, so getType tells an invitation from a leaderboard. getRef
 * turns the id into a GroupRef.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.group.GroupRef;

import java.util.Date;

/**
 * A group, such as a challenge, a story is about: an invitation to it ("group") or its
 * leaderboard ("group_leaderboard").
 */
public class ActivityStoryGroupObject extends ActivityStoryObject {

    @SerializedName("id")
    String id;
    @SerializedName("name")
    String name;
    @SerializedName("data_field")
    DataField dataField;
    @SerializedName("period")
    String period;
    @SerializedName("start_time")
    Date startTime;
    @SerializedName("end_time")
    Date endTime;
    /**
     * The counts and the accepted flag are primitives, so a missing key reads as 0 or false rather
     * than null.
     */
    @SerializedName("group_user_count")
    int groupUserCount;
    @SerializedName("group_invite_count")
    int groupInviteCount;
    @SerializedName("invite_accepted")
    boolean inviteAccepted;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public DataField getDataField() {
        return dataField;
    }

    public String getPeriod() {
        return period;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public int getGroupUserCount() {
        return groupUserCount;
    }

    public int getGroupInviteCount() {
        return groupInviteCount;
    }

    public boolean getInviteAccepted() {
        return inviteAccepted;
    }

    public ActivityStoryGroupObject() {
        super(Type.GROUP);
    }

    /**
     * Null when the JSON carried no id; otherwise a GroupRef built from that id alone.
     */
    public GroupRef getRef() {
        return id == null ? null : GroupRef.getBuilder().setGroupId(id).build();
    }
}
