/*
 * Starts an embedded Jetty server with StaticFilter on every path, then checks the Location header
 * each request gets back: ordinary paths map onto the "prefix" base, "/shared" paths onto the
 * "shared" base, and "/busi" paths get no redirect.
 */
package com.ixroza.filter.dev;

import static org.junit.Assert.assertEquals;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Test;

public class StaticFilterTest {
	@Test
	public void redirectsOutsideBusi() throws Exception {
		// Port 0 lets the system pick a free port, which getURI later reads back.
		Server server = new Server(new InetSocketAddress("localhost", 0));
		FilterHolder filter = new ServletContextHandler(server, "/app").addFilter(StaticFilter.class, "/*", null);
		filter.setInitParameter("prefix", "http://dev:3000");
		filter.setInitParameter("shared", "http://cdn/lib");
		server.start();
		assertEquals("http://dev:3000/js/app.js", location(server, "/js/app.js"));
		assertEquals("http://cdn/lib/b.css", location(server, "/shared/b.css"));
		assertEquals(null, location(server, "/busi/user"));
		server.stop();
	}

	private String location(Server server, String path) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(server.getURI() + path).openConnection();
		// Without this the redirect would be followed and the target's headers read instead; null
		// means the filter sent no Location header.
		connection.setInstanceFollowRedirects(false);
		return connection.getHeaderField("Location");
	}
}
