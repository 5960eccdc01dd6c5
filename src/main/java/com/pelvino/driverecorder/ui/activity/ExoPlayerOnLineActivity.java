/*
 * Plays one media path from the PATH extra with ExoPlayer, starting as soon as it is prepared. The
 * activity listens to its own player: when playback ends it rewinds and pauses, and on a playback
 * error it hands the same path to VlcOnLineActivity and closes itself. onStop stops playback and
 * onDestroy releases the player, so the player built in initPlay lives for one activity instance
 * only.
 */
package com.pelvino.driverecorder.ui.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.utils.MLog;

public class ExoPlayerOnLineActivity extends AppCompatActivity implements Player.Listener {
    PlayerView mPlayerView;
    public static final String PATH = "path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.BLACK);
        getWindow().setNavigationBarColor(Color.BLACK);
        setContentView(R.layout.activity_exo_player);
        mPlayerView = findViewById(R.id.player_view);

        mIvBack = findViewById(R.id.actionClose);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        // url must be read before initPlay, which builds the MediaItem from it.
        url = getIntent().getStringExtra(PATH);

        initPlay();
    }

    ImageView mIvBack;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the system bars can be brought back briefly by a swipe; in portrait the
        // black bar colours from onCreate are applied again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape mode
            WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait mode
            getWindow().setStatusBarColor(Color.BLACK);
            getWindow().setNavigationBarColor(Color.BLACK);
        }
    }


    private ExoPlayer mPlayer;
    private String url;

    /**
     * The player is attached to the view and listener and told to play when ready before the item
     * is set; prepare then starts loading, and playback begins once enough is buffered.
     */
    private void initPlay() {
        mPlayer = new ExoPlayer.Builder(this).build();
        mPlayerView.requestFocus();
        mPlayerView.setPlayer(mPlayer);
        mPlayer.addListener(this);
        mPlayer.setPlayWhenReady(true);
        MediaItem mediaItem = MediaItem.fromUri(url);
        mPlayer.setMediaItem(mediaItem);
        mPlayer.prepare();
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onRepeatModeChanged(@Player.RepeatMode int repeatMode) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // 4 = ended: rewind and stay paused
        if (playbackState == 4) {
            // Seeking to 0 with playWhenReady false leaves the video at its start, paused, so the
            // user can play it again.
            mPlayer.seekTo(0);
            mPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // No fallback is launched while the activity is already finishing, so a second player
        // screen is not opened.
        if (isFinishing()) return;
        Player.Listener.super.onPlayerError(error);
        MLog.log("EXO PLAYER ERROR:" + error.getLocalizedMessage());
        // The same url goes to VlcOnLineActivity.play, and this screen finishes so only the
        // fallback remains.
        VlcOnLineActivity.play(this, url);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // stop keeps the player instance, so onDestroy can still release it.
        mPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayer.release();
        // Nulling mPlayer and detaching it from the view drops the references to the released
        // player.
        mPlayer = null;
        mPlayerView.setPlayer(null);
    }
}
