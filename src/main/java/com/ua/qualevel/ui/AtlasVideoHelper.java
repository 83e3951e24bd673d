/*
 * Plays one raw video resource on a SurfaceView and ties the MediaPlayer's life to the surface's.
 * As the holder's callback, it creates a player each time the surface is created and stops and
 * releases it when the surface is destroyed. Looping, the completion listener and mute are kept in
 * fields and applied during setup, so they should be set before the surface appears. Playback
 * never starts by itself; callers call play(), for example from the ready callback.
 */
package com.ua.qualevel.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ua.dalnelia.DeviceLog;

/**
 * The job of this class is to play and display videos on a SurfaceView
 */

public class AtlasVideoHelper implements SurfaceHolder.Callback {

    /**
     * Read only when a player is set up, so changing it later affects only the next surface
     * creation.
     */
    public boolean LOOPING = true;
    private static final float DEFAULT_VIDEO_VOLUME = 0.8f;
    @RawRes private int videoId;
    private MediaPlayer videoPlayer;
    private SurfaceView videoView;
    private MediaPlayer.OnCompletionListener completionListener;
    private VideoReadyCallback videoReadyCallback;
    private boolean isMuted = false;
    private Context appContext;

    public AtlasVideoHelper(@NonNull Context context, @NonNull SurfaceView videoView, @RawRes int videoId) {
        // Only the application context is kept, so the helper holds no reference to the caller's
        // context.
        this.appContext = context.getApplicationContext();
        this.videoId = videoId;
        this.videoView = videoView;

        SurfaceHolder videoSurfaceHolder = videoView.getHolder();
        videoSurfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        setUpVideo(surfaceHolder, videoId);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        //Do nothing
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.release();
            videoPlayer = null;
        }
    }


    private void setUpVideo(SurfaceHolder videoSurfaceHolder, int videoId) {
        // Null when the resource cannot be played; setup then stops, and play, pause and the
        // volume methods do nothing.
        videoPlayer = MediaPlayer.create(appContext, videoId);
        if (videoPlayer == null) {
            DeviceLog.info("!!!AtlasVideoHelper was null!!!: Has SurfaceHolder:%b, VideoRes:%d, Has Context:%b",
                    (videoSurfaceHolder != null),
                    videoId,
                    (appContext != null));
            return;
        }
        videoPlayer.setDisplay(videoSurfaceHolder);
        videoPlayer.setLooping(LOOPING);
        videoPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        if (completionListener != null) {
            videoPlayer.setOnCompletionListener(completionListener);
        }
        if (isMuted) {
            videoPlayer.setVolume(0, 0);
        }

        // Each new surface restarts the video from its beginning, because a fresh player is made
        // each time.
        videoPlayer.seekTo(0);

        if (videoReadyCallback != null) {
            // Called synchronously inside surfaceCreated, after every option has been applied.
            videoReadyCallback.onVideoReady();
        }

    }

    public void setCompletionCallback(MediaPlayer.OnCompletionListener completionCallback) {
        this.completionListener = completionCallback;
    }

    public void setVideoReadyCallback(VideoReadyCallback readyCallback) {
        videoReadyCallback = readyCallback;
    }


    public void doNotLoop() {
        LOOPING = false;
    }


    public interface VideoReadyCallback {
        void onVideoReady();
    }

    public void muteVideo() {
        isMuted = true;
        if (videoPlayer != null) {
            videoPlayer.setVolume(0, 0);
        }
    }

    public void unMuteVideo() {
        isMuted = false;
        if (videoPlayer != null) {
            // Unmuting sets 0.8 on both channels, while a player that was never muted keeps the
            // MediaPlayer default volume.
            videoPlayer.setVolume(DEFAULT_VIDEO_VOLUME, DEFAULT_VIDEO_VOLUME);
        }

    }

    public void pause() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    public void play() {
        if (videoPlayer != null) {
            videoPlayer.start();
        }
    }

}
