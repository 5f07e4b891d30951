// Stand-in for the AliVc player's AliVcMediaPlayer: keeps its settings and listeners; decodes and renders nothing.
package com.alivc.player;

import android.content.Context;
import android.view.SurfaceView;

public class AliVcMediaPlayer {
    private String url;
    private MediaPlayer.VideoScalingMode scalingMode;
    private boolean circlePlay;
    private MediaPlayer.MediaPlayerPreparedListener preparedListener;
    private MediaPlayer.MediaPlayerPcmDataListener pcmDataListener;
    private MediaPlayer.MediaPlayerFrameInfoListener frameInfoListener;
    private MediaPlayer.MediaPlayerErrorListener errorListener;
    private MediaPlayer.MediaPlayerCompletedListener completedListener;
    private MediaPlayer.MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayer.MediaPlayerStoppedListener stoppedListener;
    private MediaPlayer.MediaPlayerCircleStartListener circleStartListener;
    private MediaPlayer.MediaPlayerSEIDataListener seiDataListener;

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
    }

    public void prepareToPlay(String url) {
        this.url = url;
    }

    /**
     * In this stub, play, stop and destroy have empty bodies and no stored listener is ever
     * called, so no prepared, completion or error callback arrives, unlike the real player.
     */
    public void play() {
    }

    public void stop() {
    }

    public void destroy() {
    }

    public void setVideoScalingMode(MediaPlayer.VideoScalingMode mode) {
        this.scalingMode = mode;
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    /**
     * In this stub the cache settings are dropped.
     */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    public void setPreparedListener(MediaPlayer.MediaPlayerPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setPcmDataListener(MediaPlayer.MediaPlayerPcmDataListener listener) {
        this.pcmDataListener = listener;
    }

    public void setFrameInfoListener(MediaPlayer.MediaPlayerFrameInfoListener listener) {
        this.frameInfoListener = listener;
    }

    public void setErrorListener(MediaPlayer.MediaPlayerErrorListener listener) {
        this.errorListener = listener;
    }

    public void setCompletedListener(MediaPlayer.MediaPlayerCompletedListener listener) {
        this.completedListener = listener;
    }

    public void setSeekCompleteListener(MediaPlayer.MediaPlayerSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    public void setStoppedListener(MediaPlayer.MediaPlayerStoppedListener listener) {
        this.stoppedListener = listener;
    }

    public void setCircleStartListener(MediaPlayer.MediaPlayerCircleStartListener listener) {
        this.circleStartListener = listener;
    }

    public void setSEIDataListener(MediaPlayer.MediaPlayerSEIDataListener listener) {
        this.seiDataListener = listener;
    }
}
