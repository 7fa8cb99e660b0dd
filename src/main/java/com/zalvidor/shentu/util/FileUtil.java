/*
 * Copies one file path to another after creating the target's missing folders. Both streams close
 * even if the copy throws, and a missing source throws FileNotFoundException.
 */
package com.zalvidor.shentu.util;

import java.io.*;

public class FileUtil {
    public static void saveFile(String from, String to) throws IOException {
        File target = new File(to);
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
