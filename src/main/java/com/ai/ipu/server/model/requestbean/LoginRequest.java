/*
 * Carries the user name and password that POST /login reads from the envelope's data. The Swagger
 * annotations only describe the two fields in the API documentation.
 */
package com.ai.ipu.server.model.requestbean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "登录请求", description = "登录请求")
public class LoginRequest implements Serializable {
	/**
	 * Fixed at 1, so Java serialization compares against a stable value instead of one computed
	 * from the class.
	 */
	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value = "用户名", notes = "用户名")
	private String userName;
	@ApiModelProperty(value = "密码", notes = "密码")
	private String passWord;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
}
