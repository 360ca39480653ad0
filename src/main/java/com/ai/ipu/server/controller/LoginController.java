/*
 * Handles the two paths the session interceptor skips. POST /login checks credentials through
 * LoginService and returns the user. /login/userInfo finds the user that a token belongs to. In
 * both, a null from the service becomes a failure response with a message.
 */
package com.ai.ipu.server.controller;

import com.ai.ipu.server.model.requestbean.CommonRequest;
import com.ai.ipu.server.model.requestbean.LoginRequest;
import com.ai.ipu.server.model.responsebean.CommonResponse;
import com.ai.ipu.server.model.responsebean.UserInfo;
import com.ai.ipu.server.service.LoginService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Paths open without a token: log in, and the user of a sign-in token.
 */
@RestController
@RequestMapping("/login")
public class LoginController {

    @Autowired
    private LoginService loginService;

    @PostMapping
    public CommonResponse<UserInfo> login(@RequestBody CommonRequest<LoginRequest> request) {
        // One null result covers every rejected login, and the response gives the same message
        // whatever the cause.
        UserInfo userInfo = loginService.login(request.getData());
        return userInfo == null ? CommonResponse.fail("用户名或密码错误") : CommonResponse.success(userInfo);
    }

    @PostMapping("/userInfo")
    public CommonResponse<UserInfo> userInfo(@RequestHeader(value = "accessToken", required = false) String accessToken) {
        // A null user from the get-and-update call is answered with a failure message about the
        // token.
        UserInfo userInfo = loginService.getAndUpdateUserInfoByToken(accessToken);
        return userInfo == null ? CommonResponse.fail("无效的token") : CommonResponse.success(userInfo);
    }
}
