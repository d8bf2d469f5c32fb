package unnamed;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the online widget list server (OnlineWidget), on 127.0.0.1 at a free port.
 * GET /widgets lists one widget a file of its folder: the file name is the package, its text the
 * widget's name.
 */
public class WidgetListServer extends StubServer {
    private final File folder;

    public WidgetListServer(File folder) throws IOException {
        super("/widgets");
        this.folder = folder;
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
        reply(exchange, 200, widgets.toString().getBytes("UTF-8"));
    }
}
