/*
 * Stand-in for the fitness host service's library (not served by any registry): DataSource.
 */
package com.google.android.gms.fitness.data;

import android.content.Context;

/**
 * Where data of one type comes from: the app's package, a name and a source type.
 */
public final class DataSource {

    /** Data as measured, not derived from other data. */
    public static final int TYPE_RAW = 0;

    private final String appPackageName;
    private final DataType dataType;
    private final String name;
    private final int type;

    private DataSource(Builder builder) {
        this.appPackageName = builder.appPackageName;
        this.dataType = builder.dataType;
        this.name = builder.name;
        this.type = builder.type;
    }

    public DataType getDataType() {
        return dataType;
    }

    /**
     * Builds a data source.
     */
    public static final class Builder {

        private String appPackageName;
        private DataType dataType;
        private String name;
        private int type;

        /** Sets the app the data comes from to context's package. */
        public Builder setAppPackageName(Context context) {
            this.appPackageName = context.getPackageName();
            return this;
        }

        /** Sets the type of the data. */
        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        /** Sets the source's name. */
        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /** Sets the source type, e.g. TYPE_RAW. */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /** Builds the data source. */
        public DataSource build() {
            return new DataSource(this);
        }
    }
}
