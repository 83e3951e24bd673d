package com.ua.zenvenix.internal.workout.template.session;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

import java.util.List;

/**
 * A template of a workout session: its name and the activity templates it is made of.
 */
public class SessionTemplate extends ParcelableTransferObject implements Entity<SessionTemplateRef> {

    public static final Creator<SessionTemplate> CREATOR = creator(SessionTemplate.class);

    @SerializedName("name")
    String name;

    @SerializedName("description")
    String description;

    @SerializedName("activity_templates")
    List<String> activityTemplateHrefs;

    public SessionTemplate() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public SessionTemplateRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new SessionTemplateRef(self.getId(), self.getHref());
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The hrefs of the session's activity templates, in order.
     */
    public List<String> getActivityTemplateHrefs() {
        return activityTemplateHrefs;
    }
}
