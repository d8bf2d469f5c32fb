package unnamed;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the statistics server (http://statistics.mobile.example/api), on 127.0.0.1 at a
 * free port. POST /api takes a JSON object whose "logs" array it stores, one log a time; a body
 * that is not such an object gets 400.
 */
public class StatsServer extends StubServer {
    private final List<JSONObject> logs = new ArrayList<JSONObject>();

    public StatsServer() throws IOException {
        super("/api");
    }

    @Override
    public String getUrl() {
        return super.getUrl() + "/api";
    }

    /** The logs stored so far. */
    public synchronized List<JSONObject> getLogs() {
        return new ArrayList<JSONObject>(logs);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 404;
        if ("POST".equals(exchange.getRequestMethod())) {
            try {
                JSONArray received = new JSONObject(IoUtils.readString(exchange.getRequestBody()))
                        .getJSONArray("logs");
                synchronized (this) {
                    for (int i = 0; i < received.length(); i++) {
                        logs.add(received.getJSONObject(i));
                    }
                }
                status = 200;
            } catch (Exception e) {
                status = 400;
            }
        }
        reply(exchange, status, null);
    }
}
