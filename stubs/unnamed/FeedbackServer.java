/*
 * Serves POST /feedbacks on a local free port: each form field named feedback is URL-decoded,
 * parsed as JSON and stored; other methods get 404, and the status of a POST follows its last
 * feedback field, 400 when there is none.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the feedback server (http://feedback.mobile.example/feedbacks), on 127.0.0.1 at a
 * free port. POST /feedbacks takes the form field "feedback" (JSON text) and stores it; anything
 * else gets 400 or 404.
 */
public class FeedbackServer extends StubServer {
    private final List<JSONObject> feedbacks = new ArrayList<JSONObject>();

    public FeedbackServer() throws IOException {
        super("/feedbacks");
    }

    @Override
    public String getUrl() {
        return super.getUrl() + "/feedbacks";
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
            for (String field : IoUtils.readString(exchange.getRequestBody()).split("&")) {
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
        reply(exchange, status, null);
    }
}
