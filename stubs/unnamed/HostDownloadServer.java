package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * Stand-in for the host-download server (PluginDownloader), on 127.0.0.1 at a free port. It
 * offers each &lt;package&gt;.apk of its folder: GET /downloads/&lt;package&gt; answers the file's name,
 * URL and MD5, or 404; GET /files/&lt;name&gt; sends the file.
 */
public class HostDownloadServer implements HttpHandler {
    private final File folder;
    private final HttpServer server;

    public HostDownloadServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        try {
            if (path.startsWith("/downloads/")) {
                String name = path.substring("/downloads/".length()) + ".apk";
                File file = new File(folder, name);
                if (file.isFile()) {
                    JSONObject o = new JSONObject();
                    o.put("fileName", name);
                    o.put("url", getUrl() + "/files/" + name);
                    o.put("checksum", HashUtils.toHex(MessageDigest.getInstance("MD5")
                            .digest(Files.readAllBytes(file.toPath()))));
                    body = o.toString().getBytes("UTF-8");
                }
            } else if (path.startsWith("/files/")) {
                File file = new File(folder, path.substring("/files/".length()));
                if (file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                }
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }
}
