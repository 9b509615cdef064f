/*
 * Runs the example application on its defined port and checks which auth value the Feign client
 * forwards to /token as the current request changes.
 */
package io.github.vellezo.cloud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class ExampleApplicationTest {

    @Autowired
    private ExampleApplication.Self self;

    @Test
    void carriesTheServedRequestsToken() {
        // No request is bound to this thread yet, so /token answers its default.
        assertEquals("none", self.token());
        MockHttpServletRequest request = new MockHttpServletRequest();
        // Binds the mock request to this thread; with neither cookie nor header, the reply is
        // still the default.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        assertEquals("none", self.token());
        request.setCookies(new Cookie("X_AUTH_COOKIE", "xyz"));
        assertEquals("xyz", self.token());
        request.addHeader("X_AUTH_TOKEN", "abc");
        assertEquals("abc", self.token());
    }
}
