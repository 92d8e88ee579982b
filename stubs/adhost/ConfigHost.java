/*
 * Stand-in for the config host adhost.example, which these machines can't reach: an HTTPS server from
 * the JDK that serves the files of a folder it is given, on 127.0.0.1 port 443. Its certificate for
 * adhost.example is the key store that -Djavax.net.ssl.trustStore names (password
 * -Djavax.net.ssl.trustStorePassword), which the build makes with keytool when none is there; the file
 * "hosts" beside this class, given with -Djdk.net.hosts.file, points the name at this machine. www/
 * holds a sample config.
 */
package adhost;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ConfigHost {

	private final HttpsServer server;

	private ConfigHost(HttpsServer server) {
		this.server = server;
	}

	/** Serves folder's files at https://adhost.example/ until stop(); a missing file answers 404. */
	public static ConfigHost start(File folder) throws Exception {
		String store = System.getProperty("javax.net.ssl.trustStore");
		String password = System.getProperty("javax.net.ssl.trustStorePassword");
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keys.load(in, password.toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password.toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".json") ? "application/json" : "application/octet-stream");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return new ConfigHost(server);
	}

	public void stop() {
		server.stop(0);
	}
}
