package com.ai.ipu.server.util;

/**
 * Helpers for MySQL queries.
 */
public class MysqlQueryUtil {

    /**
     * Escapes \, % and _ so that a value put into LIKE matches them literally.
     */
    public static String escapeWildcardCharacters(String value) {
        // The backslash goes first, or the backslashes added for % and _ would be doubled.
        return value == null ? null : value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }
}
