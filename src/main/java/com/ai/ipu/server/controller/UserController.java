/*
 * Serves actions for a signed-in user under /user, all behind the session interceptor. Logout
 * reads the token from the accessToken header. The other endpoints read loose fields from a
 * JSONObject in the envelope's data and hand them to LoginService. Password change returns the
 * service's own CommonResponse unchanged, so the service decides both the outcome and the message.
 */
package com.ai.ipu.server.controller;

import com.ai.ipu.server.model.requestbean.CommonRequest;
import com.ai.ipu.server.model.responsebean.CommonResponse;
import com.ai.ipu.server.model.responsebean.UserInfo;
import com.ai.ipu.server.service.LoginService;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The signed-in user's jobs: log out, change password, look up users.
 */
@RestController
@RequestMapping("/user")
public class UserController {

    @Autowired
    private LoginService loginService;

    @PostMapping("/logout")
    public CommonResponse<Void> logout(@RequestHeader("accessToken") String accessToken) {
        // The boolean from unlogin picks between success with no data and a failure with a
        // message.
        return loginService.unlogin(accessToken) ? CommonResponse.success() : CommonResponse.fail("退出登录失败");
    }

    /**
     * data: oldPassWord, newPassWord
     */
    @PostMapping("/modifyPassWord")
    public CommonResponse<Void> modifyPassWord(@RequestBody CommonRequest<JSONObject> request) {
        // Only the two password strings are passed, with no user id or token. A missing key
        // arrives as null.
        return loginService.modifyPassWord(request.getData().getString("oldPassWord"),
                request.getData().getString("newPassWord"));
    }

    /**
     * data: userId or userLoginName
     */
    @PostMapping("/getUserInfoById")
    public CommonResponse<UserInfo> getUserInfoById(@RequestBody CommonRequest<JSONObject> request) {
        // Both keys are read and either may be null. Which one the service matches on is up to the
        // service.
        UserInfo userInfo = loginService.getUserInfoById(request.getData().getString("userId"),
                request.getData().getString("userLoginName"));
        return userInfo == null ? CommonResponse.fail("用户不存在") : CommonResponse.success(userInfo);
    }

    /**
     * data: userName, isMobile
     */
    @PostMapping("/getUserInfoList")
    public CommonResponse<List<UserInfo>> getUserInfoList(@RequestBody CommonRequest<JSONObject> request) {
        // isMobile is passed as a string, not a boolean, and the list comes back unpaged.
        return CommonResponse.success(loginService.getUserInfoList(request.getData().getString("userName"),
                request.getData().getString("isMobile")));
    }
}
