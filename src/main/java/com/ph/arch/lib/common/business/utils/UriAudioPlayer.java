package com.ph.arch.lib.common.business.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * A utility class for playing audio from a URI using the native {@link MediaPlayer}.
 * <p>
 * Features:
 * <ul>
 *     <li>Supports single playback session at a time.</li>
 *     <li>Automatically cancels previous playback if new playback is triggered.</li>
 *     <li>Provides optional callback for start, completion or error events.</li>
 *     <li>Releases the player when playback completes or fails.</li>
 * </ul>
 * </p>
 */
public class UriAudioPlayer {

    /**
     * All state is guarded by this object's monitor; player callbacks lock it as well.
     */
    private Context context;
    private MediaPlayer player;
    private PlaybackListener listener;
    private boolean released;

    /**
     * Creates and configures a new {@link MediaPlayer} instance for the given URI.
     */
    private MediaPlayer createPlayer(final Uri uri) throws IOException {
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(context, uri);
        mp.setOnPreparedListener(this::onPrepared);
        mp.setOnCompletionListener(it -> onCompletion(uri, it));
        mp.setOnErrorListener((it, what, extra) -> onError(uri, it, what, extra));
        return mp;
    }

    /**
     * Notifies the listener of an error.
     */
    private void notifyError(final Uri uri, final Exception e) {
        if (null != listener) {
            listener.onError(uri, e);
        }
    }

    /**
     * Invoked when the player is prepared and begins playback.
     */
    private void onPrepared(MediaPlayer mediaPlayer) {
        synchronized (UriAudioPlayer.this) {
            // A player that was replaced by a newer play call must not start, so only the current
            // one is started.
            if (player == mediaPlayer && !released) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * Called when playback completes successfully.
     */
    private void onCompletion(Uri uri, MediaPlayer mediaPlayer) {
        synchronized (UriAudioPlayer.this) {
            // Callbacks from an already replaced player are ignored, so a stale player cannot
            // release the current one or fire a listener event.
            if (this.player == mediaPlayer) {
                releasePlayer();
                notifyCompletion(uri);
            }
        }
    }

    /**
     * Called when a playback error occurs.
     */
    private boolean onError(Uri uri, MediaPlayer mediaPlayer, int what, int extra) {
        synchronized (UriAudioPlayer.this) {
            if (this.player == mediaPlayer) {
                releasePlayer();
                notifyError(uri, new Exception("Playback error: " + what + ", " + extra));
            }
        }
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener.
        return true;
    }

    /**
     * Notifies that playback completed successfully.
     */
    private void notifyCompletion(Uri uri) {
        if (null != listener) {
            listener.onCompletion(uri);
        }
    }

    /**
     * Notifies that playback has been started.
     */
    private void notifyStart(Uri uri) {
        if (null != listener) {
            listener.onStart(uri);
        }
    }

    /**
     * Releases the internal {@link MediaPlayer} instance.
     */
    private void releasePlayer() {
        if (null != player) {
            player.reset();
            player.release();
            player = null;
        }
    }

    /**
     * Releases the player if it is currently active.
     */
    private void releaseIfActive() {
        if (null != player) {
            releasePlayer();
        }
    }

    /**
     * Sets the optional callback for start, completion and error events.
     */
    public synchronized void setPlaybackListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Plays the specified URI audio.
     */
    public synchronized void play(Context context, Uri uri) {
        // Once released is set, play does nothing.
        if (released) {
            return;
        }
        releaseIfActive();
        // The application context is kept so the player does not hold an Activity.
        this.context = context.getApplicationContext();
        try {
            player = createPlayer(uri);
            player.prepareAsync();
            // onStart fires once preparation is queued, before playback actually begins.
            notifyStart(uri);
        } catch (IOException e) {
            notifyError(uri, e);
        }
    }

    /**
     * Callback interface for audio playback events.
     */
    public interface PlaybackListener {
        void onCompletion(Uri uri);

        void onStart(Uri uri);

        void onError(Uri uri, Exception exception);
    }
}
