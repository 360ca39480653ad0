/*
 * Manages user sessions as random tokens kept in Redis under "token_" plus the token, each holding
 * the user as JSON and living for tokenValidTime. login checks a name and encoded password against
 * the database and issues a new token. The two token checks read Redis first and refresh the
 * expiry on a hit. On a miss they confirm the token with the SSO checkToken service and then use
 * the local user table, and getAndUpdateUserInfoByToken also syncs the SSO profile into it.
 * unlogin deletes the cached entry, so the next check for that token falls through to SSO.
 */
package com.ai.ipu.server.service.impl;

import com.ai.ipu.basic.log.ILogger;
import com.ai.ipu.basic.log.IpuLoggerFactory;
import com.ai.ipu.data.JMap;
import com.ai.ipu.data.impl.JsonMap;
import com.ai.ipu.database.dao.IpuDaoManager;
import com.ai.ipu.restful.web.ServletManager;
import com.ai.ipu.server.config.DisplayRedisUtilService;
import com.ai.ipu.server.dao.LoginDao;
import com.ai.ipu.server.model.requestbean.LoginRequest;
import com.ai.ipu.server.model.responsebean.CommonResponse;
import com.ai.ipu.server.model.responsebean.UserInfo;
import com.ai.ipu.server.service.LoginService;
import com.ai.ipu.server.util.HttpServiceUtil;
import com.ai.ipu.server.util.MysqlQueryUtil;
import com.ai.ipu.server.util.md5.PasswordCipherUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpSession;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class LoginServiceImpl implements LoginService {
    private static final ILogger log = IpuLoggerFactory.createLogger(LoginServiceImpl.class);

    @Autowired
    private DisplayRedisUtilService redisUtilService;

    /**
     * The DAO is taken from IpuDaoManager for the "contact" source when the bean is built, not
     * injected by Spring.
     */
    private LoginDao loginDao = IpuDaoManager.takeDao(LoginDao.class, "contact");

    /**
     * Expiry handed to every Redis put and expire call for token entries, 300 unless
     * token.valid.time is set; its unit is whatever DisplayRedisUtilService applies.
     */
    @Value("${token.valid.time:300}")
    private Integer tokenValidTime;

    /**
     * Both SSO endpoints default to null when unset; the SSO lookups then fail inside their try
     * blocks and return null.
     */
    @Value("${sso.checktoken.service:#{null}}")
    private String checkTokenUrl;

    @Value("${sso.userinfo.service:#{null}}")
    private String userInfoUrl;

    @Value("${sso.param.channelcode:coms}")
    private String ssoChannelCode;

    @Value("${token.login.url:#{null}}")
    private String loginPageUrl;

    LoginServiceImpl() throws Exception {
    }

    @Override
    public UserInfo login(LoginRequest loginRequest) {
        //对提交的密码进行加密
        loginRequest.setPassWord(PasswordCipherUtil.encryptEncode(loginRequest.getPassWord()));
        //查询是否有用户
        List<UserInfo> list = loginDao.login(loginRequest);
        // A wrong name or password yields no rows and the caller gets null; when several rows
        // match, only the first is used.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        UserInfo userInfo = list.get(0);
        //根据用户信息生成token进行记录
        String token = UUID.randomUUID().toString().replace("-", "");
        String tokenKey = "token_" + token;
        // The JSON is written before the login page URL and token are set on the object, so those
        // two values are not taken from this call into the cached copy.
        redisUtilService.put(tokenKey, JSON.toJSONString(userInfo), tokenValidTime);
        userInfo.setLoginPageUrl(loginPageUrl);
        userInfo.setAccessToken(token);
        return userInfo;
    }

    @Override
    public CommonResponse<Void> modifyPassWord(String oldPassWord, String newPassWord) {
        //获取当前登录人信息
        HttpSession httpSession = ServletManager.getSession();
        // Both values come from the HTTP session and must have been stored there at login; the
        // casts assume String values.
        String userId = (String) httpSession.getAttribute("userId");
        String userLoginName = (String) httpSession.getAttribute("userLoginName");
        //判断原密码是否正确
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setUserName(userLoginName);
        loginRequest.setPassWord(PasswordCipherUtil.encryptEncode(oldPassWord));
        // The old password is checked by running the same name-and-encoded-password query that
        // login uses.
        List<UserInfo> list = loginDao.login(loginRequest);
        if (CollectionUtils.isEmpty(list)) {
            return CommonResponse.fail("原密码错误");
        }
        JMap params = new JsonMap();
        params.put("userId", userId);
        params.put("passWord", PasswordCipherUtil.encryptEncode(newPassWord));
        int num = loginDao.modifyPassWord(params);
        // A count of 0 means no row with that userId was updated, reported as a failure.
        return num == 0 ? CommonResponse.fail("密码修改失败") : CommonResponse.success();
    }

    @Override
    public UserInfo getUserInfoById(String userId, String userLoginName) {
        // Either key alone is enough; getAndUpdateUserInfoByToken and checkUserInfoByToken pass
        // only the login name.
        if (StringUtils.isEmpty(userId) && StringUtils.isEmpty(userLoginName)) {
            return null;
        }
        JMap params = new JsonMap();
        params.put("userId", userId);
        params.put("userLoginName", userLoginName);
        List<UserInfo> list = loginDao.getUserInfoList(params);
        return CollectionUtils.isEmpty(list) ? null : list.get(0);
    }

    @Override
    public List<UserInfo> getUserInfoListByIds(List<String> userIdList) {
        if (CollectionUtils.isEmpty(userIdList)) {
            // An empty or null id list returns a new empty list without querying the database.
            return new ArrayList<>();
        }
        JMap params = new JsonMap();
        params.put("userIdList", userIdList);
        return loginDao.getUserInfoList(params);
    }

    @Override
    public List<UserInfo> getUserInfoList(String userName, String isMobile) {
        JMap params = new JsonMap();
        // The name goes through MysqlQueryUtil.escapeWildcardCharacters before it is put into the
        // query parameters.
        params.put("userName", MysqlQueryUtil.escapeWildcardCharacters(userName));
        params.put("isMobile", isMobile);
        return loginDao.getUserInfoList(params);
    }

    @Override
    public UserInfo checkUserInfoByToken(String accessToken) {
        if (StringUtils.isBlank(accessToken)) {
            log.error("token为空");
            return null;
        }
        //根据token查询用户信息
        String tokenKey = "token_" + accessToken;
        // Redis is checked first; only a missing or empty value goes on to SSO.
        String userInfoString = redisUtilService.get(tokenKey);
        if (StringUtils.isNotEmpty(userInfoString)) {
            // 从redis中获取用户信息
            UserInfo userInfo = JSONObject.parseObject(userInfoString, UserInfo.class);
            // 用户登录时，为提高效率，减少请求SSO验证token次数，需延长token过期时间
            redisUtilService.expire(tokenKey, tokenValidTime);
            // This path returns the cached user without setting loginPageUrl or accessToken,
            // unlike getAndUpdateUserInfoByToken.
            return userInfo;
        } else {
            // 使用SSO验证token，获得登录名称
            String userLoginName = getUserLoginNameBySSO(accessToken);
            if (StringUtils.isEmpty(userLoginName)) {
                log.info("无效的token，需重新登录");
                return null;
            }
            // Only users already in the local table are accepted; SSO profile data is not fetched
            // on this path.
            UserInfo userInfo = getUserInfoById(null, userLoginName);
            if (userInfo == null) {
                //SSO用户没有在IPU-SERVER表中维护，打印日志便于问题排查
                log.info("未获取到登录者的信息：userLoginName = " + userLoginName);
                return null;
            }
            // 缓存token
            redisUtilService.put(tokenKey, JSON.toJSONString(userInfo), tokenValidTime);
            return userInfo;
        }
    }

    @Override
    public UserInfo getAndUpdateUserInfoByToken(String accessToken) {
        //根据token查询用户信息
        if (StringUtils.isBlank(accessToken)) {
            log.error("token为空");
            return null;
        }
        String tokenKey = "token_" + accessToken;
        String userInfoString = redisUtilService.get(tokenKey);
        if (StringUtils.isNotEmpty(userInfoString)) {
            // 从redis中获取用户信息
            UserInfo userInfo = JSONObject.parseObject(userInfoString, UserInfo.class);
            // 用户登录时，为提高效率，减少请求SSO验证token次数，需延长token过期时间
            redisUtilService.expire(tokenKey, tokenValidTime);
            // The URL and token are set on each return path because the cached JSON may not carry
            // them.
            userInfo.setLoginPageUrl(loginPageUrl);
            userInfo.setAccessToken(accessToken);
            return userInfo;
        }

        // 使用SSO验证token，获得登录名称
        String userLoginName = getUserLoginNameBySSO(accessToken);
        if (StringUtils.isEmpty(userLoginName)) {
            log.info("无效的token，需重新登录");
            return null;
        }

        // 通过SSO验证后，获得用户 + token 信息
        JSONObject userInfoJsonObject = getUserInfoBySSO(accessToken, userLoginName);
        // If the SSO profile call fails, the method falls back to the locally stored user, if one
        // exists, rather than rejecting a token that SSO accepted.
        if (userInfoJsonObject == null) {
            // SSO用户信息不存在或失败，使用该用户在表中已维护的账号登录
            log.info("SSO的用户信息不存在或失败，使用已维护的用户信息：userLoginName = " + userLoginName);
            UserInfo userInfo = getUserInfoById(null, userLoginName);
            if (userInfo == null) {
                log.info("未获取到登录者的信息：userLoginName = " + userLoginName);
                return null;
            }
            // 缓存token
            redisUtilService.put(tokenKey, JSON.toJSONString(userInfo), tokenValidTime);
            userInfo.setLoginPageUrl(loginPageUrl);
            userInfo.setAccessToken(accessToken);
            return userInfo;
        }

        UserInfo userInfo = getUserInfoById(null, userLoginName);
        if (userInfo == null) {
            //SSO用户没有在IPU-SERVER表中维护,需要单独添加该用户
            log.debug("新增用户信息");
            userInfo = new UserInfo();
            // A new user is built from the SSO fields STAFFID, STAFFNAME and MOBILEPHONE; the id
            // returned by the insert becomes its userId.
            userInfo.setUserLoginName(userInfoJsonObject.getString("STAFFID"));
            userInfo.setUserName(userInfoJsonObject.getString("STAFFNAME"));
            userInfo.setUserMobile(userInfoJsonObject.getString("MOBILEPHONE"));
            String userId = loginDao.insertUserInfo(userInfo);
            userInfo.setUserId(userId);
        } else {
            //SSO用户在IPU-SERVER表中已维护的，同时更新用户信息
            log.debug("更新用户信息");
            // For an existing user, the name and mobile are overwritten with the SSO values and
            // written back; the login name is left as stored.
            userInfo.setUserName(userInfoJsonObject.getString("STAFFNAME"));
            userInfo.setUserMobile(userInfoJsonObject.getString("MOBILEPHONE"));
            loginDao.modifyUserInfo(userInfo);
        }
        // 缓存token
        redisUtilService.put(tokenKey, JSON.toJSONString(userInfo), tokenValidTime);
        userInfo.setLoginPageUrl(loginPageUrl);
        userInfo.setAccessToken(accessToken);
        return userInfo;
    }


    /**
     * 使用SSO验证token，获得登录名称
     */
    private String getUserLoginNameBySSO(String accessToken) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", accessToken);
            params.put("channelCode", ssoChannelCode);
            log.debug("login checkToken Url = " + checkTokenUrl);
            String resultStr = HttpServiceUtil.sendPost(checkTokenUrl, params, Charset.forName("UTF-8"));
            log.debug("登录SSO验证响应：" + resultStr);
            JSONObject resultJsonObject = JSONObject.parseObject(resultStr);
            // A response without a "data" field fails before its code is checked, so an error with
            // no data logs only "response is null".
            if (resultJsonObject == null || resultJsonObject.get("data") == null) {
                log.error("登录SSO验证失败：  response is null");
                return null;
            }
            String resultCode = resultJsonObject.getString("code");
            // Either "200" or "0" counts as success; any other code, or no code, fails and the
            // "msg" field is logged.
            if (!"200".equals(resultCode) && !"0".equals(resultCode)) {
                log.error("登录SSO验证失败：" + resultJsonObject.getString("msg"));
                return null;
            }
            JSONObject dataJsonObject = resultJsonObject.getJSONObject("data");
            // The SSO "userId" field is used as the local login name in the token checks.
            return dataJsonObject.getString("userId");

        } catch (Exception e) {
            log.error("登录SSO验证异常：" + e.getMessage());
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 获取SSO用户信息
     */
    private JSONObject getUserInfoBySSO(String accessToken, String userLoginName) {

        try {
            // 调接口获取用户信息
            String ssoUrl = userInfoUrl + userLoginName + "?token=" + accessToken;
            log.debug("获取SSO用户信息：url = " + userInfoUrl + userLoginName);
            String resultStr = HttpServiceUtil.sendGet(ssoUrl, Charset.forName("UTF-8"));
            log.debug("获取SSO用户信息响应：" + resultStr);
            JSONObject resultJsonObject = JSONObject.parseObject(resultStr);
            if (resultJsonObject == null) {
                log.error("获取SSO用户信息失败：  response is null");
                return null;
            }
            // A missing "success" field is not a failure; only an explicit false stops here, with
            // "info" logged.
            if (resultJsonObject.get("success") != null && !resultJsonObject.getBooleanValue("success")) {
                log.error("获取SSO用户信息失败：" + resultJsonObject.getString("info"));
                return null;
            }
            // A response counts as a profile only if it carries STAFFID, which is later used as
            // the new user's login name.
            if (resultJsonObject.get("STAFFID") != null) {
                return resultJsonObject;
            }
            log.error("获取SSO用户信息失败：STAFFID is null");
            return null;

        } catch (Exception e) {
            log.error("获取SSO用户信息异常：" + e.getMessage());
            e.printStackTrace();
            return null;
        }

    }


    @Override
    public boolean unlogin(String accessToken) {
        try {
            //根据token删除用户信息缓存
            String tokenKey = "token_" + accessToken;
            // Deleting a key that is not present still returns true; false comes only from an
            // exception thrown by the Redis call.
            redisUtilService.delete(tokenKey);
            return true;
        } catch (Exception e) {
            log.error(e.getMessage());
            return false;
        }
    }


    @Override
    public String getLoginPageUrl() {
        return loginPageUrl;
    }


}
