/*
 * Shared constants for paging limits and for the database connection and cache names looked up in
 * application_config. It also holds record and publishing status codes, job start-parameter keys
 * and a file-extension pattern. The compiled Pattern is the only member with behaviour.
 */
package com.ai.ipu.server.util;

import java.util.regex.Pattern;

public class IpuContactDisplayConstant {
    /**
     * 默认分页大小
     */
    public static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * 最大分页大小
     */
    public static final int MAX_PAGE_SIZE = 50;

    public static final int PERCENTAGE_PRECISION = 2;

    /**
     * application_config中配置的数据库连接id
     */
    public static final String DATABASE_CONFIG_CONNECT_ID = "contact";


    /**
     * application_config中配置的缓存 名称
     */
    public static final String CACHE_NAME = "data";

    public static final String CACHE_TOKEN_PREFIX_KEY = "token_";

    public static final String CACHE_DELETE_APP_PREFIX_KEY = "delete_app:";



    /**
     * 数据库应用状态：有效
     */
    public static final int MYSQL_DATA_STATUS_VALID = 1;

    /**
     * 数据库应用状态：无效
     */
    public static final int MYSQL_DATA_STATUS_INVALID = 0;

    /**
     * 数据库应用状态：暂停
     */
    public static final int MYSQL_DATA_STATUS_PAUSE = 2;

    /**
     * 错误信息号：数据库获取数据失败
     */
    public static final String REQUEST_SQL_FAIL = "HTTP_SQL";

    /**
     * 错误信息号：缓存获取数据失败
     */
    public static final String REQUEST_CACHE_FAIL = "HTTP_CACHE";

    public static final String APP_INFO_TYPE_ANDROID = "A";
    public static final String APP_INFO_TYPE_IOS = "I";

    /**
     * 应用发布情况：未处理
     */
    public static final int APP_DEAL_STATUS_UNDEAL = 1;
    /**
     * 应用发布情况：处理中
     */
    public static final int APP_DEAL_STATUS_PROCESSING = 2;
    /**
     * 应用发布情况：已处理
     */
    public static final int APP_DEAL_STATUS_RESOLVE = 3;
    /**
     * 应用发布情况：重复提交
     */
    public static final int APP_DEAL_STATUS_REPETITION = 4;

    /**
     * 作业启动参数中，存入上次执行时间的key值
     */
    public static final String JOB_INFO_PARAM_LASTTIME = "lastTime";
    /**
     * 作业启动参数中，存入距离当前时间的时间间隔长度
     */
    public static final String JOB_INFO_PARAM_DISTANCE = "length";
    /**
     * 作业启动参数中，存入查询最大条数的limit值key
     */
    public static final String JOB_INFO_PARAM_QUERYLIMIT = "queryLimit";
    /**
     * The pattern is case-insensitive and anchored at the end, so use find(): "Notes.DOC" matches
     * and "a.txt.exe" does not. matches() succeeds only for a bare ".txt" or ".doc", since the
     * pattern covers just the extension.
     */
    public static final Pattern ALLOWED_EXTENSIONS = Pattern.compile("\\.(txt|doc)$", Pattern.CASE_INSENSITIVE);
}
