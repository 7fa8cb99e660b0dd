package com.zalvidor.shentu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zalvidor.shentu.ui.activity.AppActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowLog;

import java.util.*;
import java.util.stream.Collectors;

// Starts AppActivity as the game does; Native plays the game's native side.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTest.Native.class)
public abstract class GameTest {
    static final List<String> calls = new ArrayList<>();
    Application app = RuntimeEnvironment.getApplication();
    AppActivity activity;

    @Before
    public void start() {
        calls.clear();
        PlatformSDK.setUseServerBillIn(false);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    // Prints and keeps each callback that PlatformSDK makes.
    @Implements(PlatformSDK.class)
    public static class Native {
        private static void call(String call) {
            System.out.println("native " + call);
            calls.add(call);
        }

        @Implementation
        protected static void onPayResult(int errCode, String errStr) {
            call("onPayResult " + errCode + " " + errStr);
        }

        @Implementation
        protected static void onPaySuccess() {
            call("onPaySuccess");
        }

        @Implementation
        protected static void onWechatAuthResult(int errCode, String errStr) {
            call("onWechatAuthResult " + errCode + " " + errStr);
        }

        @Implementation
        protected static void onWeChatShare(boolean suc) {
            call("onWeChatShare " + suc);
        }
    }
}
