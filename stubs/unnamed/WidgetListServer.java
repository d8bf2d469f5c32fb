package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the online widget list server (OnlineWidget), on 127.0.0.1 at a free port.
 * GET /widgets lists one widget a file of its folder: the file name is the package, its text the
 * widget's name.
 */
public class WidgetListServer implements HttpHandler {
    private final File folder;
    private final HttpServer server;

    public WidgetListServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/widgets", this);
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
        JSONArray widgets = new JSONArray();
        File[] files = folder.listFiles();
        try {
            for (int i = 0; files != null && i < files.length; i++) {
                JSONObject o = new JSONObject();
                o.put("packageName", files[i].getName());
                o.put("name", new String(Files.readAllBytes(files[i].toPath()), "UTF-8").trim());
                widgets.put(o);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] body = widgets.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
        exchange.close();
    }
}
