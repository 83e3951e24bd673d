/*
 * A reference to one group that holds its id and href. It is made from a parsed "self" link, or by
 * the builder from a group id and an optional invitation code. The builder puts the id in the path
 * and leaves the invitation code as a query parameter, which then becomes part of the fetch URL.
 * The creator reads the id, then the href.
 */
package com.ua.zenvenix.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * A reference to one group; an invitation code lets a non-member read it.
 */
public class GroupRef extends LinkEntityRef<Group> {

    public GroupRef(String id, String href) {
        super(id, href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /** Builds a GroupRef from an id. */
    public static class Builder extends BaseReferenceBuilder {

        private String id;

        Builder() {
            super("/v7.1/group/");
        }

        public Builder setGroupId(String id) {
            this.id = id;
            return this;
        }

        public Builder setInvitationCode(String value) {
            setParam("invitation_code", value);
            return this;
        }

        @Override
        protected String getHref() {
            // For example, the id "12" with the code "abc" gives "/v7.1/group/12/" followed by
            // what query() extracts from the base href, which holds invitation_code=abc.
            return "/v7.1/group/" + id + "/" + query(super.getHref());
        }

        public GroupRef build() {
            // Call setGroupId first; without it the id is null and the path contains the literal
            // "null".
            return new GroupRef(id, getHref());
        }
    }

    public static final Parcelable.Creator<GroupRef> CREATOR = new Parcelable.Creator<GroupRef>() {
        @Override
        public GroupRef createFromParcel(Parcel source) {
            return new GroupRef(source.readString(), source.readString());
        }

        @Override
        public GroupRef[] newArray(int size) {
            return new GroupRef[size];
        }
    };
}
