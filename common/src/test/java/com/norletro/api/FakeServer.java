package com.norletro.api;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Test helper: a server on 127.0.0.1 that the JVM's proxy settings send every http:// call to.
 * It records each request and answers with the JSON replies a test queues, in order.
 */
public class FakeServer {

	public static class Request {
		public String method;
		public String path;
		public String query;
		public String body;
		public String auth;
	}

	private static FakeServer instance;

	public final List<Request> requests = new ArrayList<Request>();
	private final LinkedList<String> replies = new LinkedList<String>();

	/** Starts the server once per JVM and clears what an earlier test left. */
	public static synchronized FakeServer start() throws IOException {
		if (instance == null) {
			instance = new FakeServer();
		}
		instance.requests.clear();
		instance.replies.clear();
		return instance;
	}

	private FakeServer() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public FakeServer reply(String... json) {
		replies.addAll(Arrays.asList(json));
		return this;
	}

	/** Asserts the type and body of the oldest request not yet checked. */
	public synchronized Request expect(String type, String body) {
		Request request = requests.remove(0);
		assertEquals("type=" + type, request.query.substring(request.query.indexOf("type=")));
		assertEquals(body, request.body);
		return request;
	}

	/** Asserts the method, path and body of the oldest platform request not yet checked. */
	public synchronized Request expectPlatform(String method, String path, String body) {
		Request request = requests.remove(0);
		assertEquals(method + " " + path, request.method + " " + request.path);
		assertEquals(body, request.body);
		return request;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Request request = new Request();
		request.method = exchange.getRequestMethod();
		request.path = exchange.getRequestURI().getPath();
		request.query = exchange.getRequestURI().getRawQuery();
		request.auth = exchange.getRequestHeaders().getFirst("Authorization");
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buff = new byte[4096];
		for (int n; (n = in.read(buff)) != -1;) {
			body.write(buff, 0, n);
		}
		request.body = body.toString("UTF-8");
		requests.add(request);
		byte[] reply = (replies.isEmpty() ? "" : replies.poll()).getBytes("UTF-8");
		exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}
}
