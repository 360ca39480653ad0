// Stand-in for the outside framework's SQL-management DAO: runs named statements (namespace + id) from SQL files.
package com.ai.ipu.sql.mgmt;

import java.util.List;
import java.util.Map;

public interface ISqlMgmtDao {

    <T> List<T> executeSelect(String namespace, String sqlId, Map<?, ?> params, Class<T> clazz) throws Exception;

    /**
     * One page of the rows; the list returned is a PageHelper Page that carries the total over all pages.
     */
    <T> List<T> executeSelect(String namespace, String sqlId, Map<?, ?> params, int pageNumber, int pageSize,
            Class<T> clazz) throws Exception;

    <T> T executeSelectOne(String namespace, String sqlId, Map<?, ?> params, Class<T> clazz) throws Exception;

    int executeInsert(String namespace, String sqlId, Map<?, ?> params) throws Exception;

    int executeUpdate(String namespace, String sqlId, Map<?, ?> params) throws Exception;

    int executeDelete(String namespace, String sqlId, Map<?, ?> params) throws Exception;
}
