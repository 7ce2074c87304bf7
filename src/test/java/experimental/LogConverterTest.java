/*
 * Checks that LogConverter writes one consumption value per second of a day log, drawing a
 * straight line across the seconds that have no entry.
 */
package experimental;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import wf.air.binaer.TestLog;

public class LogConverterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesPerSecondValuesWithGapsInterpolated() throws Exception {
		File log = TestLog.write(tmp.newFile("20180927.LOG"), "20180927", 100, 0.0, 0, 104, 2.0, 0, 105, 3.149, 0);
		File csv = new File(tmp.getRoot(), "export.csv");
		new LogConverter(log.getPath(), csv.getPath());
		// Seconds 101 to 103 step 0.5 toward 2.0, and 3.149 is expected as 3.14, cut rather than
		// rounded.
		assertEquals(Arrays.asList("0.0", "0.5", "1.0", "1.5", "2.0", "3.14"), Files.readAllLines(csv.toPath()));
	}
}
