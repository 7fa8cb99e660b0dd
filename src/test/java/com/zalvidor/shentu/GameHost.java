package com.zalvidor.shentu;

import android.app.Activity;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Arrays;

// The start: calls PlatformSDK's static methods by name, as the game does through JNI, and prints
// what they return; an Activity parameter takes the started activity. See the README.
public class GameHost extends GameTest {
    @Test
    public void run() throws Exception {
        for (String call : System.getProperty("calls", "").split(";")) {
            if (!call.isEmpty()) {
                String[] parts = call.split("\\|", -1);
                System.out.println(parts[0] + " -> " + call(parts[0], Arrays.copyOfRange(parts, 1, parts.length)));
                idle();
            }
        }
        // Answers that come from other threads.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            idle();
        }
    }

    private Object call(String name, String[] args) throws Exception {
        for (Method method : PlatformSDK.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && types.length == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> type = types[i];
                    values[i] = type == int.class ? Integer.valueOf(args[i]) : type == long.class ? Long.valueOf(args[i])
                            : type == float.class ? Float.valueOf(args[i]) : type == boolean.class ? Boolean.valueOf(args[i])
                            : type == Activity.class ? activity : args[i];
                }
                return method.invoke(null, values);
            }
        }
        throw new NoSuchMethodException(name + " with " + args.length + " arguments");
    }
}
