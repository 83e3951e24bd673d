/*
 * Stand-in for the health platform SDK's record reader and writer, which no registry serves. It
 * replaces com.samsung.android.sdk.healthdata.HealthDataResolver: inserts records into, and
 * deletes matching records from, the data store's local records.
 */
package com.samsung.android.sdk.healthdata;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Inserts and deletes records of the data store. Requests run at once on the calling thread.
 */
public class HealthDataResolver {

    /** Which records a request applies to. */
    public static class Filter {

        private final String key;
        private final Object value;
        private final Filter[] all;

        private Filter(String key, Object value, Filter[] all) {
            this.key = key;
            this.value = value;
            this.all = all;
        }

        /** Records whose field equals the value. */
        public static Filter eq(String key, Object value) {
            return new Filter(key, value, null);
        }

        /** Records matching every one of the filters. */
        public static Filter and(Filter... filters) {
            return new Filter(null, null, filters);
        }

        boolean matches(HealthData data) {
            if (all != null) {
                for (Filter filter : all) {
                    if (!filter.matches(data)) {
                        return false;
                    }
                }
                return true;
            }
            Object actual = data.values.get(key);
            return actual != null && actual.equals(value);
        }
    }

    /** Records to add to one data type. */
    public static class InsertRequest {

        private final String dataType;
        private final List<HealthData> data = new ArrayList<>();

        private InsertRequest(String dataType) {
            this.dataType = dataType;
        }

        public void addHealthData(HealthData healthData) {
            data.add(healthData);
        }

        /** Builds an insert request. */
        public static class Builder {

            private String dataType;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public InsertRequest build() {
                return new InsertRequest(dataType);
            }
        }
    }

    /** Records of one data type to remove, chosen by a filter. */
    public static class DeleteRequest {

        private final String dataType;
        private final Filter filter;

        private DeleteRequest(String dataType, Filter filter) {
            this.dataType = dataType;
            this.filter = filter;
        }

        /** Builds a delete request. */
        public static class Builder {

            private String dataType;
            private Filter filter;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public Builder setFilter(Filter filter) {
                this.filter = filter;
                return this;
            }

            public DeleteRequest build() {
                return new DeleteRequest(dataType, filter);
            }
        }
    }

    private final HealthDataStore store;

    /** The handler would receive results; here requests finish at once, so it is not used. */
    public HealthDataResolver(HealthDataStore store, Handler handler) {
        this.store = store;
    }

    /** Adds the request's records, each stamped with the app's package name as "pkg_name". */
    public HealthResultHolder<HealthResultHolder.BaseResult> insert(InsertRequest request) {
        synchronized (store) {
            List<HealthData> list = store.records.get(request.dataType);
            if (list == null) {
                list = new ArrayList<>();
                store.records.put(request.dataType, list);
            }
            for (HealthData data : request.data) {
                data.values.put("pkg_name", store.getPackageName());
                list.add(data);
            }
        }
        return new HealthResultHolder<>(new HealthResultHolder.BaseResult(request.data.size()));
    }

    /** Removes the records of the request's data type that match its filter (all without one). */
    public HealthResultHolder<HealthResultHolder.BaseResult> delete(DeleteRequest request) {
        int count = 0;
        synchronized (store) {
            List<HealthData> list = store.records.get(request.dataType);
            if (list != null) {
                for (Iterator<HealthData> it = list.iterator(); it.hasNext(); ) {
                    HealthData data = it.next();
                    if (request.filter == null || request.filter.matches(data)) {
                        it.remove();
                        count++;
                    }
                }
            }
        }
        return new HealthResultHolder<>(new HealthResultHolder.BaseResult(count));
    }
}
