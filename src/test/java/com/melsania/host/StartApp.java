package com.melsania.host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start on this machine (README): brings up the backend stand-in, launches the manifest's launcher Activity
 * under Robolectric, follows the screens it opens, prints the texts on screen and writes a PNG of it.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Backend at " + Backend.get().baseUrl());
        Activity screen = AppDriver.settle(AppDriver.launch(), 3000);
        File png = new File(System.getProperty("screen", "target/screen.png"));
        AppDriver.screenshot(screen, png);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : AppDriver.texts(screen)) {
            System.out.println("  " + text);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
