/*
 * Wraps every controller call so that an exception becomes a failed CommonResponse, logged with
 * its cause, instead of propagating to the client.
 */
package com.ai.ipu.server.config;

import com.ai.ipu.basic.log.ILogger;
import com.ai.ipu.basic.log.IpuLoggerFactory;
import com.ai.ipu.basic.util.IpuBaseException;
import com.ai.ipu.server.model.responsebean.CommonResponse;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * 指定所有controller方法抛出异常降级，导出的为CommonResponse预置失败的对象
 *
 */
@Order(0)
@Aspect
@Component
public class ResponseAspect {
	
	private static final ILogger logger = IpuLoggerFactory.createLogger(ResponseAspect.class);
	
	/**
	 * Matches every method of classes directly in the controller package; classes in its
	 * subpackages are not covered.
	 */
	@Pointcut("execution(* com.ai.ipu.server.controller.*.*(..))")
	private void point() {
	}
	
	@Around("point()")
	public CommonResponse transform(ProceedingJoinPoint jp) throws Throwable {
		CommonResponse result = null;
		try {
			// A controller returning something other than CommonResponse fails this cast with a
			// ClassCastException, which the general clause turns into the "请求执行失败" response.
			result = (CommonResponse) jp.proceed();
		} catch (IpuBaseException e) {
			logger.error("自定义错误", e);
			result = CommonResponse.fail(e.getMessage());
		} catch (NullPointerException e) {
			logger.error("NullPointerException", e);
			result = CommonResponse.fail("空指针");
		} catch (Exception e) {
			logger.error("其他异常", e);
			result = CommonResponse.fail("请求执行失败");
		}
		
		return result;
	}
}
