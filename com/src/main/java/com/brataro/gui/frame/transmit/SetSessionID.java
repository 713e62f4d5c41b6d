/*
 * Posts a session identifier as a URL-encoded form field to a "commit" endpoint under a base
 * address, and reports whether any response line matches a fixed acknowledgement string. allow
 * uses the direct-connection variant. The proxy variant sends the same request through an HTTP
 * proxy on port 8080. Both variants catch every exception and return whatever flag they had
 * reached, which is false unless the acknowledgement was already read.
 */
package com.brataro.gui.frame.transmit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class SetSessionID {

	public static boolean allow(String target, String sessionID) {
		return allowWithoutProxy(target, sessionID);
	}

	public static boolean allowWithProxy(
			String targetString, 
			String proxyString,
			String sessionID) {
		
		System.err.println("Proxy string is "+proxyString);
		
		boolean allow = false;

		try {

			if (targetString.charAt(targetString.length() - 1) != '/') {
				targetString += "/";
			}
			targetString += "commit";
			System.out.println("SetSessionID target is " + targetString);
			System.out.println("SetSessionID proxy is " + proxyString);

			// Encoding stops characters such as '&' or '=' inside the ID from splitting the form
			// body into extra fields.
			String data = URLEncoder.encode(sessionID, "UTF-8");
			URL url = new URL(targetString);

			// Only the proxy host comes from the caller and the port is fixed. The host is
			// resolved here, so an unknown name fails before any request is made.
			int proxyPort = 8080;
			InetSocketAddress sockAddr = new InetSocketAddress(InetAddress
					.getByName(proxyString), proxyPort);
			Proxy proxy = new Proxy(Proxy.Type.HTTP, sockAddr);
			URLConnection connection = url.openConnection(proxy);

			connection.setDoInput(true);
			// Output must be enabled before getOutputStream; for an HTTP URL this makes the
			// request a POST.
			connection.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(connection
					.getOutputStream());
			wr.write("sessionID=" + data);
			wr.flush();
			// The body is fully written and closed before the response is read, because reading
			// the input stream is what completes the exchange.
			wr.close();
			System.out.println("Session ID sent");

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			System.out.println("Commit reader is " + reader);

			String line;
                                                                    
			// The whole response is read. A line equal to the marker, ignoring case and
			// surrounding whitespace, sets allow, and later lines never reset it.
			while ((line = reader.readLine()) != null) {
				System.out.println("Returned: " + line);
				if (line.trim().equalsIgnoreCase("S!cc!!d!d"))
					allow = true;
			}
			reader.close();
			System.out.println("Send succeeded in Commit.allowWithProxy");
		} catch (Exception e) {
			System.err.println("Send failed in Commit.allowWithProxy");
		}
		
		return allow;
	}

	public static boolean allowWithoutProxy(
			String targetString, 
			String sessionID) {
		
		boolean allow = false;
		
		try {

			if (targetString.charAt(targetString.length()-1) != '/') {
				targetString += "/";
			}
			targetString += "commit";
			System.out.println("SetSessionID target is " + targetString);

			String data = URLEncoder.encode(sessionID, "UTF-8");
			URL url = new URL(targetString);
			URLConnection connection = url.openConnection();            
			connection.setDoInput(true);
			connection.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
			wr.write("sessionID=" + data);
			wr.flush();
			wr.close();
			System.out.println("Session ID sent");

			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			System.out.println("Commit reader is " + reader);

			String line;                           
			while ((line = reader.readLine()) != null) {
				System.out.println("Returned: " + line);
				if (line.trim().equalsIgnoreCase("S!cc!!d!d")) {
					allow = true;
				}
			}
			reader.close();
			System.out.println("Send succeeded in Commit.allowWithoutProxy");
		} catch (Exception e) {
			System.out.println("Send failed in Commit.allowWithoutProxy");
		}
		
		return allow;
	}

	public static final String SERVER_STATE_PREFIX = "Server state: ";

	/**
	 * Sends the current time in milliseconds as a throwaway session ID to a local server and
	 * ignores the result.
	 */
	public static void main (final String args[]) throws Exception {
		String url = "http://localhost:8080/ArisDocumentation/";
		String token = String.valueOf(System.currentTimeMillis());
		allow(url, token);

	}
}
