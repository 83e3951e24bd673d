/*
 * Identifies one route by id and href. The Builder makes the href from the id and an optional
 * field set query. The CREATOR restores a reference from two parceled strings, the id and then the
 * href.
 */
package com.ua.zenvenix.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * A reference to one route, optionally with the field set to read.
 */
public class RouteRef extends LinkEntityRef<Route> {

    public RouteRef(String id, String href) {
        super(id, href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /** Builds a RouteRef from an id. */
    public static class Builder extends BaseReferenceBuilder {

        private String id;

        Builder() {
            super("/v7.1/route/");
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setFieldSet(String value) {
            setParam("field_set", value);
            return this;
        }

        @Override
        protected String getHref() {
            // Example: setId("42") gives "/v7.1/route/42/" followed by whatever query() makes of
            // the base builder's params, such as the field set. build needs setId called
            // beforehand, since an unset id joins the path as the text "null".
            return "/v7.1/route/" + id + "/" + query(super.getHref());
        }

        public RouteRef build() {
            return new RouteRef(id, getHref());
        }
    }

    public static final Parcelable.Creator<RouteRef> CREATOR = new Parcelable.Creator<RouteRef>() {
        @Override
        public RouteRef createFromParcel(Parcel source) {
            return new RouteRef(source.readString(), source.readString());
        }

        @Override
        public RouteRef[] newArray(int size) {
            return new RouteRef[size];
        }
    };
}
