/*
 * One compile-time flag, set to false in this code.
 */
package com.brinedor.wallpaper.util;

public class AppFlags {
    // Debug builds skip the analytics sessions.
    public static final boolean isDebug = false;
}
