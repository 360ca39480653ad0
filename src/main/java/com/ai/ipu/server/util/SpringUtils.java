/*
 * Keeps the Spring application context in a static field once Spring hands it over. This lets
 * static getBean calls resolve beans by name from code that Spring does not wire.
 */
package com.ai.ipu.server.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Bean look-up for code that Spring does not build.
 */
@Component
public class SpringUtils implements ApplicationContextAware {

    /**
     * The field stays null until Spring calls setApplicationContext, so getBean called before then
     * throws a NullPointerException.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        applicationContext = context;
    }

    public static Object getBean(String name) {
        return applicationContext.getBean(name);
    }
}
