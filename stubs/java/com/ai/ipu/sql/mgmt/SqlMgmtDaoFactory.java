// Stand-in for the outside framework's SQL-management factory. Statements live in MyBatis mapper files
// (classpath sql/*.xml, namespace and id as the DAOs name them) and run for real through MyBatis, with
// PageHelper for paged selects. The connection of a name is read from the settings
// ipu.database.<name>.url, .username and .password: application.properties on the classpath,
// overridden by a system property of the same key. Inside an HTTP request all statements of a
// connection share one transaction, committed when the request ends, or rolled back when an
// IpuBaseException was raised in it; outside a request each statement commits on its own.
package com.ai.ipu.sql.mgmt;

import com.ai.ipu.basic.util.IpuBaseException;
import com.alibaba.fastjson.util.TypeUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInterceptor;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.apache.ibatis.builder.xml.XMLMapperBuilder;
import org.apache.ibatis.datasource.pooled.PooledDataSource;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

public class SqlMgmtDaoFactory {

    private static final Map<String, SqlSessionFactory> FACTORIES = new ConcurrentHashMap<>();

    public static ISqlMgmtDao createFileSqlMgmtDao(String connName) {
        return new FileSqlMgmtDao(connName);
    }

    private static SqlSessionFactory sessionFactory(String connName) {
        return FACTORIES.computeIfAbsent(connName, name -> {
            try {
                Properties settings = new Properties();
                try (InputStream in = SqlMgmtDaoFactory.class.getResourceAsStream("/application.properties")) {
                    if (in != null) {
                        settings.load(in);
                    }
                }
                settings.putAll(System.getProperties());
                String prefix = "ipu.database." + name + ".";
                PooledDataSource dataSource = new PooledDataSource("org.mariadb.jdbc.Driver",
                        settings.getProperty(prefix + "url"), settings.getProperty(prefix + "username"),
                        settings.getProperty(prefix + "password"));
                Configuration configuration = new Configuration(
                        new Environment(name, new JdbcTransactionFactory(), dataSource));
                PageInterceptor pageInterceptor = new PageInterceptor();
                Properties pageSettings = new Properties();
                pageSettings.setProperty("helperDialect", "mysql");
                pageInterceptor.setProperties(pageSettings);
                configuration.addInterceptor(pageInterceptor);
                for (Resource resource : new PathMatchingResourcePatternResolver().getResources("classpath*:sql/*.xml")) {
                    try (InputStream in = resource.getInputStream()) {
                        new XMLMapperBuilder(in, configuration, resource.getURL().toString(),
                                configuration.getSqlFragments()).parse();
                    }
                }
                return new SqlSessionFactoryBuilder().build(configuration);
            } catch (Exception e) {
                throw new IllegalStateException("SQL files or connection '" + name + "' could not be loaded", e);
            }
        });
    }

    private static class FileSqlMgmtDao implements ISqlMgmtDao {

        private final String connName;

        FileSqlMgmtDao(String connName) {
            this.connName = connName;
        }

        private <R> R run(Function<SqlSession, R> work) {
            RequestAttributes request = RequestContextHolder.getRequestAttributes();
            if (request == null) {
                try (SqlSession session = sessionFactory(connName).openSession(true)) {
                    return work.apply(session);
                }
            }
            String key = SqlMgmtDaoFactory.class.getName() + "." + connName;
            SqlSession session = (SqlSession) request.getAttribute(key, RequestAttributes.SCOPE_REQUEST);
            if (session == null) {
                SqlSession opened = sessionFactory(connName).openSession(false);
                request.setAttribute(key, opened, RequestAttributes.SCOPE_REQUEST);
                request.registerDestructionCallback(key, () -> {
                    try {
                        if (request.getAttribute(IpuBaseException.ROLLBACK_ONLY, RequestAttributes.SCOPE_REQUEST) == null) {
                            opened.commit(true);
                        } else {
                            opened.rollback(true);
                        }
                    } finally {
                        opened.close();
                    }
                }, RequestAttributes.SCOPE_REQUEST);
                session = opened;
            }
            return work.apply(session);
        }

        private static <T> List<T> toBeans(List<Object> rows, List<T> beans, Class<T> clazz) {
            for (Object row : rows) {
                beans.add(row == null ? null : TypeUtils.castToJavaBean(row, clazz));
            }
            return beans;
        }

        @Override
        public <T> List<T> executeSelect(String namespace, String sqlId, Map<?, ?> params, Class<T> clazz) {
            return toBeans(run(s -> s.selectList(namespace + "." + sqlId, params)), new ArrayList<>(), clazz);
        }

        @Override
        public <T> List<T> executeSelect(String namespace, String sqlId, Map<?, ?> params, int pageNumber,
                int pageSize, Class<T> clazz) {
            Page<Object> rows = run(s -> {
                PageHelper.startPage(pageNumber, pageSize);
                return (Page<Object>) (List<Object>) s.selectList(namespace + "." + sqlId, params);
            });
            Page<T> page = new Page<>(pageNumber, pageSize);
            page.setTotal(rows.getTotal());
            return toBeans(rows, page, clazz);
        }

        @Override
        public <T> T executeSelectOne(String namespace, String sqlId, Map<?, ?> params, Class<T> clazz) {
            Object row = run(s -> s.selectOne(namespace + "." + sqlId, params));
            return row == null ? null : TypeUtils.castToJavaBean(row, clazz);
        }

        @Override
        public int executeInsert(String namespace, String sqlId, Map<?, ?> params) {
            return run(s -> s.insert(namespace + "." + sqlId, params));
        }

        @Override
        public int executeUpdate(String namespace, String sqlId, Map<?, ?> params) {
            return run(s -> s.update(namespace + "." + sqlId, params));
        }

        @Override
        public int executeDelete(String namespace, String sqlId, Map<?, ?> params) {
            return run(s -> s.delete(namespace + "." + sqlId, params));
        }
    }
}
