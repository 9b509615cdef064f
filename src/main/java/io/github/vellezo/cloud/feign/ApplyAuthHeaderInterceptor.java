/*
 * Copies an auth token from the incoming servlet request onto each outgoing Feign request. The
 * X_AUTH_TOKEN header is preferred, and the X_AUTH_COOKIE cookie value is the fallback. The
 * request is read from the current thread, so tokens are forwarded only when a request is bound to
 * it.
 */
package io.github.vellezo.cloud.feign;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import io.github.vellezo.core.util.OptionalUtils;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.util.WebUtils;

public class ApplyAuthHeaderInterceptor implements RequestInterceptor {

    private static final Logger log = LoggerFactory.getLogger(ApplyAuthHeaderInterceptor.class);


    /**
     * Called for every request. Add data using methods on the supplied {@link RequestTemplate}.
     */
    @Override
    public void apply(RequestTemplate requestTemplate) {
        RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
        if (null == requestAttributes) {

            // No request is bound to this thread, so the outgoing request is left without a token.
            return;
        }

        ServletRequestAttributes attributes = (ServletRequestAttributes) requestAttributes;
        HttpServletRequest request = attributes.getRequest();

        String headerAuth = request.getHeader("X_AUTH_TOKEN");
        if (!StringUtils.isEmpty(headerAuth)) {
            requestTemplate.header("X_AUTH_TOKEN", headerAuth);
        } else {

            // The lookup is passed as a lambda because getCookie returns null when the cookie is
            // absent.
            String cookieAuth = OptionalUtils.getOrElse(() -> WebUtils.getCookie(request, "X_AUTH_COOKIE").getValue());
            if (!StringUtils.isEmpty(cookieAuth)) {
                requestTemplate.header("X_AUTH_TOKEN", cookieAuth);
            }
        }
    }
}
