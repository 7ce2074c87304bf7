/*
 * Drives CSVServlet.service through a mocked request and response and checks the CSV body for one
 * day, a list of days and a whole year.
 */
package wf.webservice;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import util.WebConfig;
import wf.air.binaer.TestLog;

public class CSVServletTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String HEAD = "DATUM;ZEIT;VERBRAUCH;DRUCK;\n";

	@Test
	public void servesDaysAndTheYear() throws Exception {
		File dir = tmp.getRoot();
		WebConfig.setAppDir(dir.getPath());
		Files.write(new File(dir, "CONFIG.CFG").toPath(), "sensor-4ma-master-1=1\nsensor-20ma-master-1=8.5\n".getBytes());
		// AE1 2730 maps to 1 + 7.5 × 2730 / 4095 = 6 with the 4 mA and 20 mA values written above.
		TestLog.write(new File(dir, "20240823.LOG"), "20240823", 600, 1.5, 2730, 700, 2.5, 2730);
		TestLog.write(new File(dir, "20240824.LOG"), "20240824", 60, 4.0, 0);
		String day1 = "20240823;00:10:00;1,5;6;\n20240823;00:11:40;2,5;6;\n";

		assertEquals(HEAD + day1, get("file", "20240823.LOG"));
		// A day without a log gives the header alone.
		assertEquals(HEAD, get("file", "20240825.LOG"));
		assertEquals(HEAD + day1 + "20240824;00:01:00;4;1;\n", get("files", "20240823.LOG", "20240824.LOG"));
		// The year export puts both entries of the first day, at 600 and 700 s, in the block
		// ending 00:15:00, so consumption averages (1.5 + 2.5) / 2 = 2.
		assertEquals(HEAD + "20240823;00:15:00;2;6;\n20240824;00:15:00;4;1;\n", get("type", "year", "year", "2024"));
		// With no parameter the body stays empty, without even the header.
		assertEquals("", get());
	}

	/**
	 * Calls the servlet with pairs of parameter and value; "files" takes all values after it.
	 */
	private static String get(String... params) throws Exception {
		HttpServletRequest req = mock(HttpServletRequest.class);
		for (int i = 0; i + 1 < params.length; i += 2) {
			when(req.getParameter(params[i])).thenReturn(params[i + 1]);
		}
		// Parameters not stubbed return null from the mock; getParameterValues is stubbed only for
		// the files case.
		if (params.length > 0 && params[0].equals("files")) {
			when(req.getParameterValues("files")).thenReturn(Arrays.copyOfRange(params, 1, params.length));
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		HttpServletResponse resp = mock(HttpServletResponse.class);
		// Collects the servlet's output bytes; isReady and setWriteListener only fill the abstract
		// methods of ServletOutputStream.
		when(resp.getOutputStream()).thenReturn(new ServletOutputStream() {
			public void write(int b) {
				bytes.write(b);
			}

			public boolean isReady() {
				return true;
			}

			public void setWriteListener(WriteListener l) {
			}
		});
		new CSVServlet().service(req, resp);
		return bytes.toString("UTF-8");
	}
}
