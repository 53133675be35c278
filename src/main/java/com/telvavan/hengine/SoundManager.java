/*
 * Static audio layer shared by the whole app. Sound effect names and priorities are collected
 * between beginSfxLoad and endSfxLoad and only then loaded into a SoundPool. onPause frees that
 * pool and onResume rebuilds it from the kept names, so effect indices stay stable. Music uses one
 * MediaPlayer per slot, prepared synchronously as it is loaded. init must come before any load,
 * since assets are read through context, and initVibrator must come before vibrate.
 */
package com.telvavan.hengine;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;

import java.io.IOException;

public class SoundManager {

    public static int sfxCount;
    public static String[] soundNames;
    public static int[] soundPriorities;

    public static MediaPlayer musicPlayers[];
    public static int musicCount = 0;

    public static SoundPool soundPool;
    public static int soundIds[];
    /**
     * Caps how many effects the pool plays at once.
     */
    private static int maxStreams = 5;

    public static Context context;
    private static Vibrator vibrator;

    private static void loadSoundEffects() {
        // With no effects recorded, no pool is created and soundIds is left as it was.
        if (SoundManager.sfxCount > 0) {
            SoundManager.soundPool = new SoundPool(SoundManager.maxStreams, AudioManager.STREAM_MUSIC, 0);
            SoundManager.soundIds = new int[SoundManager.sfxCount];
            for (int i = 0; i < SoundManager.sfxCount; ++i) {
                AssetFileDescriptor fd;
                try {
                    // A name of jump opens the asset ogg/jump.png; openFd needs the asset stored
                    // uncompressed.
                    String fn = "ogg/" + SoundManager.soundNames[i] + ".png";
                    fd = SoundManager.context.getAssets().openFd(fn);
                    // load returns an id at once and decodes in the background; if openFd throws,
                    // the slot keeps 0.
                    SoundManager.soundIds[i] = SoundManager.soundPool.load(fd, 1);
                    if (fd != null)
                        fd.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static void unloadSoundEffects() {
        if (SoundManager.sfxCount > 0 && SoundManager.soundPool!=null) {
            for (int i = 0; i < SoundManager.sfxCount; ++i) {
                SoundManager.soundPool.unload(SoundManager.soundIds[i]);
            }
            // After release the fields are nulled, so the next loadSoundEffects builds a fresh
            // pool.
            SoundManager.soundPool.release();
            SoundManager.soundPool = null;
            SoundManager.soundIds = null;
            System.gc();
        }
    }

    public static void beginMusicLoad(int count) {
        // Slots are filled from 0 in loadMusic call order; players in the old array aren't
        // released here.
        SoundManager.musicPlayers = new MediaPlayer[count];
        SoundManager.musicCount = 0;
    }

    public static void beginSfxLoad(int count) {
        SoundManager.soundNames = new String[count];
        SoundManager.soundPriorities = new int[count];
        SoundManager.sfxCount = 0;
    }

    /**
     * Call once after the last loadSfx; this is when the effects are actually loaded.
     */
    public static void endSfxLoad() {
        loadSoundEffects();
    }

    public static void init(Context context) {
        SoundManager.context = context;
    }

    public static void initVibrator(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Each call takes the next slot, even if preparing fails (the slot is then left empty), so the
     * indices stay the same as the call order.
     */
    public static void loadMusic(String fileName) {
        // Example: after beginMusicLoad(2), a third loadMusic call only logs, leaving musicCount
        // at 2.
        if (SoundManager.musicPlayers.length <= SoundManager.musicCount) {
            Log.e("SoundManager", "loadMusic bad index");
        } else {
            // The player exists before the asset is opened, so the catch can release it.
            SoundManager.musicPlayers[SoundManager.musicCount] = new MediaPlayer();
            AssetFileDescriptor fd = null;
            try {
                String fn = "ogg/" + fileName + ".png";
                fd = SoundManager.context.getAssets().openFd(fn);
                // Offset and length select this asset inside the package file; the descriptor can
                // be closed once setDataSource returns.
                SoundManager.musicPlayers[SoundManager.musicCount].setDataSource(
                        fd.getFileDescriptor(),
                        fd.getStartOffset(),
                        fd.getLength());
                if (fd != null) {
                    fd.close();
                }
                SoundManager.musicPlayers[SoundManager.musicCount].setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare blocks the calling thread until the player can start.
                SoundManager.musicPlayers[SoundManager.musicCount].prepare();
            } catch (IOException e) {
                try {
                    if (fd != null) {
                        fd.close();
                    }
                } catch (IOException e1) {
                }
                SoundManager.musicPlayers[SoundManager.musicCount].release();
                SoundManager.musicPlayers[SoundManager.musicCount] = null;
            }
            SoundManager.musicCount++;
        }
    }

    public static void loadSfx(String fileName, int priority) {
        // Only the name and priority are stored; nothing is loaded until endSfxLoad or onResume.
        if (SoundManager.soundNames.length <= SoundManager.sfxCount) {
            Log.e("SoundManager", "loadSfx bad index");
        } else {
            SoundManager.soundNames[SoundManager.sfxCount] = fileName;
            SoundManager.soundPriorities[SoundManager.sfxCount] = priority;
            SoundManager.sfxCount++;
        }
    }

    public static void onPause(Context context) {
        unloadSoundEffects();
    }

    public static void onResume(Context context) {
        loadSoundEffects();
    }

    public static void play(int index, float volume, float rate) {
        // Only the upper bound is checked, so a negative index throws. volume applies to both
        // channels, loop 0 plays once, and rate is the playback speed.
        if (SoundManager.soundIds.length <= index) {
            Log.e("SoundManager", "play bad index "+String.valueOf(index));
        } else {
            SoundManager.soundPool.play(SoundManager.soundIds[index], volume, volume, SoundManager.soundPriorities[index], 0, rate);
        }
    }

    public static void playMusic(int index, float volume, boolean loop) {
        if (SoundManager.musicPlayers.length <= index) {
            Log.e("SoundManager", "playMusic bad index " + String.valueOf(index));
        } else
        if (SoundManager.musicPlayers[index] != null) {
            SoundManager.musicPlayers[index].setLooping(loop);
            SoundManager.musicPlayers[index].start();
        }
    }

    public static void shutdown() {
        // Only the context is cleared; players and the pool are kept.
        SoundManager.context = null;
    }

    public static void stopMusic(int index) {
        if (SoundManager.musicPlayers.length <= index) {
            Log.e("SoundManager", "stopMusic bad index " + String.valueOf(index));
        } else
        if (SoundManager.musicPlayers[index] != null) {
            // Rewinding and pausing, rather than stop(), keeps the player prepared, so playMusic
            // can start it again without another prepare.
            SoundManager.musicPlayers[index].seekTo(0);
            if (SoundManager.musicPlayers[index].isPlaying()) {
                SoundManager.musicPlayers[index].pause();
            }
        }
    }

    public static void unloadMusic() {
        // The array length and musicCount stay the same, so later indices still hit null slots.
        for (int i = 0; i < SoundManager.musicPlayers.length; ++i) {
            if (SoundManager.musicPlayers[i] != null) {
                SoundManager.musicPlayers[i].stop();
                SoundManager.musicPlayers[i].release();
                SoundManager.musicPlayers[i] = null;
            }
        }
    }

    public static void unloadSfx() {
        unloadSoundEffects();
    }

    public static void vibrate(int duration) {
        // duration is in milliseconds; initVibrator must have run first.
        vibrator.vibrate(duration);
    }
}
