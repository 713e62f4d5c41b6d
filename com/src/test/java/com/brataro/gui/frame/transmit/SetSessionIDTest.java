/*
 * Checks that SetSessionID.allow gives true only when a documentation server on the given URL
 * gives the expected reply. A plain HTTP server that always answers "Denied", an unknown path on a
 * DocServer, and a stopped DocServer must all give false.
 */
package com.brataro.gui.frame.transmit;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import docserver.DocServer;

class SetSessionIDTest {

	@Test
	void allowIsTrueWhenTheStandInAnswersWithTheMarker() throws Exception {
		// Port 0 lets the server take a free port, which getPort then reports.
		DocServer server = new DocServer(0).start();
		try {
			assertTrue(SetSessionID.allow("http://localhost:" + server.getPort() + "/ArisDocumentation", "42"));
		} finally {
			server.stop();
		}
	}

	@Test
	void allowIsFalseWhenTheServerAnswersOtherwiseAnswersWithAnErrorOrIsDown() throws Exception {
		HttpServer other = HttpServer.create(new InetSocketAddress(0), 0);
		// Answers every path with status 200 and the text "Denied", so success depends on the
		// reply's content and not only on the status.
		other.createContext("/", exchange -> {
			byte[] reply = "Denied\n".getBytes();
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		other.start();
		DocServer server = new DocServer(0).start();
		String port = ":" + server.getPort();
		try {
			assertFalse(SetSessionID.allow("http://localhost:" + other.getAddress().getPort() + "/ArisDocumentation/", "42"));
			// A path the DocServer does not serve must also give false.
			assertFalse(SetSessionID.allow("http://localhost" + port + "/NoDocumentation/", "42"));
		} finally {
			other.stop(0);
			server.stop();
		}
		// The port string was built before the stop, so this call reaches a server that is down.
		assertFalse(SetSessionID.allow("http://localhost" + port + "/ArisDocumentation/", "42"));
	}
}
