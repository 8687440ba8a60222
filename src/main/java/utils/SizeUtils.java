package utils;

import java.io.File;

public class SizeUtils {

    /**
     * The file's length in bytes; 0 for a missing file.
     */
    public static long getSize(String path) {
        return new File(path).length();
    }
}
