package com.zalvatec.zalvatec.util;

/**
 * Local ids for rows created on the device before the server knows them. Ids are based on the
 * current time in milliseconds and never repeat within one process.
 */
public class IdGenerator {
    private static long lastId = 0;

    public static synchronized long generateId() {
        long id = System.currentTimeMillis();
        if (id <= lastId) {
            id = lastId + 1;
        }
        lastId = id;
        return id;
    }
}
