/*
 * Opens the SetSessionTestor window once and finds it as the first content-pane component of a
 * JFrame. Its fields and buttons are then driven on the event thread. Tests run in a fixed order.
 * The proxy case comes first, with a DocServer on 8080 relaying to a second on a free port. The
 * long plain reply comes last, since a hang there would block the window.
 */
package com.brataro.gui.frame.transmit;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.sun.net.httpserver.HttpServer;

import docserver.DocServer;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SetSessionTestorTest {

	static SetSessionTestor testor;

	@BeforeAll
	static void openTheWindow() throws Exception {
		SetSessionTestor.main(new String[0]);
		SwingUtilities.invokeAndWait(() -> {
			for (Frame frame : Frame.getFrames()) {
				if (frame instanceof JFrame) {
					// The last JFrame found wins, and the cast takes its content pane's first
					// child to be the SetSessionTestor.
					testor = (SetSessionTestor) ((JFrame) frame).getContentPane().getComponent(0);
				}
			}
		});
	}

	/** The stand-in on 8080, the port the code fixes for the proxy, relays to a second one. */
	@Test
	@Order(1)
	void testAndTestWithProxyShowWhatTheExchangePrinted() throws Exception {
		DocServer proxy = new DocServer(8080).start();
		DocServer server = new DocServer(0).start();
		String url = "http://localhost:" + server.getPort() + "/ArisDocumentation/";
		String[] shown = new String[2];
		try {
			// Both clicks run in one event task, and each output is copied right after its click,
			// so the second click cannot replace the first's text before it is read.
			SwingUtilities.invokeAndWait(() -> {
				testor.url.setText(url);
				testor.proxy.setText("localhost");
				testor.test.doClick();
				shown[0] = testor.output.getText();
				testor.testProxy.doClick();
				shown[1] = testor.output.getText();
			});
		} finally {
			proxy.stop();
			server.stop();
		}
		// The given URL ends in a slash, so the printed target is that URL with commit appended.
		assertTrue(shown[0].startsWith("Testing without proxy\nSetSessionID target is " + url + "commit\n"), shown[0]);
		assertTrue(shown[0].contains("\nReturned: S!cc!!d!d\nSend succeeded in Commit.allowWithoutProxy\n"), shown[0]);
		assertTrue(shown[1].startsWith("Testing with proxy\nSetSessionID target is " + url + "commit\nSetSessionID proxy is localhost\n"), shown[1]);
		assertTrue(shown[1].contains("\nReturned: S!cc!!d!d\nSend succeeded in Commit.allowWithProxy\n"), shown[1]);
	}

	/** More is printed than the pipe to the yellow area holds by default (1024 bytes); last, as a hang blocks the window. */
	@Test
	@Order(2)
	void aLongReplyIsShownWhole() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(0), 0);
		server.createContext("/", exchange -> {
			StringBuilder reply = new StringBuilder();
			for (int i = 1; i <= 200; i++) {
				reply.append("line ").append(i).append(" of a long reply\n");
			}
			// The 200 lines of 22 bytes plus their number's digits (9, 180 and 303 digits in all)
			// make 4892 bytes, well past 1024.
			exchange.sendResponseHeaders(200, reply.length());
			exchange.getResponseBody().write(reply.toString().getBytes());
			exchange.close();
		});
		server.start();
		CountDownLatch done = new CountDownLatch(1);
		try {
			// invokeLater with a latch, not invokeAndWait, so a hung click fails the test after 20
			// seconds instead of blocking the test thread for good.
			SwingUtilities.invokeLater(() -> {
				testor.url.setText("http://localhost:" + server.getAddress().getPort() + "/");
				testor.test.doClick();
				done.countDown();
			});
			assertTrue(done.await(20, TimeUnit.SECONDS), "The window hangs");
		} finally {
			server.stop(0);
		}
		String[] shown = new String[1];
		SwingUtilities.invokeAndWait(() -> shown[0] = testor.output.getText());
		// The reply's last line just before the success line shows the whole reply reached the
		// output area.
		assertTrue(shown[0].contains("\nReturned: line 200 of a long reply\nSend succeeded in Commit.allowWithoutProxy\n"), shown[0]);
	}
}
