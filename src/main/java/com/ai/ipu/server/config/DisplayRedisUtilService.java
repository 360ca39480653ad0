/*
 * Wraps Spring's StringRedisTemplate in two groups of calls, all on string values. Plain keys are
 * set with a lifetime in seconds, then refreshed with expire or removed with delete. Hash fields
 * are read, written and removed one at a time.
 */
package com.ai.ipu.server.config;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

/**
 * Redis access for tokens (plain keys with a lifetime) and cached app data (hashes).
 */
@Service
public class DisplayRedisUtilService {

    @Autowired
    private StringRedisTemplate redisTemplate;

    public void put(String key, String value, long seconds) {
        // Value and lifetime are set in one call. A put with 1800 seconds makes the key disappear
        // thirty minutes later unless expire extends it.
        redisTemplate.opsForValue().set(key, value, seconds, TimeUnit.SECONDS);
    }

    public String get(String key) {
        return redisTemplate.opsForValue().get(key);
    }

    public void expire(String key, long seconds) {
        // Restarts the countdown from now. It does not add to the time that is left.
        redisTemplate.expire(key, seconds, TimeUnit.SECONDS);
    }

    public void delete(String key) {
        redisTemplate.delete(key);
    }

    public String getElementValue(String hash, String field) {
        // The cast holds because this template stores strings. A field that is not in the hash
        // reads as null.
        return (String) redisTemplate.opsForHash().get(hash, field);
    }

    public void putMapElement(String hash, String field, String value) {
        redisTemplate.opsForHash().put(hash, field, value);
    }

    public void delMapElement(String hash, String field) {
        redisTemplate.opsForHash().delete(hash, field);
    }
}
