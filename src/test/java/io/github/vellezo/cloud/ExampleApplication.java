/*
 * Runs a test web application that calls itself: /relay invokes its own /token endpoint through a
 * Feign client pointed at localhost:8080, and /token echoes back the X_AUTH_TOKEN header it
 * received, so the reply shows what the client's configured interceptor sent.
 */
package io.github.vellezo.cloud;

import io.github.vellezo.cloud.feign.ApplyAuthHeaderInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RestController;

@SpringCloudApplication
@EnableFeignClients
@RestController
public class ExampleApplication {

    @FeignClient(name = "self", url = "http://localhost:8080", configuration = ApplyAuthHeaderInterceptor.class)
    interface Self {
        @GetMapping("/token")
        String token();
    }

    @Autowired
    private Self self;

    /**
     * Without an X_AUTH_TOKEN header the parameter defaults to "none", so a missing header still
     * gets a reply.
     */
    @GetMapping("/token")
    public String token(@RequestHeader(value = "X_AUTH_TOKEN", defaultValue = "none") String token) {
        return token;
    }

    @GetMapping("/relay")
    public String relay() {
        return self.token();
    }

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
