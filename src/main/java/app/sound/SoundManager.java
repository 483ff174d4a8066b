/*
 * Loads short sound effects from an audio directory into a SoundPool and plays them by enum value;
 * loading and playing do nothing when the shared config has sound effects turned off.
 * preloadEffects walks the directory on a Kovenant worker and hands each file to loadEffect.
 * loadEffect matches the file to an effect by its base name and records the pool's sound id, which
 * playEffect later looks up and plays. The id map and the pool are touched only under the instance
 * lock, so loading, playing and release can come from different threads. release clears the ids
 * and swaps in a fresh pool, so effects must then be loaded again.
 */
package app.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import app.core.intercept.AudioStore;

import com.sellerex.id.SupercellId;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import nl.komponents.kovenant.Kovenant;
import nl.komponents.kovenant.KovenantApi;
import nl.komponents.kovenant.Promise;

public final class SoundManager {
    /**
     * Maps each loaded effect to its id in the current soundPool. The ids are valid only for that
     * pool, which is why release clears the map whenever it replaces the pool.
     */
    public final Map<SoundEffect, Integer> soundIds = new LinkedHashMap<>();
    /**
     * Replaced by release, so it is read only under the instance lock and never cached elsewhere.
     */
    public SoundPool soundPool = createSoundPool();

    public static enum SoundEffect {
        BUTTON_01("generic_button_01"),
        CANCEL_BUTTON_01("cancel_btn_01"),
        CHECK_MARK("sign_in_checkmark_sfx_01"),
        TAB_SWITCH("switching_tabs_jump_02"),
        POPUP_OPEN("pop_up_window_open_01"),
        POPUP_CLOSE("pop_up_window_close_01");

        public static final Factory companion = new Factory(null);
        public static final SoundEffect[] VALUES = values();
        public final String fileName;

        public static final class Factory {
            public Factory(DefaultConstructorMarker marker) {
            }

            public Factory() {
            }

            /**
             * An out-of-range index falls back to the first effect instead of throwing; for
             * example, both -1 and 6 return BUTTON_01.
             */
            public final SoundEffect fromIndex(int index) {
                if (index >= 0 && index < SoundEffect.VALUES.length) {
                    return SoundEffect.VALUES[index];
                }
                Factory.class.getSimpleName();
                new StringBuilder("Audio effect index ").append(index).append(" out of bounds");
                return SoundEffect.VALUES[0];
            }
        }

        private SoundEffect(String fileName) {
            this.fileName = fileName;
        }
    }

    public final void playEffect(SoundEffect effect) {
        Intrinsics.checkParameterIsNotNull(effect, "effect");
        // The config is checked on every play, so turning sound effects off takes effect at once
        // even when sounds are already loaded.
        if (SupercellId.INSTANCE.getSharedServices$supercellId_release().config.getSfxEnabled()) {
            synchronized (this) {
                Integer num = (Integer) this.soundIds.get(effect);
                // An effect that was never loaded, or whose load failed, is silently skipped.
                if (num == null) {
                    return;
                }
                // Plays at a quarter volume on both channels, with priority 1, no loop, and normal
                // playback rate.
                this.soundPool.play(num.intValue(), 0.25f, 0.25f, 1, 0, 1.0f);
            }
        }
    }

    public final void loadEffect(File file) {
        Intrinsics.checkParameterIsNotNull(file, "file");
        if (SupercellId.INSTANCE.getSharedServices$supercellId_release().config.getSfxEnabled()) {
            // Finds the effect whose fileName equals the file name up to its first dot. For
            // example, "cancel_btn_01.ogg" gives "cancel_btn_01", which is CANCEL_BUTTON_01, and
            // "a.b.ogg" gives "a". A name with no dot is compared whole, and a file that matches
            // no effect is ignored.
            SoundEffect soundEffect = null;
            SoundEffect[] values = SoundEffect.values();
            int length = values.length;
            int index = 0;
            while (index < length) {
                SoundEffect candidate = values[index];
                Intrinsics.checkParameterIsNotNull(file, "receiver$0");
                String name = file.getName();
                Intrinsics.checkExpressionValueIsNotNull(name, "name");
                Intrinsics.checkParameterIsNotNull(name, "receiver$0");
                String str = ".";
                Intrinsics.checkParameterIsNotNull(str, "delimiter");
                Intrinsics.checkParameterIsNotNull(name, "missingDelimiterValue");
                int dotIndex = StringsKt.indexOf(name, str, 0, false);
                if (dotIndex == -1) {
                    str = name;
                } else {
                    str = name.substring(0, dotIndex);
                    Intrinsics.checkExpressionValueIsNotNull(str, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                }
                if (Intrinsics.areEqual(str, candidate.fileName)) {
                    soundEffect = candidate;
                    break;
                }
                index++;
            }
            SoundEffect matched = soundEffect;
            if (matched != null) {
                synchronized (this) {
                    // An effect that is already loaded is not loaded again, so calling preload
                    // twice does not add duplicate sounds to the pool.
                    if (this.soundIds.get(matched) == null) {
                        int soundId = this.soundPool.load(file.getAbsolutePath(), 1);
                        // SoundPool.load returns 0 when loading fails; nothing is stored, so
                        // playEffect skips that effect.
                        if (soundId == 0) {
                            return;
                        }
                        this.soundIds.put(matched, Integer.valueOf(soundId));
                    }
                    return;
                }
            }
        }
    }

    public final Promise<Unit, Exception> preloadEffects(final Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Runs on Kovenant's default context rather than the analytics one, so directory scanning
        // and loading stay off the caller's thread.
        return KovenantApi.task(Kovenant.INSTANCE.getContext(), new Function0<Unit>() {
            public final Unit invoke() {
                if (SupercellId.INSTANCE.getSharedServices$supercellId_release().config.getSfxEnabled()) {
                    File audioDirectory = AudioStore.Companion.getAudioDirectory(context);
                    // A missing or non-directory audio location leaves nothing loaded; the
                    // returned promise still succeeds.
                    if (audioDirectory != null && audioDirectory.isDirectory()) {
                        String[] list = audioDirectory.list();
                        Intrinsics.checkExpressionValueIsNotNull(list, "audioDirectory.list()");
                        for (String fileName : list) {
                            SoundManager.this.loadEffect(new File(audioDirectory, fileName));
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    public final void release() {
        synchronized (this) {
            // Ids are cleared before the old pool is released so that no id from that pool is left
            // in the map.
            this.soundIds.clear();
            this.soundPool.release();
            // A fresh pool keeps the manager usable after release, but it stays empty until
            // loadEffect runs again.
            this.soundPool = createSoundPool();
        }
    }

    public final SoundPool createSoundPool() {
        SoundPool build;
        // API 21 and later use SoundPool.Builder with game-sonification attributes; older versions
        // use the music-stream constructor. Both allow one stream, so only one effect sounds at a
        // time.
        if (Build.VERSION.SDK_INT >= 21) {
            build = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_GAME).build()).build();
            Intrinsics.checkExpressionValueIsNotNull(build, "SoundPool.Builder()\n    \u2026                 .build()");
        } else {
            build = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        return build;
    }
}
