/*
 * Builds an HTML report of jar files with their modification times and of applications with their
 * versions, then shows it in a dialog. The constructor renders the report once into a label inside
 * a scroll pane, and popup only displays it. When the given jar list is empty, the constructor
 * fills it by scanning the java.class.path entries.
 */
package com.brataro.gui.frame.auxiliaries;

import com.brataro.gui.frame.FrameRegistry;
import com.brataro.gui.frame.WFrameApplicationInterface;
import com.brataro.gui.frame.properties.Labels;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class CompilationReporter {

	JTable table;
	JScrollPane scroller;
	List<LabelValuePair> list;
	List<WFrameApplicationInterface> applications;
	/**
	 * Classpath entries recorded while getJarList scans.
	 */
	List<String> paths = new ArrayList<String>();

	public CompilationReporter(List<LabelValuePair> list,
			List<WFrameApplicationInterface> applications) {
		this.list = list;
		this.applications = applications;
		// The scan result replaces the list field, so popup's emptiness check sees the scanned
		// jars.
		if (this.list.isEmpty())
			this.list = getJarList();
		// Copying into a TreeSet sorts the rows by LabelValuePair's ordering and drops pairs that
		// compare as equal; this requires the pairs to be comparable.
		TreeSet<LabelValuePair> set = new TreeSet<LabelValuePair>();
		set.addAll(this.list);

		String startTable = "<table cellpadding=\"2\" border=\"1\" width=\"100%\">";
		String s = "<html>";
		s += "<h2>Jars</h2>";

		s += startTable;
		s += "<tr>" + "<th><b>Jar file</b></th>"
				+ "<th><b>Date and time</b></th></tr>";
		for (LabelValuePair p : set) {
			s += "<tr>";
			s += "<td>" + p.getLabel().toString() + "</td>";
			s += "<td>" + p.getValue().toString() + "</td>";
			s += "</tr>";
		}

		s += "</table>";
		s += "<h2>Applications</h2>";
		s += startTable;

		s += "<tr>" + "<th><b>Application</b></th>"
				+ "<th><b>Version</b></th></tr>";
		for (WFrameApplicationInterface a : applications) {
			s += "<tr>";
			s += "<td>" + a.getNavigationBarItem() + "</td>";
			s += "<td>";
			// Applications with a null version show "Unversioned".
			s += a.getVersion() == null ? "Unversioned" : a.getVersion();
			s += "</td>";
			s += "</tr>";
		}

		s += "</table>";
		s += "</html>";

		// JLabel renders the text as HTML because the string begins with <html>.
		JLabel display = new JLabel(s);
		display.setVerticalAlignment(SwingConstants.TOP);
		display.setBorder(null);
		scroller = new JScrollPane(display);
		scroller.setBackground(Color.WHITE);
		scroller.setOpaque(true);
		scroller.setPreferredSize(new Dimension(500, 500));
	}

	private ArrayList<LabelValuePair> getJarList() {
		System.err.println("Unexpected call to getJarList");
		ArrayList<LabelValuePair> list = new ArrayList<LabelValuePair>();
		String classpath = System.getProperty("java.class.path");
		// The classpath is split on the platform's path separator, so each element is a jar, a
		// directory or a wildcard.
		String[] paths = classpath.split(System.getProperty("path.separator"));
		for (String s : paths) {
			this.paths.add(s);
			list.addAll(processClassPathElement(new File(s)));
		}
		return list;
	}

	private Collection<? extends LabelValuePair> processClassPathElement(
			File file) {
		// An entry ending in * stands for every file in its directory.
		if (file.getName().endsWith("*")) {
			return findJarsInDirectory(file.getParentFile());
		} else {
			return listJarFile(file);
		}
	}

	private Collection<LabelValuePair> findJarsInDirectory(File file) {
		ArrayList<LabelValuePair> list = new ArrayList<LabelValuePair>();
		// A parent that is not a directory contributes no rows.
		if (!file.isDirectory()) {
			return list;
		}
		for (File f : file.listFiles()) {
			list.addAll(listJarFile(f));
		}
		return list;
	}

	private Collection<LabelValuePair> listJarFile(File file) {
		ArrayList<LabelValuePair> result = new ArrayList<LabelValuePair>();

		// Only names ending in .jar are listed. File.lastModified returns 0 for a file that does
		// not exist, so such a jar shows the epoch date.
		if (file.getName().endsWith(".jar")) {
			try {

				Date date = new Date(file.lastModified());
				result.add(new LabelValuePair(file.getName(), date.toString()));
			} catch (Exception e) {
				result.add(new LabelValuePair(file.getName(),
						"No date; jar missing?"));
			}
		}
		return result;
	}

	public void popup() {
		// When there is nothing to show, a plain message appears instead of the report.
		if (list.isEmpty() && applications.isEmpty()) {
			JOptionPane.showMessageDialog(FrameRegistry.getFrame(),
					"No jars or applications have been identified for this system",
					"About this system", JOptionPane.INFORMATION_MESSAGE);
		} else {
			Dimension d = FrameRegistry.getFrame().getSize();
			// The scroll pane's maximum size is capped at the main frame's current size.
			scroller.setMaximumSize(d);
			JOptionPane.showMessageDialog(FrameRegistry.getFrame(),
					scroller, Labels.getString("secretTitle"),
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

}
