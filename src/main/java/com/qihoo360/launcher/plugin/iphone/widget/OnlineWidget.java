/*
 * Shows a list of widgets, fetched as a JSON array from a server, and hands the chosen one's
 * package name back to the caller. onCreate wires the views and calls load, which fetches on a new
 * thread and reports back through ListHandler. Message 0 fills packages and names, and message 1
 * shows the error view, whose refresh button calls load again. packages and names are filled in
 * the same order, so one list position indexes both.
 */
package com.qihoo360.launcher.plugin.iphone.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qihoo360.launcher.plugin.iphone.R;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.HttpUtils;
import unnamed.IoUtils;
import unnamed.PreferenceUtils;

/**
 * The "more widgets" list: the widgets the widget server offers. Tapping one downloads its
 * package; when the list cannot be fetched, an error with a refresh button shows instead. The
 * server is https://widgets.launcher.example unless the preference widget_server_url names another.
 */
public class OnlineWidget extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    static final String SERVER_URL = "https://widgets.launcher.example";

    private final List<String> packages = new ArrayList<String>();

    private final List<String> names = new ArrayList<String>();

    /**
     * The handler is created along with the activity, so its messages run on the thread that built
     * the activity, where the views may be touched.
     */
    private final Handler handler = new ListHandler(this);

    private ListView listView;

    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.online_resource_widget_qihoo);
        setContentView(R.layout.widget_online_list);
        listView = (ListView) findViewById(android.R.id.list);
        listView.setOnItemClickListener(this);
        errorView = findViewById(R.id.widget_online_error);
        findViewById(R.id.widget_online_error_refresh).setOnClickListener(this);
        load();
    }

    private void load() {
        // Any earlier error is hidden so a refresh starts clean; it shows again only if this fetch
        // fails.
        errorView.setVisibility(View.GONE);
        new Thread() {
            @Override
            public void run() {
                try {
                    // Any failure (network, status or JSON) becomes message 1. A parsed array
                    // becomes message 0, carried as obj.
                    handler.obtainMessage(0, fetch()).sendToTarget();
                } catch (Exception e) {
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    private JSONArray fetch() throws Exception {
        // When the preference is set, its value replaces the default server; the request goes to
        // that server plus /widgets.
        String server = PreferenceUtils.getValue(this, "widget_server_url", SERVER_URL);
        HttpGet request = (HttpGet) HttpUtils.createRequest(this, server + "/widgets", true, true);
        HttpResponse response = HttpUtils.createClient().execute(request);
        // Only a 200 reply is read. Any other status aborts the request and throws, which load
        // turns into message 1.
        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            request.abort();
            throw new IOException("Error response status code:" + response.getStatusLine().getStatusCode());
        }
        InputStream in = HttpUtils.getContent(response);
        try {
            return new JSONArray(IoUtils.readString(in));
        } finally {
            in.close();
        }
    }

    void showList(JSONArray widgets) {
        packages.clear();
        names.clear();
        // Each array element adds one entry to both lists, so adapter position i maps back to
        // packages.get(i). optString gives an empty string for a missing key.
        for (int i = 0; i < widgets.length(); i++) {
            JSONObject widget = widgets.optJSONObject(i);
            packages.add(widget.optString("packageName"));
            names.add(widget.optString("name"));
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Refresh, after the list could not be fetched.
     */
    @Override
    public void onClick(View v) {
        load();
    }

    /**
     * Returns the tapped row's package name as the packageName extra of a RESULT_OK result, then
     * closes the list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The launcher that started this list offers the download (its handler shows the result).
        setResult(RESULT_OK, new Intent().putExtra("packageName", packages.get(position)));
        finish();
    }

    /**
     * Message 0 carries the fetched list, message 1 reports a failure.
     */
    private static class ListHandler extends Handler {
        final OnlineWidget activity;

        ListHandler(OnlineWidget activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                activity.showList((JSONArray) msg.obj);
            } else {
                activity.showError();
            }
        }
    }
}
