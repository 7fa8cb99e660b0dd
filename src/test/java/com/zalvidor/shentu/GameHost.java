package com.zalvidor.shentu;

import org.junit.Test;

// The start: runs the calls given in -Dcalls through PlatformSDK, as the game does (see the README),
// printing what each returns and each native callback.
public class GameHost extends PlatformSDKTest {
    @Test
    public void run() throws Exception {
        game(System.getProperty("calls"));
        // Answers that come from other threads.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            idle();
        }
    }
}
