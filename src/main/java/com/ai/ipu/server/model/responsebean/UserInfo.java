/*
 * Carries a user's profile out of LoginService: identifiers, names, mobile number, a login page
 * URL, and an access token. The token is the value the guarded endpoints read from the accessToken
 * header. Plain getters and setters only.
 */
package com.ai.ipu.server.model.responsebean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigInteger;

@ApiModel(value = "用户信息", description = "用户信息")
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * hidden keeps the database key out of the API documentation only.
	 */
	@ApiModelProperty(hidden = true)
	private BigInteger pkUserIdRec;
	/**
	 * userId and userLoginName are the two keys that getUserInfoById accepts when looking a user
	 * up.
	 */
	@ApiModelProperty(value = "用户ID", notes = "用户ID")
	private String userId;
	@ApiModelProperty(value = "用户名称", notes = "用户名称")
	private String userName;
	@ApiModelProperty(value = "登录名", notes = "登录名")
	private String userLoginName;
	@ApiModelProperty(value = "手机号", notes = "手机号")
	private String userMobile;
	/**
	 * LoginService also exposes getLoginPageUrl on its own, outside this bean.
	 */
	@ApiModelProperty(value = "登录页地址", notes = "登录页地址")
	private String loginPageUrl;
	/**
	 * Filled in the response to login, so the client can send it back in the accessToken header on
	 * guarded paths.
	 */
	@ApiModelProperty(value = "访问令牌", notes = "访问令牌")
	private String accessToken;

	public BigInteger getPkUserIdRec() {
		return pkUserIdRec;
	}

	public void setPkUserIdRec(BigInteger pkUserIdRec) {
		this.pkUserIdRec = pkUserIdRec;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserLoginName() {
		return userLoginName;
	}

	public void setUserLoginName(String userLoginName) {
		this.userLoginName = userLoginName;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getLoginPageUrl() {
		return loginPageUrl;
	}

	public void setLoginPageUrl(String loginPageUrl) {
		this.loginPageUrl = loginPageUrl;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
