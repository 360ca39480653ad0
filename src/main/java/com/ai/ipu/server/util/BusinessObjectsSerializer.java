/*
 * Turns JSON text into an object of the given class with fastjson.
 */
package com.ai.ipu.server.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON to business object.
 */
public class BusinessObjectsSerializer {

    public static <T> T deserialize(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
