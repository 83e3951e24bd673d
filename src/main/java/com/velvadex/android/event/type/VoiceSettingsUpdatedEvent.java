/*
 * An AbstractEvent carrying a VoiceSettings reference under the name "VoiceSettingsUpdatedEvent";
 * the reference is stored as given and can be replaced later through the setter.
 */
package com.velvadex.android.event.type;

import com.velvadex.android.dal.settings.voice.VoiceSettings;

public class VoiceSettingsUpdatedEvent extends AbstractEvent {
    private VoiceSettings voiceSettings;

    public VoiceSettingsUpdatedEvent(VoiceSettings voiceSettings) {
        this.voiceSettings = voiceSettings;
    }

    @Override
    public String getEventName() {
        return "VoiceSettingsUpdatedEvent";
    }

    public VoiceSettings getVoiceSettings() {
        return voiceSettings;
    }

    /**
     * Overwrites the carried reference, so any later getVoiceSettings call returns the new object.
     */
    public void setVoiceSettings(VoiceSettings voiceSettings) {
        this.voiceSettings = voiceSettings;
    }
}
