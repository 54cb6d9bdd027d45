/*
 * Servlet filter that passes a request down the chain when its context-relative path contains
 * "/busi/", and otherwise redirects it to a static location built from the "prefix" and "shared"
 * init parameters; doFilter relies on init having set both fields.
 */
package com.ixroza.filter.dev;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StaticFilter implements Filter {
	private String prefix;
	
	private String shared;

	private final String SHARED = "/shared";
	
	private final Logger log = LoggerFactory.getLogger(StaticFilter.class);
	
	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest req = (HttpServletRequest)request;
		// Strips the context path, so with context "/app" the URI "/app/shared/a.css" becomes
		// "/shared/a.css".
		String url = req.getRequestURI().substring(req.getContextPath().length());
		// Anything outside "/busi/" is redirected to the configured static locations
		if(url.indexOf("/busi/") == -1){
			if(url.startsWith(SHARED)){
				// Swaps the "/shared" segment for the shared base, e.g. base "/s" turns
				// "/shared/a.css" into "/s/a.css".
				url = shared + url.substring(SHARED.length());
			}else{
				url = prefix + url;
			}
			log.debug(url);
			((HttpServletResponse) response).sendRedirect(url);
		}else{
			log.debug(url);
			chain.doFilter(request, response);
		}
	}

	public void destroy() {
	}

	@Override
	public void init(FilterConfig filterConfig){
		prefix = filterConfig.getInitParameter("prefix");
		shared = filterConfig.getInitParameter("shared");
	}
}
