package com.selbelia.logistics.utils;

import java.io.File;

/**
 * File name helpers. The suffix is the part of the name from its last dot, e.g. "a/b/IMG_1.jpg"
 * gives the name "IMG_1" and the suffix ".jpg"; a name without a dot has an empty suffix.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 文件名，不含路径与后缀
     */
    public static String getFileName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * 文件后缀，含点
     */
    public static String getFileSuffix(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot) : "";
    }
}
