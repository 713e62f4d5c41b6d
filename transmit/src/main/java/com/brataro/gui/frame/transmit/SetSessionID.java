/*
 * Posts the form field sessionID=<id>, URL-encoded, to the "commit" path under a base URL and
 * reports whether any response line, trimmed and compared case-insensitively, equals a fixed
 * marker string. allow tries first through an HTTP proxy at localhost port 8080 and falls back to
 * a direct connection only when that attempt returns false. Both attempts catch every exception,
 * print its stack trace and return false instead of throwing. Progress and every response line are
 * printed to standard output.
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

    /**
     * The || short-circuits, so the direct attempt runs only when the proxied one returns false,
     * for example when the proxy cannot be reached and its exception is caught.
     */
    public static boolean allow(String target, String id) {
        if (allowWithProxy(target, "localhost", id) || allowWithoutProxy(target, id)) {
            return true;
        } else {
            return false;
        }
    }


    public static final String SERVER_STATE_PREFIX = "Server state: ";

    public static boolean allowWithProxy(String targetString, String proxyString, String id) {

        boolean result = false;

        System.err.println("Proxy string is " + proxyString);

        try {

            if (targetString.charAt(targetString.length() - 1) != '/') {
                targetString = targetString + "/";
            }

            targetString = targetString + "commit";

            System.out.println("SetSessionID target is " + targetString);
            System.out.println("SetSessionID proxy is " + proxyString);

            // Encoding keeps characters such as spaces or '&' in the id from breaking the
            // key=value body.
            String sessionID = URLEncoder.encode(id, "UTF-8");
            URL url = new URL(targetString);
            // The proxy host is resolved by name, and the port is fixed at 8080. An unresolvable
            // name throws UnknownHostException, which is caught.
            InetSocketAddress sockAddr = new InetSocketAddress(InetAddress.getByName(proxyString), 8080);   
            Proxy proxy = new Proxy(Proxy.Type.HTTP, sockAddr);
            URLConnection connection = url.openConnection(proxy);

            connection.setDoInput(true);
            // setDoOutput(true) must be called before getOutputStream. For an HTTP URL it turns
            // the request into a POST.
            connection.setDoOutput(true);

            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            out.write("sessionID" + "=" + sessionID);
            out.flush();
            // The body has to be complete before getInputStream sends the request and reads the
            // reply. An HTTP error status makes getInputStream throw, and the method then returns
            // false.
            out.close();

            System.out.println("Session ID is " + sessionID);

            BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            System.out.println("Commit reader is " + br);

            String decodedString;
            // Every line is read and echoed. Once the marker is matched, the result stays true and
            // reading continues.
            while ((decodedString = br.readLine()) != null) {
                System.out.println("Returned: " + decodedString);
                if (decodedString.trim().equalsIgnoreCase("S!cc!!d!d")) {
                    result = true;
                }
            }
            br.close();

            // This line is printed whenever no exception occurred, even if the marker never
            // appeared.
            System.out.println("Send succeeded in Commit.allowWithProxy");

        } catch (Exception e) {
            System.out.println("Send failed in Commit.allowWithProxy");
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same request and response handling as allowWithProxy, but it uses the connection's default
     * proxy selection.
     */
    public static boolean allowWithoutProxy(String targetString, String id) {

        boolean result = false;

        try {

            if (targetString.charAt(targetString.length() - 1) != '/') {
                targetString = targetString + "/";
            }

            targetString = targetString + "commit";

            System.out.println("SetSessionID target is " + targetString);

            String sessionID = URLEncoder.encode(id, "UTF-8");
            URL url = new URL(targetString);
            URLConnection connection = url.openConnection();

            connection.setDoInput(true);
            connection.setDoOutput(true);

            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            out.write("sessionID" + "=" + sessionID);
            out.flush();
            out.close();

            System.out.println("Session ID is " + sessionID);

            BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            System.out.println("Commit reader is " + br);

            String decodedString;
            while ((decodedString = br.readLine()) != null) {
                System.out.println("Returned: " + decodedString);
                if (decodedString.trim().equalsIgnoreCase("S!cc!!d!d")) {
                    result = true;
                }
            }
            br.close();

            System.out.println("Send succeeded in Commit.allowWithoutProxy");

        } catch (Exception e) {
            System.out.println("Send failed in Commit.allowWithoutProxy");
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Manual run against a local server. The current time in milliseconds gives a fresh id on each
     * run, and the result is ignored.
     */
    public static void main(String args[]) throws Exception {

        String target = "http://localhost:8080/ArisDocumentation/";
        String id = String.valueOf(System.currentTimeMillis());
        allow(target, id);
    }


}
