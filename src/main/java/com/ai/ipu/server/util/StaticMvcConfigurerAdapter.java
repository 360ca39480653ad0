/*
 * Registers a Spring MVC static-resource handler that serves files from the location given by the
 * file_folder property, under the URL pattern given by file_url.
 */
package com.ai.ipu.server.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.springframework.web.servlet.resource.ContentVersionStrategy;
import org.springframework.web.servlet.resource.VersionResourceResolver;

@Configuration
public class StaticMvcConfigurerAdapter implements WebMvcConfigurer {
    private final static Logger log = LoggerFactory.getLogger(StaticMvcConfigurerAdapter.class);

    /**
     * Without the property, the value is the literal "Empty", which is then registered as-is as a
     * location or pattern.
     */
    @Value("${file_folder:Empty}")
    private String fileFolder;

    @Value("${file_url:Empty}")
    private String fileUrl;

    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        VersionResourceResolver versionResourceResolver = new VersionResourceResolver();
        versionResourceResolver.addVersionStrategy(new ContentVersionStrategy(), "/**");
        log.debug("imageUrl : " + fileUrl + "\n"+" imagePath: "+ fileFolder);
        registry.addResourceHandler(fileUrl).addResourceLocations(fileFolder);
        WebMvcConfigurer.super.addResourceHandlers(registry);
    }
}
