package com.zalvidor.shentu;

import org.junit.Test;

// The start: runs -Dcalls through PlatformSDK as the game does (see the README), printing what
// each call returns and each native callback.
public class GameHost extends PlatformSDKTest {
    @Test
    public void run() throws Exception {
        game(System.getProperty("calls"));
        await();
    }
}
