/*
 * Plays one audio file at a time through a single MediaPlayer held in a static field, so every
 * caller shares the same player. play creates the player on first use and resets it on later
 * calls. pause and release act only when a player exists, and release drops it so the next play
 * builds a new one.
 */
package com.torletor.free.fakechat.chat.widget;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {

    private static MediaPlayer player;

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public static void play(String path, MediaPlayer.OnCompletionListener listener) {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.reset();
                    // Returning false reports the error as not handled by this listener.
                    return false;
                }
            });
        } else {
            // Reset returns a used player to the idle state, which setDataSource requires.
            player.reset();
        }

        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(listener);
            player.setDataSource(path);
            // prepare is synchronous and blocks the calling thread until the file is ready.
            player.prepare();
            player.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Only an I/O failure notifies the listener, so the caller can end its playback state;
            // the other exceptions are just printed.
            listener.onCompletion(player);
        }
    }
}
