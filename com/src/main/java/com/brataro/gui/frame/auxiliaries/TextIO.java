/*
 * Reads the whole text of a URL into one string. The two public readStringFromURL overloads, one
 * taking a string and one taking a URL, both pass the URL to readURLContent. That method opens the
 * URL's content as a stream and hands it to readStringFromStream, which collects it line by line.
 * Any exception is reported through warning on standard error and leaves the result as an empty
 * string, so callers never see the failure. fine discards its argument, info prints to standard
 * output and warning prints to standard error.
 */
package com.brataro.gui.frame.auxiliaries;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class TextIO {
	
    public static String readStringFromURL(String urlString) {
    	
    	fine("Attempting to read from string-specified URL " + urlString);
    	
        String useString = "";
        URL url;

        try {
            // A malformed string makes the URL constructor throw, which the catch below turns into
            // a warning and an empty result.
            url = (new URL(urlString));
            if (url != null) {
                useString = readURLContent(url);
            }
            else
                warning("Failed to make url from " + urlString);
        }
        catch (Exception e) {
            
            warning("Failed to read from string-specified URL " + urlString);
            
        }
        
        fine("Read from string-specified URL " + urlString);
        
        return useString;
    }

    public static String readStringFromURL(URL url) {
    	
    	fine("Attempting to read from URL-specified URL " + url);
    	
        String useString = "";

        try {
            if (url != null)
                useString = readURLContent(url);
            else
                warning("Failed to receive real URL; received " + url);
        }
        catch (Exception e) {
            
            warning("Failed to read from URL-specified URL " + url);
          
        }
        fine("Read from URL-specified URL " + url);
        return useString;
    }

    private static String readURLContent(URL url) throws Exception {

    		InputStream is;
            InputStreamReader streamReader;
            BufferedReader bufferedReader;

            String useString = "";

            is = (java.io.InputStream)url.getContent();
            // The reader decodes bytes with the platform default charset, because no charset is
            // given.
            streamReader = new InputStreamReader(is);
            bufferedReader = new BufferedReader(streamReader);
            
            useString = readStringFromStream(bufferedReader);

            // Closing the buffered reader also closes the reader and stream it wraps.
            bufferedReader.close();
            streamReader.close();
            
            return useString;
    }
    
	/**
	 * Every line ends with '\n' in the result, including the last one. For example, "a\r\nb"
	 * becomes "a\nb\n", and an empty stream gives "". If an IOException occurs partway, the lines
	 * read so far are returned.
	 */
	private static String readStringFromStream(BufferedReader instream) { 

		StringBuffer linebuff = new StringBuffer("");
		String useLine = null;
	
		try { 
			while ((useLine = instream.readLine()) != null) { 
				linebuff.append(useLine); 
				linebuff.append('\n'); 
			}
		}
		catch(IOException e) { 
			e.printStackTrace();
			System.out.println("Problem trying to read a string from stream");
			System.out.println(e);
		}

		return new String(linebuff);
	}	

    /**
     * Does nothing, so fine calls cost only the string concatenation of their argument.
     */
    public static void fine(Object s) {
    }
    
    public static void info(Object s) {
    	System.out.println(s);
    }

    public static void warning(Object s) {
    	System.err.println(s);
    }
}
