package com.ai.ipu.server.util;

/**
 * Orders version names such as "1.10.2" part by part as numbers.
 */
public class VersionUtil {

    public static int compareVersion(Object version1, Object version2) {
        // A null version counts as empty and so equals "0".
        return compareIntegerArray(versionConvertInteger(version1 == null ? null : version1.toString()),
                versionConvertInteger(version2 == null ? null : version2.toString()));
    }

    /**
     * The numeric parts of a version name; a part without leading digits counts as 0.
     */
    public static int[] versionConvertInteger(String version) {
        if (version == null) {
            return new int[0];
        }
        String[] parts = version.trim().split("\\.");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Keeps only the leading digits, so "10-beta" gives 10 and "rc1" gives 0.
            String digits = parts[i].replaceAll("^(\\d*).*$", "$1");
            // A part with more digits than an int holds throws NumberFormatException.
            numbers[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }
        return numbers;
    }

    /**
     * Compares part by part; a missing part counts as 0, so "1.0" equals "1".
     */
    public static int compareIntegerArray(int[] version1, int[] version2) {
        for (int i = 0; i < Math.max(version1.length, version2.length); i++) {
            int part1 = i < version1.length ? version1[i] : 0;
            int part2 = i < version2.length ? version2[i] : 0;
            if (part1 != part2) {
                // Parts compare as numbers, so 1.10 comes after 1.9.
                return Integer.compare(part1, part2);
            }
        }
        return 0;
    }
}
