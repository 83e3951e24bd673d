/*
 * Stand-in for the health platform SDK's pending result, which no registry serves. It replaces
 * com.samsung.android.sdk.healthdata.HealthResultHolder: the result of a request, already done.
 */
package com.samsung.android.sdk.healthdata;

/**
 * Holds the result of a request; the stand-in's requests finish before it is returned.
 */
public class HealthResultHolder<T extends HealthResultHolder.BaseResult> {

    /** The outcome of a request: its status and how many records it touched. */
    public static class BaseResult {

        private final int count;

        BaseResult(int count) {
            this.count = count;
        }

        /** 1, success: the stand-in's requests do not fail. */
        public int getStatus() {
            return 1;
        }

        /** Number of records inserted or deleted. */
        public int getCount() {
            return count;
        }
    }

    /** Told the result of a request. */
    public interface ResultListener<T extends BaseResult> {
        void onResult(T result);
    }

    private final T result;

    HealthResultHolder(T result) {
        this.result = result;
    }

    /** Hands the result to the listener; the stand-in's requests are already done. */
    public void setResultListener(ResultListener<T> listener) {
        listener.onResult(result);
    }

    /** The result, waiting for it if needed. */
    public T await() {
        return result;
    }
}
