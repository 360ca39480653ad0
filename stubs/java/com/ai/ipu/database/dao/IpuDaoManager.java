// Stand-in for the outside framework's DAO registry: builds each DAO once per class and connection name.
package com.ai.ipu.database.dao;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IpuDaoManager {

    private static final Map<String, Object> DAOS = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T takeDao(Class<T> daoClass, String connName) throws Exception {
        String key = daoClass.getName() + "@" + connName;
        Object dao = DAOS.get(key);
        if (dao == null) {
            dao = daoClass.getConstructor(String.class).newInstance(connName);
            DAOS.put(key, dao);
        }
        return (T) dao;
    }
}
