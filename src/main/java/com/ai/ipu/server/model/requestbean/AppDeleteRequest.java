/*
 * Input for deleting an application: which record to remove plus a verification code string. The
 * code is stored only; it is not checked in this class.
 */
package com.ai.ipu.server.model.requestbean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "删除应用的请求参数", description = "删除应用的请求参数")
public class AppDeleteRequest implements Serializable {

    /** 序列化ID */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "应用记录ID", notes = "应用记录ID")
    private Long appRecId;

    @ApiModelProperty(value = "验证码", notes = "验证码")
    private String verifyCode;

    public Long getAppRecId() {
        return appRecId;
    }

    public void setAppRecId(Long appRecId) {
        this.appRecId = appRecId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

}
