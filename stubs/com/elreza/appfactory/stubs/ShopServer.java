package com.elreza.appfactory.stubs;

import com.elreza.appfactory.constants.UrlConstants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the shop backend, not the real one. It listens on this
 * machine at UrlConstants.SERVER and answers each POST with what its data
 * file holds for the request's path, or for "path cmd" where the request
 * has a cmd; anything else gets ret -1. Its one piece of real work is the
 * session: GETSESSION issues a new id each time, and a request carrying a
 * sessionid it did not issue gets ret -2.
 */
public class ShopServer {
	private final JsonObject answers;
	private final Set<String> sessions = ConcurrentHashMap.newKeySet();
	private final String sessionPath = URI.create(UrlConstants.GETSESSION)
			.getPath();
	private final HttpServer server;

	public ShopServer(String dataFile) throws IOException {
		try (Reader in = new InputStreamReader(new FileInputStream(dataFile),
				StandardCharsets.UTF_8)) {
			answers = JsonParser.parseReader(in).getAsJsonObject();
		}
		URI uri = URI.create(UrlConstants.SERVER);
		server = HttpServer.create(
				new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		JsonObject request = JsonParser.parseReader(
				new InputStreamReader(exchange.getRequestBody(),
						StandardCharsets.UTF_8)).getAsJsonObject();
		JsonElement sessionid = request.get("sessionid");
		JsonElement cmd = request.get("cmd");
		String key = cmd == null ? path : path + " " + cmd.getAsString();
		JsonObject reply = new JsonObject();
		if (path.equals(sessionPath)) {
			String id = UUID.randomUUID().toString();
			sessions.add(id);
			reply.addProperty("ret", 0);
			reply.addProperty("sessionid", id);
		} else if (sessionid != null
				&& !sessions.contains(sessionid.getAsString())) {
			reply.addProperty("ret", -2);
		} else if (answers.has(key)) {
			reply = answers.getAsJsonObject(key);
		} else {
			reply.addProperty("ret", -1);
			reply.addProperty("txt", "没有此接口：" + key);
		}
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				"application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
