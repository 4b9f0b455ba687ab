package com.melsania.activity;

import android.content.Intent;

import com.melsania.host.AppDriver;
import com.melsania.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;

@RunWith(HostRunner.class)
public class WelcomeActivityTest {

    @Test
    public void launcherWithoutSessionOpensLogin() {
        AppDriver.launch();
        Intent next = AppDriver.nextStarted(1000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
