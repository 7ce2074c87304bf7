// Stand-in for the logging device, which is not here: it serves one day log file over TCP.
package device;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * java device.DeviceStandIn PORT FILE: listens on localhost:PORT and sends FILE's bytes, read anew,
 * to each connection, then closes it.
 */
public class DeviceStandIn {

	public static void main(String[] args) throws Exception {
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		while (true) {
			try (Socket socket = server.accept()) {
				socket.getOutputStream().write(Files.readAllBytes(Paths.get(args[1])));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
