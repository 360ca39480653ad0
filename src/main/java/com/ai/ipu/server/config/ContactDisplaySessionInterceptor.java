/*
 * Gatekeeps requests on an accessToken header. When the header is absent, or the login service
 * cannot resolve it to a user, the interceptor writes a JSON login-failure body carrying the login
 * page URL with status 200 and stops the chain. Otherwise it copies the user's id, name, login
 * name and mobile into the session and lets the handler run.
 */
package com.ai.ipu.server.config;

import com.ai.ipu.restful.web.ServletManager;
import com.ai.ipu.server.model.responsebean.CommonResponse;
import com.ai.ipu.server.model.responsebean.UserInfo;
import com.ai.ipu.server.service.LoginService;
import com.ai.ipu.server.util.SpringUtils;
import com.alibaba.fastjson.JSON;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class ContactDisplaySessionInterceptor extends HandlerInterceptorAdapter {

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

		// 登录拦截验证，若未登录则返回登录页面地址

		String accessToken = request.getHeader("accessToken");
		// The login service is looked up by bean name on every call rather than injected, so a
		// bean named loginServiceImpl must exist in the context.
		LoginService loginService = (LoginService) SpringUtils.getBean("loginServiceImpl");
		// 判断请求中是否带有accessToken
		if(StringUtils.isEmpty(accessToken)) {
			// 校验失败，以200状态返回登录页地址
			response.setStatus(HttpStatus.OK.value());
			response.setContentType("application/json");
			response.getWriter().write(JSON.toJSONString(CommonResponse.failLogin(loginService.getLoginPageUrl())));
			// Returning false after writing the body tells Spring not to invoke the handler, so
			// the client receives only this failure JSON.
			return false;
		}
		// 根据accessToken校验用户信息
		UserInfo userInfo = loginService.checkUserInfoByToken(accessToken);
		if (userInfo == null) {
			// 校验失败，以200状态返回登录页地址
			response.setStatus(HttpStatus.OK.value());
			response.setContentType("application/json");
			response.getWriter().write(JSON.toJSONString(CommonResponse.failLogin(loginService.getLoginPageUrl())));
			return false;
		}
		// 用户校验成功后将用户信息存放入会话中
		HttpSession httpSession = ServletManager.getSession();
		// These four attribute names are what later code must read back from the session to find
		// the current user.
		httpSession.setAttribute("userId", userInfo.getUserId());
		httpSession.setAttribute("userName", userInfo.getUserName());
		httpSession.setAttribute("userLoginName", userInfo.getUserLoginName());
		httpSession.setAttribute("userMobile", userInfo.getUserMobile());

		return true;
	}
}
