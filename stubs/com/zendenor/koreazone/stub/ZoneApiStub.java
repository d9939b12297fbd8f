/*
 * Stand-in for the zone purchase API, for runs and tests here: a loopback server that answers
 * /api/purchase/list with the purchases in stubs/zone-data.json whose purchaseMemberNo is the
 * MEMBER_NO header, and serves the images in stubs/images that those answers name.
 */
package com.zendenor.koreazone.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ZoneApiStub {

	private static final Path DIR = Paths.get("stubs");

	private final HttpServer server;
	private final JsonArray purchases;
	private final String base;

	private ZoneApiStub() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		String data = new String(Files.readAllBytes(DIR.resolve("zone-data.json")), StandardCharsets.UTF_8);
		purchases = JsonParser.parseString(data.replace("{host}", base)).getAsJsonObject()
				.getAsJsonArray("purchases");
		server.createContext("/api/purchase/list", this::list);
		server.createContext("/images/", this::image);
	}

	public static ZoneApiStub start() throws IOException {
		ZoneApiStub stub = new ZoneApiStub();
		stub.server.start();
		return stub;
	}

	public void stop() {
		server.stop(0);
	}

	public String url(String path) {
		return base + path;
	}

	/** The member of the first purchase in the data. */
	public String firstMember() {
		return purchases.get(0).getAsJsonObject().get("purchaseMemberNo").getAsString();
	}

	private void list(HttpExchange ex) throws IOException {
		String member = ex.getRequestHeaders().getFirst("MEMBER_NO");
		JsonArray result = new JsonArray();
		for (JsonElement purchase : purchases) {
			if (purchase.getAsJsonObject().get("purchaseMemberNo").getAsString().equals(member)) {
				result.add(purchase);
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("result", result);
		send(ex, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void image(HttpExchange ex) throws IOException {
		Path file = DIR.resolve("images").resolve(Paths.get(ex.getRequestURI().getPath()).getFileName());
		if (Files.isRegularFile(file)) {
			send(ex, 200, Files.readAllBytes(file));
		} else {
			send(ex, 404, new byte[0]);
		}
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
