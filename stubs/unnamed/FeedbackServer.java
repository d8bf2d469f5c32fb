package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the feedback server (http://feedback.mobile.example/feedbacks), on 127.0.0.1 at a
 * free port. POST /feedbacks takes the form field "feedback" (JSON text) and stores it; anything
 * else gets 400 or 404.
 */
public class FeedbackServer implements HttpHandler {
    private final HttpServer server;
    private final List<JSONObject> feedbacks = new ArrayList<JSONObject>();

    public FeedbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feedbacks", this);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/feedbacks";
    }

    public void stop() {
        server.stop(0);
    }

    /** The feedbacks stored so far. */
    public synchronized List<JSONObject> getFeedbacks() {
        return new ArrayList<JSONObject>(feedbacks);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 404;
        if ("POST".equals(exchange.getRequestMethod())) {
            status = 400;
            for (String field : readAll(exchange.getRequestBody()).split("&")) {
                int eq = field.indexOf('=');
                if (eq > 0 && field.substring(0, eq).equals("feedback")) {
                    try {
                        JSONObject feedback = new JSONObject(URLDecoder.decode(field.substring(eq + 1), "UTF-8"));
                        synchronized (this) {
                            feedbacks.add(feedback);
                        }
                        status = 200;
                    } catch (Exception e) {
                        status = 400;
                    }
                }
            }
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
