/*
 * Serves a folder from a local free port, for any method: /downloads/<package> answers JSON with
 * the file name, /files URL and hex MD5 of <package>.apk, /files/<name> sends the bytes, and a
 * missing file gets 404.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * Stand-in for the host-download server (PluginDownloader), on 127.0.0.1 at a free port. It
 * offers each &lt;package&gt;.apk of its folder: GET /downloads/&lt;package&gt; answers the file's name,
 * URL and MD5, or 404; GET /files/&lt;name&gt; sends the file.
 */
public class HostDownloadServer extends StubServer {
    private final File folder;

    public HostDownloadServer(File folder) throws IOException {
        super("/");
        this.folder = folder;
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
        reply(exchange, body == null ? 404 : 200, body);
    }
}
