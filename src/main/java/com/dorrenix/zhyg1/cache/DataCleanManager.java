/*
 * Static helpers that sum the bytes under a folder, turn a byte count into a short label, and
 * delete a folder's contents depth-first.
 */
package com.dorrenix.zhyg1.cache;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and deletes cache folders.
 */
public class DataCleanManager {

    /**
     * Recurses into subfolders. An empty folder gives 0. listFiles returns null for a plain file
     * or an unreadable path, which then counts as its own length or 0.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * Divides by 1024 per step and stops at the first unit below 1, rounding half up to two
     * places. For example, 1536 bytes gives kb 1.5 and "1.50KB", anything under 1024 bytes gives
     * "0K", and sizes past 1024 GB stay in GB.
     */
    public static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }

    /**
     * Children are deleted first so each folder is already empty when delete() runs, because
     * File.delete does not remove a folder that still has contents.
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFolderFile(f.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    /**
     * Passes false so each listed folder stays and only its contents go. Each path is opened
     * exactly as given.
     */
    public static void cleanApplicationData(Context context, String... paths) {
        for (String path : paths) {
            deleteFolderFile(path, false);
        }
    }
}
