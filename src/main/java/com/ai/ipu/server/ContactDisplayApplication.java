/*
 * Boots the Spring Boot application and, acting as its MVC configurer, registers one session
 * interceptor that checks every incoming request except those under the login paths.
 */
package com.ai.ipu.server;

import com.ai.ipu.server.config.ContactDisplaySessionInterceptor;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Starts the service; every path but the login ones needs a valid accessToken header.
 */
@SpringBootApplication
public class ContactDisplayApplication implements WebMvcConfigurer {

    /**
     * SpringApplication scans this package and its subpackages, which is how the controllers and
     * services below are found.
     */
    public static void main(String[] args) {
        SpringApplication.run(ContactDisplayApplication.class, args);
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(new ContactDisplaySessionInterceptor()).addPathPatterns("/**").excludePathPatterns("/login/**");
    }
}
