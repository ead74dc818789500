/*
 * Closes an input stream when it is non-null and swallows any IOException, so finally blocks can
 * call it without another nested try.
 */
package com.telvozo.core.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * IO流的相关帮助类
 *
 */
public class StreamUtils {
    public static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ex) {
                // Ignore.
            }
        }
    }
}
