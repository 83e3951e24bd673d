package com.velvadex.android.api;

/**
 * An API answer read by {@link MMFAPI#parseJson}: its output tree, or the failure that stopped
 * the read or that the server reported.
 */
public class MethodResult {

    private OutputNode output;
    private String error;

    void setOutput(OutputNode output) {
        this.output = output;
    }

    void setError(String error) {
        this.error = error;
    }

    public OutputNode getOutput() {
        return output;
    }

    /**
     * Whether the answer had errors, had no output or could not be read.
     */
    public boolean hasFailed() {
        return error != null || output == null;
    }
}
