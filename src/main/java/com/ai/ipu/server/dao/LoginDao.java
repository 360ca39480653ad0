/*
 * Handles user accounts through statements under NAMESPACE on the inherited SQL dao: login lookup,
 * password change, user search, creation and update. Bean arguments become BeanMap property maps,
 * while password change and search take a JMap that is passed straight to the dao. On failure each
 * method logs, reports HTTP_SQL through IpuUtility and returns null or 0.
 */
package com.ai.ipu.server.dao;

import com.ai.ipu.basic.util.IpuUtility;
import com.ai.ipu.data.JMap;
import com.ai.ipu.server.model.requestbean.LoginRequest;
import com.ai.ipu.server.model.responsebean.UserInfo;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanMap;

/**
 * 登录
 */
public class LoginDao extends IpuSqlMgmtBaseDao {
    private static final String NAMESPACE = "com.ai.ipu.server.userinfo";

    /**
     * 构造器
     *
     * @param connName 数据源标识
     * @throws Exception 构造异常时抛出
     */
    public LoginDao(String connName) throws Exception {
        super(connName);
    }

    /**
     * 账号登录
     *
     * @param loginRequest 登录信息
     * @return List<UserInfo> 用户信息列表
     */
    public List<UserInfo> login(LoginRequest loginRequest) {
        try {
            Map params = new BeanMap(loginRequest);
            // Returns every matching user row; what an empty or multi-row result means is left to
            // the caller.
            return dao.executeSelect(NAMESPACE, "getUserInfoByLogin", params, UserInfo.class);
        } catch (Exception e) {
            logger.error("登录验证SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return null;
        }
    }

    /**
     * 更新用户密码
     *
     * @param params 修改密码参数
     * @return int 更新密码条数
     */
    public int modifyPassWord(JMap params) {
        try {
            // The JMap goes to the dao untouched, so the caller must supply every key that the
            // modifyPassWord statement reads.
            return dao.executeUpdate(NAMESPACE, "modifyPassWord", params);
        } catch (Exception e) {
            logger.error("新增应用信息SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return 0;
        }
    }

    /**
     * 查询用户信息列表
     *
     * @param params 查询条件
     * @return List<UserInfo>  用户信息列表
     */
    public List<UserInfo> getUserInfoList(JMap params) {
        try {
            return dao.executeSelect(NAMESPACE, "getUserInfoList", params, UserInfo.class);
        } catch (Exception e) {
            logger.error("查询用户信息SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return null;
        }
    }

    /**
     * 新增用户
     *
     * @param userInfo 用户信息
     * @return String 用户ID
     */
    public String insertUserInfo(UserInfo userInfo) {
        try {
            Map params = new BeanMap(userInfo);
            dao.executeInsert(NAMESPACE, "insertUserInfo", params);
            // The new key is read from the bean after the insert and converted to text with
            // fastjson TypeUtils, so a numeric key such as 42 comes back as "42".
            return TypeUtils.castToString(userInfo.getPkUserIdRec());
        } catch (Exception e) {
            logger.error("新增用户SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return null;
        }
    }

    /**
     * 修改用户信息
     *
     * @param userInfo 用户信息
     * @return int 修改用户信息条数
     */
    public int modifyUserInfo(UserInfo userInfo) {
        try {
            Map params = new BeanMap(userInfo);
            // Returns the affected row count; 0 covers both no match and a failed update.
            return dao.executeUpdate(NAMESPACE, "modifyUserInfo", params);
        } catch (Exception e) {
            logger.error("修改用户SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return 0;
        }
    }

}
