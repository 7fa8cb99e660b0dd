/*
 * Runs the semicolon-separated calls in the calls system property through game(), then waits for
 * background answers.
 */
package com.zalvidor.shentu;

import org.junit.Test;

// The start: runs -Dcalls as the game would (see the README).
public class GameHost extends PlatformSDKTest {
    @Test
    public void run() throws Exception {
        game(System.getProperty("calls"));
        await();
    }
}
