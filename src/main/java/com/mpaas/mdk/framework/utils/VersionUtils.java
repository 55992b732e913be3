/*
 * Compares dotted version strings part by part as integers; a part that is not a number makes
 * Integer.parseInt throw.
 */
package com.mpaas.mdk.framework.utils;

public class VersionUtils {

    /**
     * @return 返回值 -1标识version1版本小，1标识大，0标识相等
     */
    public static int compareVersion(String version1, String version2) {
        //字符串相等直接返回 0
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        // Stops at the first differing part, leaving that difference in diff. Example "1.10"
        // against "1.9": 1-1=0, then 10-9=1, so 1 is returned.
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // With equal shared parts, a longer version is larger only if a remaining part is above
        // zero, so "1.0.0" equals "1" while "1.0.1" beats "1".
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }
}
