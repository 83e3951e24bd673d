package com.velvadex.android.voice;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

import com.velvadex.android.common.MmfLogger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Plays the short coaching tones that stand in for spoken coaching when the coaching audio type is
 * TONES. Each tone is a fixed system tone on the music stream at the voice volume.
 */
@Singleton
public class ToneManager {

    /**
     * The coaching signals: an interval or goal starts or ends, or the pace should go up, go down
     * or stay.
     */
    public enum Tone {
        START(ToneGenerator.TONE_PROP_ACK, 600),
        END(ToneGenerator.TONE_PROP_NACK, 600),
        SPEED_UP(ToneGenerator.TONE_CDMA_HIGH_L, 800),
        SLOW_DOWN(ToneGenerator.TONE_CDMA_LOW_L, 800),
        MAINTAIN(ToneGenerator.TONE_PROP_BEEP, 300);

        private final int toneType;
        private final int durationMs;

        Tone(int toneType, int durationMs) {
            this.toneType = toneType;
            this.durationMs = durationMs;
        }
    }

    @Inject
    public ToneManager() {
    }

    /**
     * Plays the tone at the given volume (0 to 100 percent). The generator is released once the
     * tone is over. A device that cannot create a generator stays silent.
     */
    public void playTone(Tone tone, int volumePercent) {
        final ToneGenerator generator;
        try {
            generator = new ToneGenerator(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(100, volumePercent)));
        } catch (RuntimeException e) {
            MmfLogger.warn("ToneManager could not create a tone generator.", e);
            return;
        }
        generator.startTone(tone.toneType, tone.durationMs);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                generator.release();
            }
        }, tone.durationMs + 100);
    }
}
