/*
 * Wraps each API result in one envelope made of a result code, a message, a data payload and a
 * record count, written under the uppercase X_ key names. Static factories build the common cases.
 * success sets code 0 and message OK and takes the record count from the payload type, fail sets
 * code 1 with the given message, and failLogin sets code 401 with the login URL as data. toString
 * renders the envelope as JSON through fastjson.
 */
package com.ai.ipu.server.model.responsebean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.util.TypeUtils;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.github.pagehelper.Page;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(value = "响应参数 ", description = "统一的响应参数")
public class CommonResponse<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These are the codes written into X_RESULTCODE: 0 for success, 1 for an ordinary failure, and
	 * 401 when a login is needed.
	 */
	private static final String SUCCESS_CODE = "0";
	private static final String SUCCESS_MSG = "OK";
	private static final String FAIL_CODE = "1";
	private static final String FAIL_LOGIN_CODE = "401";

	/**
	 * 响应编码
	 */
	@ApiModelProperty(value = "响应编码(0成功，非0失败，401未登录)", notes = "0成功，非0失败，401未登录")
	@JSONField(name = "X_RESULTCODE")
	@JsonProperty(value = "X_RESULTCODE")
	private String X_RESULTCODE;
	/**
	 * 响应消息内容
	 */
	@ApiModelProperty(value = "响应消息内容", notes = "响应出错时返回具体错误信息，成功则返回”OK”")
	@JSONField(name = "X_RESULTINFO")
	@JsonProperty(value = "X_RESULTINFO")
	private String X_RESULTINFO;
	/**
	 * 返回参数，结果集、 执行结果的个数 、 对应的主键
	 */
	@ApiModelProperty(value = "返回参数", notes = "结果集、 执行结果的个数 、 对应的主键")
	@JSONField(name = "X_RESULDATA")
	@JsonProperty(value = "X_RESULDATA")
	private T X_RESULDATA;
	/**
	 * 分页查询时的总条数、有返回对象时为1、无返回对象时为空
	 */
	@ApiModelProperty(value = "总条数", notes = "分页查询时的总条数、有返回对象时为1、无返回对象时为空")
	@JSONField(name = "X_RECORDNUM")
	@JsonProperty(value = "X_RECORDNUM")
	private Integer X_RECORDNUM;

	/**
	 * The key name is repeated on the getter so that fastjson and Jackson write X_RESULTCODE
	 * instead of a name derived from the method name.
	 */
	@JSONField(name = "X_RESULTCODE")
	@JsonProperty(value = "X_RESULTCODE")
	public String getX_RESULTCODE() {
		return X_RESULTCODE;
	}

	public void setX_RESULTCODE(String x_RESULTCODE) {
		X_RESULTCODE = x_RESULTCODE;
	}
	@JSONField(name = "X_RESULTINFO")
	@JsonProperty(value = "X_RESULTINFO")
	public String getX_RESULTINFO() {
		return X_RESULTINFO;
	}

	public void setX_RESULTINFO(String x_RESULTINFO) {
		X_RESULTINFO = x_RESULTINFO;
	}

	@JSONField(name = "X_RESULDATA")
	@JsonProperty(value = "X_RESULDATA")
	public T getX_RESULDATA() {
		return X_RESULDATA;
	}

	public void setX_RESULDATA(T x_RESULDATA) {
		X_RESULDATA = x_RESULDATA;
	}
	@JSONField(name = "X_RECORDNUM")
	public Integer getX_RECORDNUM() {
		return X_RECORDNUM;
	}

	public void setX_RECORDNUM(Integer x_RECORDNUM) {
		X_RECORDNUM = x_RECORDNUM;
	}

	/**
	 * This no-argument constructor leaves all four fields null, which lets a deserializer create
	 * the bean before calling the setters.
	 */
	public CommonResponse() {
	}

	/**
	 * Data and record count are left null.
	 */
	public CommonResponse(String x_RESULTCODE, String x_RESULTINFO) {
		X_RESULTCODE = x_RESULTCODE;
		X_RESULTINFO = x_RESULTINFO;
	}

	public CommonResponse(String x_RESULTCODE, String x_RESULTINFO, T x_RESULDATA, Integer x_RECORDNUM) {
		X_RESULTCODE = x_RESULTCODE;
		X_RESULTINFO = x_RESULTINFO;
		X_RESULDATA = x_RESULDATA;
		X_RECORDNUM = x_RECORDNUM;
	}

	/**
	 * 返回成功消息
	 * @return CommonResponse
	 */
	public static CommonResponse<Void> success() {
		return new CommonResponse<>(SUCCESS_CODE, SUCCESS_MSG);
	}

	/**
	 * 返回成功消息
	 * @param <T>
	 * @param data 数据对象
	 * @return CommonResponse
	 */
	public static <T> CommonResponse<T> success(T data) {
		// Any non-null object counts as one record, so a single AppVersionInfo gives X_RECORDNUM
		// 1, while a null payload gives null, not 0. A List whose static type is Object also lands
		// here and counts as 1.
		Integer x_RECORDNUM = data != null ? 1 : null;
		return new CommonResponse<>(SUCCESS_CODE, SUCCESS_MSG, data, x_RECORDNUM);
	}

	/**
	 * 返回成功消息
	 * @param list 数据列表
	 * @return CommonResponse
	 */
	public static <T> CommonResponse<List<T>> success(List<T> list) {
		// Java picks this overload over success(T) when the argument's static type is a List. The
		// count is the list size, so 3 items give 3, an empty list gives 0 and null gives null.
		Integer x_RECORDNUM = list != null ? list.size() : null;
		return new CommonResponse<>(SUCCESS_CODE, SUCCESS_MSG, list, x_RECORDNUM);
	}

	/**
	 * 返回成功消息
	 * @param page 分页数据
	 * @param <T>
	 * @return CommonResponse
	 */
	public static <T> CommonResponse<Page<T>> success(Page<T> page) {
		// PageHelper's Page is a List, so this more specific overload wins for Page arguments. It
		// reports the total across all pages from getTotal rather than the current page size, so a
		// page of 10 rows out of 57 matches gives 57. The long total is narrowed to an Integer.
		Integer x_RECORDNUM = page != null ? TypeUtils.castToInt(page.getTotal()) : null;

		return new CommonResponse<>(SUCCESS_CODE, SUCCESS_MSG, page, x_RECORDNUM);
	}

	/**
	 * 返回成功消息
	 * @param <T>
	 * @param total 总条数
	 * @param list 数据列表
	 * @return CommonResponse
	 */
	public static <T> CommonResponse success(int total, List<T> list) {
		// The return type is raw, and the caller supplies the total. The total may therefore
		// differ from list.size(), for example one page of rows together with the full match
		// count.
		return new CommonResponse<>(SUCCESS_CODE, SUCCESS_MSG, list, total);
	}

	/**
	 * 返回失败消息
	 * @return CommonResponse
	 */
	public static <T> CommonResponse<T> fail(String resultMsg) {
		// Data and record count stay null, so only the code 1 and the message describe the
		// failure.
		return new CommonResponse<>(FAIL_CODE, resultMsg);
	}

	/**
	 * 跳转登录
	 * @param loginUrl 
	 * @return
	 */
	public static CommonResponse<String> failLogin(String loginUrl) {
		// The login URL is carried as the payload, with a record count of 0.
		return new CommonResponse<>(FAIL_LOGIN_CODE, "未登录", loginUrl, 0);
	}

	/**
	 * The JSON form, as the services parse it back into a JSONObject.
	 */
	@Override
	public String toString() {
		// fastjson uses the JSONField names, so the keys appear as X_RESULTCODE, X_RESULTINFO,
		// X_RESULDATA and X_RECORDNUM. By default it leaves out null fields, such as the data of a
		// fail response.
		return JSON.toJSONString(this);
	}

}
