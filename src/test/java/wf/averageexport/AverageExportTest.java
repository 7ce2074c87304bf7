/*
 * Checks the averaged export: FileHandler sums up a day log in blocks of the given seconds, one
 * line per block end, and Exporter joins a year's days in date order.
 */
package wf.averageexport;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import wf.air.binaer.TestLog;

public class AverageExportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void averagesBlocksAndMapsPressure() throws Exception {
		// Sets the JVM default so numbers print with '.', which also holds for every later test.
		Locale.setDefault(Locale.US);
		File dir = tmp.getRoot();
		Files.write(new File(dir, "CONFIG.CFG").toPath(), "sensor-4ma-master-1=1\nsensor-20ma-master-1=8.5\n".getBytes());
		// 301 opens the second block; 1000 leaves the third empty.
		TestLog.write(new File(dir, "20240823.LOG"), "20240823", 60, 1.0, 2730, 300, 2.0, 2731, 301, 5.0, 0, 400, 3.0, 2048,
				500, 4.0, 2047, 1000, 2.0, 0);
		FileHandler fh = new FileHandler(dir.getPath(), 300);
		// The second block averages consumption (5 + 3 + 4) / 3 = 4 and AE1 (0 + 2048 + 2047) / 3
		// = 1365 counts, mapped to 1 + 7.5 × 1365 / 4095 = 3.5; the empty block reports 0 and the
		// 4 mA value 1.
		String expected = "20240823;00:05:00;1.5;6;\n20240823;00:10:00;4;3.5;\n20240823;00:15:00;0;1;\n20240823;00:20:00;2;1;\n";
		assertEquals(expected, fh.exportFile("20240823.LOG"));
		assertEquals(expected, fh.exportFile("20240824.LOG"));
	}

	@Test
	public void exportsTheYearInDateOrderWithFiveMinuteBlocks() throws Exception {
		File dir = tmp.getRoot();
		TestLog.write(new File(dir, "20240102.LOG"), "20240102", 200, 2.0, 0, 250, 4.0, 0);
		TestLog.write(new File(dir, "20240101.LOG"), "20240101", 100, 1.0, 0);
		assertEquals("DATUM;ZEIT;VERBRAUCH;DRUCK;\n20240101;00:05:00;1;0;\n20240102;00:05:00;3;0;\n",
				new Exporter(dir.getPath(), 2024).getCSVContent());
	}
}
