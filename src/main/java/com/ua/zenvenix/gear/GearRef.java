/*
 * A reference to one gear model that holds its id and href. It is built either from a parsed
 * "self" link or by the nested builder from an id. The builder puts the id into the path and keeps
 * whatever query the base builder collected. The creator reads the id, then the href, which must
 * match the order in which the inherited writer stores them.
 */
package com.ua.zenvenix.gear;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * A reference to one gear model.
 */
public class GearRef extends LinkEntityRef<Gear> {

    public GearRef(String id, String href) {
        super(id, href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /** Builds a GearRef from an id. */
    public static class Builder extends BaseReferenceBuilder {

        private String id;

        Builder() {
            super("/v7.1/gear/");
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        @Override
        protected String getHref() {
            // For example, the id "42" gives "/v7.1/gear/42/" followed by what query() returns for
            // the base href. An id that was never set makes the segment the literal "null".
            return "/v7.1/gear/" + id + "/" + query(super.getHref());
        }

        public GearRef build() {
            return new GearRef(id, getHref());
        }
    }

    public static final Parcelable.Creator<GearRef> CREATOR = new Parcelable.Creator<GearRef>() {
        @Override
        public GearRef createFromParcel(Parcel source) {
            return new GearRef(source.readString(), source.readString());
        }

        @Override
        public GearRef[] newArray(int size) {
            return new GearRef[size];
        }
    };
}
