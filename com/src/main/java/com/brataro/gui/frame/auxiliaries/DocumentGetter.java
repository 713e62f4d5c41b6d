/*
 * Parses XML from a stream, or from a URL's freshly opened stream, with a default DOM builder,
 * closing the stream whether parsing succeeds or throws.
 */
package com.brataro.gui.frame.auxiliaries;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Reads an XML document, such as the parameter file.
 */
public class DocumentGetter {

	public static Document getDocument(InputStream stream) throws Exception {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
		} finally {
			stream.close();
		}
	}

	public static Document getDocument(URL url) throws Exception {
		return getDocument(url.openStream());
	}
}
