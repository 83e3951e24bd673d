package com.velvadex.android.dal.settings.voice;

/**
 * How coaching cues are played: spoken text or tones.
 */
public enum AudioType {
    TTS,
    TONES
}
