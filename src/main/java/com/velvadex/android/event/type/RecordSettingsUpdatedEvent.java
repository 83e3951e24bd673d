/*
 * An AbstractEvent carrying a RecordSettings reference under the name
 * "RecordSettingsUpdatedEvent"; the reference is stored as given and can be swapped later through
 * the setter.
 */
package com.velvadex.android.event.type;

import com.velvadex.android.dal.settings.record.RecordSettings;

public class RecordSettingsUpdatedEvent extends AbstractEvent {
    private RecordSettings recordSettings;

    public RecordSettingsUpdatedEvent(RecordSettings recordSettings) {
        this.recordSettings = recordSettings;
    }

    @Override
    public String getEventName() {
        return "RecordSettingsUpdatedEvent";
    }

    public RecordSettings getRecordSettings() {
        return recordSettings;
    }

    /**
     * Replaces the carried reference, so any later getRecordSettings call returns the new object.
     */
    public void setRecordSettings(RecordSettings recordSettings) {
        this.recordSettings = recordSettings;
    }
}
