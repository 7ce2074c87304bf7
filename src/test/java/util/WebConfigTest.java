/*
 * Checks WebConfig's static settings: writeConfig saves them to a file that loadConfig reads back,
 * and outside simulator mode writeConfig starts the TodayThread or restarts it on the new port.
 * The settings, CommunicatorServlet.todayThread and TodayThread's flags are all static, so each
 * test sets every value it relies on.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import wf.air.CommunicatorServlet;
import wf.air.TodayThread;
import wf.air.binaer.TestLog;

public class WebConfigTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void loadConfigReadsWhatWriteConfigSaved() throws Exception {
		String file = tmp.getRoot() + "/airconf";
		// Simulator mode 1 is expected to keep writeConfig from starting a TodayThread, as the
		// assertNull below checks.
		WebConfig.setForSimulator(1);
		WebConfig.setAppDir(tmp.getRoot() + "/app");
		WebConfig.setStation("Halle 3");
		WebConfig.setAirleaderport("10051");
		WebConfig.writeConfig(file);
		WebConfig.setStation("");
		WebConfig.setAirleaderport("1");
		WebConfig.setConfigured(false);
		WebConfig.loadConfig(file);
		assertTrue(WebConfig.isConfigured());
		assertEquals("Halle 3", WebConfig.getStation());
		assertEquals("10051", WebConfig.getAirleaderport());
		assertEquals(tmp.getRoot() + "/app", WebConfig.getAppDir());
		assertNull(CommunicatorServlet.todayThread);

		// A file with only some keys and a simulation value that is not a number is expected to
		// leave WebConfig unconfigured, though its station is still taken.
		Files.write(new File(file).toPath(), "station=Halle 4\nsimulation=x\nfaxport=COM9\n".getBytes());
		WebConfig.setConfigured(false);
		WebConfig.loadConfig(file);
		assertFalse(WebConfig.isConfigured());
		assertEquals("Halle 4", WebConfig.getStation());
		assertEquals("", WebConfig.getFaxport());
	}

	@Test
	public void writeConfigStartsAndRestartsTheTodayThread() throws Exception {
		File app = tmp.newFolder("app");
		File log = new File(app, "20240823.LOG");
		// Both devices send a log of the same day whose last entry differs, 160 or 220, so
		// LAST_TIMESTAMP shows which port the thread last read from.
		try (ServerSocket first = serve(TestLog.bytes("20240823", 100, 1.0, 0, 160, 2.0, 0));
				ServerSocket second = serve(TestLog.bytes("20240823", 100, 1.0, 0, 220, 2.0, 0))) {
			WebConfig.setForSimulator(0);
			WebConfig.setAppDir(app.getPath());
			WebConfig.setAirleaderIP("localhost");
			WebConfig.setAirleaderport(first.getLocalPort() + "");
			WebConfig.writeConfig(tmp.getRoot() + "/airconf");
			waitFor(160);
			// 8 bytes of datum plus two 12-byte records.
			assertEquals(32, log.length());

			WebConfig.setAirleaderport(second.getLocalPort() + "");
			WebConfig.writeConfig(tmp.getRoot() + "/airconf");
			waitFor(220);
			assertTrue(TodayThread.WALK);

			new WebConfig().destroyTodayThread();
			assertFalse(TodayThread.WALK);
			assertNull(CommunicatorServlet.todayThread);
		}
	}

	private static void waitFor(long timestamp) throws InterruptedException {
		// Polls every 50 ms for up to 100 rounds, about 5 s, since the fetch runs on the
		// TodayThread's own thread.
		for (int i = 0; i < 100 && TodayThread.LAST_TIMESTAMP != timestamp; i++) {
			Thread.sleep(50);
		}
		assertEquals(timestamp, TodayThread.LAST_TIMESTAMP);
	}

	/**
	 * A device on localhost that sends the log to each connection.
	 */
	private static ServerSocket serve(byte[] log) throws Exception {
		// Port 0 takes any free port, bound to loopback only.
		ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			// Closing the server makes accept throw; the catch swallows it and the loop then sees
			// isClosed and ends.
			while (!server.isClosed()) {
				try (Socket s = server.accept()) {
					s.getOutputStream().write(log);
				} catch (Exception e) {
				}
			}
		});
		t.setDaemon(true);
		t.start();
		return server;
	}
}
