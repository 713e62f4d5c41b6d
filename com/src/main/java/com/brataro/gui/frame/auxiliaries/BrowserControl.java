/*
 * Opens a URL in the desktop's default browser, but only after fetching it through
 * TextIO.readStringFromURL and getting back non-empty text. displayURL returns true only once the
 * browser has been asked to open the page. Every exception is caught and turned into false, so
 * callers never see a throw.
 */
package com.brataro.gui.frame.auxiliaries;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JFrame;

public class BrowserControl {
   private static JFrame frame = null;

   public static void hello() {
      System.out.println("Hello world");
   }

   /**
    * Displays a URL in a browser.
    */
   public static boolean displayURL(String url) {
      return displayURL(url, "");
   }

   public static boolean displayURL(String url, String requestMessage) {
      try {


         // The URL is parsed first, so a malformed string returns false before any fetch is tried.
         URI uri = new URI(url);

         String test = TextIO.readStringFromURL(url);
         if (test == null || test.isEmpty()) {
            return false;
         }
         System.out.println("Uri going to browser is " + uri);
         Desktop.getDesktop().browse(uri);
               return true;
      } catch (URISyntaxException e) {

         return false;
      } catch (IOException e) {
         return false;
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * True when fetching the URL yields non-empty text, as displayURL checks before it opens the
    * browser.
    */
   public static boolean testURL(String url) {
      String test = TextIO.readStringFromURL(url);
      return test != null && !test.isEmpty();
   }

   /**
    * Demonstration entry point that tries to open one fixed page.
    */
   public static void main(String[] args) throws Exception {
      BrowserControl.displayURL("http://docs.example:8040/ArisDocumentation/WorkerEditor/wetutorial/pair2.jsp");

   }
}
