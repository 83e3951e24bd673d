/*
 * Carries a Samsung Health connection failure result, set once at construction and read back
 * through getError.
 */
package com.velvadex.android.externalsync.shealth.event;

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;

public class SHealthConnectionErrorEvent {
	
	HealthConnectionErrorResult error;

	public SHealthConnectionErrorEvent(HealthConnectionErrorResult error) {
		this.error = error;
	}

	/**
	 * @return the error
	 */
	public HealthConnectionErrorResult getError() {
		return error;
	}

}
