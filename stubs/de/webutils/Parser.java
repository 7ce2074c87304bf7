// Stand-in for the outside library de.webutils, which no registry serves: only what this project calls.
package de.webutils;

public class Parser {

	/**
	 * s with every occurrence of from replaced by to.
	 */
	public static String replace(String s, String from, String to) {
		return s.replace(from, to);
	}
}
