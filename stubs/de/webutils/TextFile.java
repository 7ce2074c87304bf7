// Stand-in for the outside library de.webutils, which no registry serves: only what this project calls.
package de.webutils;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A text file at a path; write replaces its content.
 */
public class TextFile {

	protected String path;

	public TextFile(String path) {
		this.path = path;
	}

	public void write(String text) {
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
