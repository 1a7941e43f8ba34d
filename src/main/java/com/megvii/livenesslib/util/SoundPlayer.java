/*
 * Plays prompt sounds through one MediaPlayer at a time. playStep either starts a step sound at
 * once or leaves it in nextSound, and the completion listener set in start plays that waiting
 * sound when the current one ends. Only one sound waits, so a later playStep overwrites an earlier
 * waiting one; reset and release drop both.
 */
package com.megvii.livenesslib.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.megvii.livenessdetection.Detector;

import java.util.Locale;

/**
 * Plays the prompt sounds: one at a time, and a step sound asked for while another plays follows
 * it.
 */
public class SoundPlayer {

    private Context context;
    private MediaPlayer player;
    private int nextSound;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    /**
     * Stops what is playing and plays resId; 0 plays nothing.
     */
    public void play(int resId) {
        reset();
        start(resId);
    }

    public void playStep(Detector.DetectionType type) {
        int resId = getStepSound(type);
        if (player != null && player.isPlaying()) {
            nextSound = resId;
        } else {
            play(resId);
        }
    }

    /**
     * The step's sound, raw resource "meglive_" and the step's name (e.g. meglive_blink); 0 when
     * the app ships none.
     */
    public int getStepSound(Detector.DetectionType type) {
        // Locale.US keeps the lowercased name the same under locales such as Turkish.
        // getIdentifier returns 0 when no such raw resource exists.
        return context.getResources().getIdentifier("meglive_" + type.name().toLowerCase(Locale.US),
                "raw", context.getPackageName());
    }

    private void start(int resId) {
        if (resId == 0) {
            return;
        }
        player = MediaPlayer.create(context, resId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Copied first because play calls reset, which sets nextSound to 0. When nothing
                // waits, play(0) only releases the finished player.
                int next = nextSound;
                play(next);
            }
        });
        player.start();
    }

    /**
     * Stops the sound playing and drops the one waiting.
     */
    public void reset() {
        nextSound = 0;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void release() {
        reset();
    }
}
