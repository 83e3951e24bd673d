package com.velvadex.android.voice;

import android.content.Context;
import android.media.AudioManager;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the audio stream that spoken feedback plays on. With headphones (wired or Bluetooth) the
 * voice goes on the music stream, into the user's ears; without them on the notification stream.
 * While held, the stream's volume is set from the voice volume (0 to 100 percent) and audio focus
 * is taken, so other players pause or, when allowed, duck; releasing restores both.
 */
@Singleton
public class AudioStreamManager implements AudioManager.OnAudioFocusChangeListener {

    @Inject
    @ForApplication
    Context context;

    private boolean acquired = false;
    private int acquiredStreamId;
    private int previousVolume;

    /**
     * Takes the stream for the current output at the given volume percentage and returns its id
     * (an AudioManager.STREAM_* value). A held stream is released first.
     */
    public synchronized int acquireStream(int volumePercent, boolean allowDuck) {
        if (acquired) {
            releaseStream();
        }
        AudioManager audioManager = getAudioManager();
        int streamId = chooseStream(audioManager);
        previousVolume = audioManager.getStreamVolume(streamId);
        int maxVolume = audioManager.getStreamMaxVolume(streamId);
        int percent = Math.max(0, Math.min(100, volumePercent));
        audioManager.setStreamVolume(streamId, Math.round(maxVolume * percent / 100f), 0);
        audioManager.requestAudioFocus(this, streamId,
                allowDuck ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        acquiredStreamId = streamId;
        acquired = true;
        return streamId;
    }

    /**
     * Gives back audio focus and the stream's previous volume. Does nothing when no stream is held.
     */
    public synchronized void releaseStream() {
        if (!acquired) {
            return;
        }
        AudioManager audioManager = getAudioManager();
        audioManager.setStreamVolume(acquiredStreamId, previousVolume, 0);
        audioManager.abandonAudioFocus(this);
        acquired = false;
    }

    /**
     * True when a stream is held and the output has changed since (headphones plugged in or out),
     * so the next phrase should take the other stream.
     */
    public synchronized boolean shouldChangeStream() {
        return acquired && chooseStream(getAudioManager()) != acquiredStreamId;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Phrases are short; a loss of focus while speaking lets the phrase finish.
    }

    private AudioManager getAudioManager() {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private static int chooseStream(AudioManager audioManager) {
        if (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn()) {
            return AudioManager.STREAM_MUSIC;
        }
        return AudioManager.STREAM_NOTIFICATION;
    }
}
