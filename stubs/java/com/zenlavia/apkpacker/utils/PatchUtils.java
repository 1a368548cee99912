package com.zenlavia.apkpacker.utils;

import io.sigpipe.jbsdiff.Patch;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the native patch library, which can't be had: applies a bsdiff patch with the
 * jbsdiff package. Returns 0 on success and 1 on any failure.
 */
public class PatchUtils {

    public static int patch(String oldFilePath, String newFilePath, String patchFilePath) {
        try (OutputStream out = new FileOutputStream(newFilePath)) {
            Patch.patch(Files.readAllBytes(Paths.get(oldFilePath)), Files.readAllBytes(Paths.get(patchFilePath)), out);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }
}
