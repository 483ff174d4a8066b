/*
 * Seeds the service with one account and opens the ID window on the view named by the try.view
 * system property. It then waits a second of real time and settles the looper for background work,
 * before Launch.screenshot draws the windows and returns their texts.
 */
package com.sellerex.titan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Trying the ID window (README): starts the ID service stand-in, launches GameApp, opens the window
 * as the engine does, writes target/id-window.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Try {
    @Test
    public void idWindow() throws Exception {
        IdWindow id = new IdWindow();
        id.service.addAccount("player@example.com", null);
        // When try.view is unset the property is null, which opens the window's default screen.
        id.open(System.getProperty("try.view"));
        // A fixed real-time pause for background requests, since open itself only settles the
        // looper.
        Thread.sleep(1000);
        IdWindow.settle();
        System.out.println("Texts on screen:");
        for (String text : Launch.screenshot("target/id-window.png")) {
            System.out.println("  " + text);
        }
        id.close();
    }
}
