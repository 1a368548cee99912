package org.synebex.patch;

/**
 * Where plug-in files are saved; PlugManager sets it under the app's files when it is set up.
 */
public class PathConfig {
    public static String downloadDir;
}
