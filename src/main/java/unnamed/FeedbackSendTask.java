/*
 * Sends the user's feedback to a server on a background thread and reports the outcome in the
 * feedback activity. onPreExecute shows a progress dialog and stores it on the activity.
 * doInBackground builds a JSON document of device, app, contact, message and memory details and
 * posts it as a form field. onPostExecute dismisses the dialog; on success it clears the saved
 * draft and closes the activity, and on failure it saves the message as a draft and leaves the
 * activity open. Any exception during sending counts as failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.support.settings.FeedbackActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackSendTask extends AsyncTask<Void, Void, Boolean> {
    final FeedbackActivity activity;

    /**
     * Passed to dismissDialog together with the stored progress dialog.
     */
    private final Activity dialogActivity;

    public FeedbackSendTask(FeedbackActivity activity, Activity dialogActivity) {
        this.activity = activity;
        this.dialogActivity = dialogActivity;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is kept on the activity rather than in this task, so onPostExecute fetches it
        // from there to dismiss it.
        FeedbackActivity.setProgressDialog(activity, ToastUtils.showProgressDialog(FeedbackActivity.getContext(activity),
                activity.getResources().getString(R.string.feedback),
                activity.getResources().getString(R.string.feedback_sending), true, false));
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        try {
            // The target URL comes from the feedback_server_url preference, with a built-in
            // default when that preference is absent.
            return postFeedback(FeedbackActivity.getContext(activity), PreferenceUtils.getValue(activity, "feedback_server_url", "http://feedback.mobile.example/feedbacks"));
        } catch (Exception ex) {
            // Network, encoding and JSON errors all end here as false, which sends onPostExecute
            // down the failure branch.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        ToastUtils.dismissDialog(FeedbackActivity.getProgressDialog(activity), dialogActivity);
        if (result) {
            // On success the stored draft is emptied, so the next visit starts blank.
            FeedbackActivity.getPreferences(activity).edit().putString("feedback", "").commit();
            ToastUtils.showToast(FeedbackActivity.getContext(activity), R.string.feedback_msg_thanks);
            activity.finish();
        } else {
            // Only the message text is kept as the draft; the contact field is not saved.
            FeedbackActivity.getPreferences(activity).edit().putString("feedback", FeedbackActivity.getFeedbackContent(activity).getText().toString()).commit();
            ToastUtils.showToast(FeedbackActivity.getContext(activity), R.string.feedback_msg_send_failed);
        }
    }

    private Boolean postFeedback(Context context, String fburl) throws Exception {
        JSONObject feedback = buildFeedbackJson(context);

        HttpClient httpClient = HttpUtils.createClient();
        // The result is cast to HttpPost, so createRequest must return a POST request for these
        // arguments.
        HttpPost httpPost = (HttpPost) HttpUtils.createRequest(context, fburl, false, false);

        List<NameValuePair> pairs = new ArrayList<NameValuePair>(1);
        // The whole JSON document travels as one form field named feedback, URL-encoded as UTF-8.
        pairs.add(new BasicNameValuePair("feedback", feedback.toString()));

        httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
        httpPost.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, HTTP.UTF_8);

        HttpResponse response = httpClient.execute(httpPost);

        // Only status 200 counts as sent; any other code, including other 2xx codes, is reported
        // as failure.
        return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
    }

    private JSONObject buildFeedbackJson(Context context) {
        final Context cxt = context.getApplicationContext();
        JSONObject json = new JSONObject();
        try {
            JSONObject device = new JSONObject();

            // Set device information
            putIfNotNull(device, "deviceId", DeviceInfo.getDeviceId(cxt));
            putIfNotNull(device, "androidVersion", DeviceInfo.getAndroidVersion(cxt));
            putIfNotNull(device, "model", DeviceInfo.getModel(cxt));
            putIfNotNull(device, "manufacturer", DeviceInfo.getManufacturer(cxt));
            putIfNotNull(device, "resolution", DeviceInfo.getResolution(cxt));

            // appName and appVersion is app related
            String appName = cxt.getPackageName();
            // getPackageInfo throws if the package is unknown. The catch below logs the error, and
            // the partly filled object is still returned and sent.
            PackageInfo info = cxt.getPackageManager().getPackageInfo(appName, 0);
            String appVersion = (info != null ? info.versionName : null);
            putIfNotNull(json, "appName", appName);
            putIfNotNull(json, "appVersion", appVersion);

            // Set other information
            putIfNotNull(json, "device", device);
            // Contact and message are read from the activity's text fields as typed. Empty strings
            // are still put, since putIfNotNull skips only null.
            putIfNotNull(json, "contact", FeedbackActivity.getContactContent(activity).getText().toString());
            putIfNotNull(json, "message", FeedbackActivity.getFeedbackContent(activity).getText().toString());

            // Performance information
            putIfNotNull(json, "performance", buildPerformanceJson());

        } catch (Exception ex) {
            StorageUtils.logException(ex);
        }

        return json;
    }

    private JSONObject buildPerformanceJson() {
        MemoryInfo memInfo = new MemoryInfo();
        long devTotal = 0;
        long devFree = 0;
        long prTotal = 0;
        long prFree = 0;
        int appCount = 0;

        devTotal = memInfo.getDeviceTotal();
        // Device free memory and both process figures are divided by 1024 with integer division,
        // so 5,000 becomes 4. The device total is stored as MemoryInfo returns it.
        devFree = memInfo.getDeviceFree() / 1024L;
        prTotal = memInfo.getProcessTotal() / 1024L;
        prFree = memInfo.getProcessFree() / 1024L;

        final LauncherApplication app = (LauncherApplication) activity.getApplicationContext();
        final LauncherModel model = app.getModel();
        // An app count of -1 is sent when the launcher model is absent or its apps have not
        // finished loading.
        if (model == null || !model.appsLoaded) {
            appCount = -1;
        } else {
            appCount = app.getModel().getWorkspaceAppCount();
        }

        JSONObject perf_json = new JSONObject();

        try {
            putIfNotNull(perf_json, "devTotal", devTotal);
            putIfNotNull(perf_json, "devFree", devFree);
            putIfNotNull(perf_json, "prTotal", prTotal);
            putIfNotNull(perf_json, "prFree", prFree);
            putIfNotNull(perf_json, "appCount", appCount);
        } catch (Exception e) {
            StorageUtils.logException(e);
        }

        return perf_json;
    }

    /**
     * Skips only null values. The autoboxed numbers from buildPerformanceJson are never null, so
     * all five are always put.
     */
    private void putIfNotNull(JSONObject json, String name, Object value) throws JSONException {
        if (value != null) {
            json.put(name, value);
        }
    }
}
