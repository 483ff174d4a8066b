/*
 * Checks that a tap on the login button plays an effect file from the audio directory through the
 * SoundManager's SoundPool. Marking the tutorial complete makes the window open on the login
 * screen rather than the tutorial. The wait ensures every SoundEffect has a loaded id before the
 * tap, and the Robolectric SoundPool shadow then reports which file path was played.
 */
package app.sound;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import app.core.intercept.AudioStore;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.titan.IdWindow;

import engine.GameEngine;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
    @Test
    public void aViewNamingAnAudioEffectPlaysItFromTheCache() throws Exception {
        GameEngine.tutorialComplete = true;
        IdWindow id = new IdWindow();
        SoundManager sounds = SupercellId.INSTANCE.getSharedServices$supercellId_release().eventTracker;
        IdWindow.await("effects loaded", () -> sounds.soundIds.size() == SoundManager.SoundEffect.VALUES.length);
        MainActivity window = id.open(null);
        View login = window.findViewById(R.id.loginButton);
        // A raw down/up touch pair is dispatched instead of performClick, so the view's touch
        // handling is what triggers the sound.
        login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        File effect = new File(AudioStore.Companion.getAudioDirectory(window), "generic_button_01.wav");
        assertTrue(shadowOf(sounds.soundPool).wasPathPlayed(effect.getAbsolutePath()));
        id.close();
    }
}
