/*
 * Immutable event holding one enabled flag, fixed at construction and read through isEnabled.
 */
package com.velvadex.android.externalsync.shealth.event;

public class SHealthEnabledStateChangeEvent {
	private boolean enabled;
	public SHealthEnabledStateChangeEvent(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
