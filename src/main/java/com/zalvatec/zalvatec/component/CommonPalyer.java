/*
 * Full-screen video player activity: it reads a source string from the "paly_url" extra, shows a
 * loading dialog, and ties a looping AliVcMediaPlayer to the life of the SurfaceView's surface.
 * surfaceCreated builds and prepares a new player, the prepared callback dismisses the dialog and
 * starts playback, and surfaceDestroyed stops and destroys the player and clears the shared player
 * field. Tapping the surface stops playback and finishes the activity.
 */
package com.zalvatec.zalvatec.component;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;

public class CommonPalyer extends BaseActivity {

    @BindView(R.id.surface)
    SurfaceView mSurfaceView;

    private String playUrl;
    private AliVcMediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must precede ButterKnife.bind so R.id.surface can be found; both run
        // before super.onCreate.
        setContentView(R.layout.common_player);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        Intent i = getIntent();
        if (i != null) {
            // playUrl stays null when there is no intent or the extra is absent.
            playUrl = i.getStringExtra("paly_url");
        }
        showLoadingDialog("正在加载。。。");
        // Player creation waits for the surface callback, because the player renders into
        // mSurfaceView's surface.
        mSurfaceView.getHolder().addCallback(new SurfaceCallback());
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // A new player is built each time the surface is created, so coming back after the
            // surface was destroyed starts playback again with a fresh player.
            nextPlay();

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Nulling the field after destroy lets the prepared callback's null check skip play()
            // once the surface is gone.
            if (player != null) {
                player.stop();
                player.destroy();
                player = null;
            }
        }
    }

    /**
     * 创建播放器并开始准备播放
     */
    private void nextPlay() {
        player = new AliVcMediaPlayer(this, mSurfaceView);
        if (player != null) {
            // Playback itself starts in the prepared listener, not here; setCirclePlay(true) makes
            // it loop.
            player.prepareToPlay(playUrl);
            player.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            player.setCirclePlay(true);
            String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yataoCache";
            player.setPlayingCache(true, cacheDir, 60, 300L);
            player.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
                @Override
                public void onPrepared() {
                    // The dialog is dismissed on preparation, error, completion and tap, so any of
                    // these ends the loading state.
                    dismissLoadingDialog();
                    if (player != null) {
                        player.play();
                    }
                }
            });
            player.setPcmDataListener(new MediaPlayer.MediaPlayerPcmDataListener() {
                @Override
                public void onPcmData(byte[] pcmData, int size) {
                }
            });
            player.setFrameInfoListener(new MediaPlayer.MediaPlayerFrameInfoListener() {
                @Override
                public void onFrameInfoListener() {
                }
            });
            player.setErrorListener(new MediaPlayer.MediaPlayerErrorListener() {
                @Override
                public void onError(int errorCode, String detail) {
                    // Shows the player's detail text as a toast and drops the loading dialog,
                    // leaving the player for surfaceDestroyed to release.
                    showToast( detail);
                    dismissLoadingDialog();
                }
            });
            player.setCompletedListener(new MediaPlayer.MediaPlayerCompletedListener() {
                @Override
                public void onCompleted() {
                    dismissLoadingDialog();
                }
            });
            player.setSeekCompleteListener(new MediaPlayer.MediaPlayerSeekCompleteListener() {
                @Override
                public void onSeekCompleted() {
                }
            });
            player.setStoppedListener(new MediaPlayer.MediaPlayerStoppedListener() {
                @Override
                public void onStopped() {
                }
            });

            player.setCircleStartListener(new MediaPlayer.MediaPlayerCircleStartListener() {
                @Override
                public void onCircleStart() {
                }
            });
            player.setSEIDataListener(new MediaPlayer.MediaPlayerSEIDataListener() {
                @Override
                public void onSeiUserUnregisteredData(String data) {
                }
            });
            mSurfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops playback and closes the activity; destroying the player is left to
                    // surfaceDestroyed.
                    dismissLoadingDialog();
                    player.stop();
                    finish();
                }
            });


        }
    }

}
