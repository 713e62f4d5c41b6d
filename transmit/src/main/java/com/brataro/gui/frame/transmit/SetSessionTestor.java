/*
 * Swing panel for trying the two SetSessionID requests by hand, using a URL field and a proxy
 * field. One button sends the request directly and the other sends it through the typed proxy. On
 * a click, System.out is pointed at a PrintStream over a piped stream, and the request runs on the
 * event thread. The lines left in the connected pipe reader are then copied into the yellow text
 * area. The same pipe and reader are reused for every click.
 */
package com.brataro.gui.frame.transmit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class SetSessionTestor extends JPanel {

    JButton test = new JButton("Test");
    JButton testProxy = new JButton("Test with proxy");
    JPanel controls = new JPanel();
    JLabel urlLabel = new JLabel("URL:");
    JLabel proxyLabel = new JLabel("Proxy:");
    JTextField url = new JTextField("http://testhost.example:8040/ArisDocumentation/");
    JTextField proxy = new JTextField("");
    JPanel inputs = new JPanel();
    JTextArea output = new JTextArea();
    PipedOutputStream outPipe = new PipedOutputStream();
    /**
     * The pipe is connected in the constructor because the PipedInputStream constructor needs
     * outPipe.
     */
    PipedInputStream inPipe;
    PrintStream printStream = new PrintStream(outPipe);
    InputStreamReader inputStreamReader;
    BufferedReader reader;

    public SetSessionTestor() throws IOException {

        super();

        // The pipe buffer holds 1,048,576 bytes of unread output.
        inPipe = new PipedInputStream(outPipe, 1024 * 1024);
        inputStreamReader = new InputStreamReader(inPipe);
        reader = new BufferedReader(inputStreamReader);

        setBackground(Color.white);
        setOpaque(true);

        controls.setLayout(new GridLayout(1, 0));
        controls.add(test);
        controls.add(testProxy);

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        inputs.setLayout(new BoxLayout(inputs, BoxLayout.X_AXIS));

        inputs.add(Box.createRigidArea(new Dimension(20, 20)));
        inputs.add(urlLabel);
        inputs.add(Box.createRigidArea(new Dimension(20, 20)));
        inputs.add(url);
        inputs.add(Box.createRigidArea(new Dimension(20, 20)));
        inputs.add(proxyLabel);
        inputs.add(Box.createRigidArea(new Dimension(20, 20)));
        inputs.add(proxy);
        inputs.add(Box.createRigidArea(new Dimension(20, 20)));

        // Caps the input row at 40 pixels high so BoxLayout does not stretch it, which leaves the
        // remaining height to the text area.
        inputs.setMaximumSize(new Dimension(1000, 40));
        inputs.setBackground(Color.white);
        inputs.setOpaque(true);

        output.setBackground(Color.YELLOW);
        output.setOpaque(true);

        add(controls);
        add(Box.createRigidArea(new Dimension(20, 20)));
        add(inputs);
        add(Box.createRigidArea(new Dimension(20, 20)));
        add(output);

        // One listener serves both buttons and tells them apart by event source.
        MyActionListener l = new MyActionListener();
        test.addActionListener(l);
        testProxy.addActionListener(l);
    }

    class MyActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {

            System.err.println("Testing");

            // Both streams are saved so the finally block can restore them even if the request
            // throws.
            PrintStream oldPrintStream = System.out;
            PrintStream oldErrorStream = System.err;

            output.setText("");

            try {

                // Capture standard output so it can be shown in the text area
                System.setOut(printStream);

                if (e.getSource() == test) {
                    // This text is replaced by transferOutput. The matching println also goes into
                    // the pipe, so the captured output starts with it.
                    output.setText("Testing without proxy");
                    System.out.println("Testing without proxy");
                    // The result shows up only through the lines SetSessionID prints. Stack traces
                    // from its caught exceptions go to System.err, which is not redirected, so
                    // only the "Send failed" line reaches the text area.
                    SetSessionID.allowWithoutProxy(url.getText(), String.valueOf(System.currentTimeMillis()));
                } else if (e.getSource() == testProxy) {
                    output.setText("Testing with proxy");
                    System.out.println("Testing with proxy");
                    SetSessionID.allowWithProxy(url.getText(), proxy.getText(), String.valueOf(System.currentTimeMillis()));
                }

                // Runs after the request so that all of its printed lines are already in the pipe.
                transferOutput();

            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                System.setOut(oldPrintStream);
                System.setErr(oldErrorStream);
            }

            // Printed after System.out is restored, so it goes to the console and not to the
            // panel.
            System.err.println("Testing completed");

        }
    }

    public static void main(String[] args) throws IOException {
        SetSessionTestor testor = new SetSessionTestor();
        JFrame frame = new JFrame();
        frame.getContentPane().add(testor);
        frame.setBounds(100, 100, 600, 600);
        frame.setVisible(true);
    }

    /**
     * Reads only what is already buffered in the pipe and replaces the text area content with it.
     */
    public void transferOutput() throws IOException {

        String result = "";
        // ready() stops the loop once the pipe is empty, so the loop does not wait for more input.
        // Two buffered lines "A" and "B" become "A\nB\n".
        while (reader.ready()) {
            result += reader.readLine() + "\n";
        }
        output.setText(result);
    }
}
