/*
 * Base for the DAOs here, giving each one a file-based SQL dao bound to one data source and a
 * logger.
 */
package com.ai.ipu.server.dao;

import com.ai.ipu.basic.log.ILogger;
import com.ai.ipu.basic.log.IpuLoggerFactory;
import com.ai.ipu.sql.mgmt.ISqlMgmtDao;
import com.ai.ipu.sql.mgmt.SqlMgmtDaoFactory;

public abstract class IpuSqlMgmtBaseDao {

    protected final ISqlMgmtDao dao;

    protected final ILogger logger;

    public IpuSqlMgmtBaseDao(String connName) throws Exception {
        dao = SqlMgmtDaoFactory.createFileSqlMgmtDao(connName);
        // getClass() returns the runtime subclass, so log lines name the concrete DAO.
        logger = IpuLoggerFactory.createLogger(getClass());
    }
}
