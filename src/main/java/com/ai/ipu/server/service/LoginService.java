/*
 * Declares login, password change, user lookups, and token handling. The token methods come in
 * three forms: a check, a lookup with update, and logout.
 */
package com.ai.ipu.server.service;

import com.ai.ipu.server.model.requestbean.LoginRequest;
import com.ai.ipu.server.model.responsebean.CommonResponse;
import com.ai.ipu.server.model.responsebean.UserInfo;

import java.util.List;

/**
 * 登录与用户
 */
public interface LoginService {

    UserInfo login(LoginRequest loginRequest);

    /**
     * Returns a complete response envelope rather than bare data, and the controller sends that
     * envelope on unchanged.
     */
    CommonResponse<Void> modifyPassWord(String oldPassWord, String newPassWord);

    UserInfo getUserInfoById(String userId, String userLoginName);

    List<UserInfo> getUserInfoListByIds(List<String> userIdList);

    List<UserInfo> getUserInfoList(String userName, String isMobile);

    /**
     * A separate call from getAndUpdateUserInfoByToken below; /login/userInfo uses the
     * get-and-update form.
     */
    UserInfo checkUserInfoByToken(String accessToken);

    UserInfo getAndUpdateUserInfoByToken(String accessToken);

    /**
     * Returns whether logout succeeded, and the controller turns false into a failure message.
     */
    boolean unlogin(String accessToken);

    String getLoginPageUrl();
}
