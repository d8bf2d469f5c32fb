/*
 * Holds one upgrade offer and converts it between three forms. parse reads it from the server's
 * JSON body. writeToIntent and readFromIntent carry it in Intent extras to the notification's
 * activity and the download service. The getters serve the dialogs and file naming. A boolean
 * marker extra tells readFromIntent whether an intent carries an offer at all.
 */
package unnamed;

import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeInfo {
    
    /**
     * Boxed, but both parse and readFromIntent always set it, defaulting to 0. Callers compare it
     * with an int, which unboxes it.
     */
    private Integer versionCode;

    private String versionName;

    private String url;

    private String releaseNotes;

    private String packageName;

    private String appName;

    private String checksum;

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public static UpgradeInfo parse(InputStream in) throws IOException, JSONException {
        // An empty or null body means no offer, and returns null without touching JSON.
        String responseString = IoUtils.readString(in);
        if (responseString == null || responseString.length() == 0) {
            return null;
        }
        JSONObject o = new JSONObject(responseString);
        if (o == null || o.length() <= 0) {
            return null;
        }
        UpgradeInfo data = new UpgradeInfo();
        // Defaults when keys are missing: versionCode 0, empty strings from optString, and
        // forceUpgrade false. Example: {"versionCode":5,"app":{"name":"Foo"}} yields code 5, name
        // Foo, an empty versionName and a null packageName.
        data.setVersionCode(o.optInt("versionCode", 0));
        data.setVersionName(o.optString("versionName"));
        data.setUrl(o.optString("url"));
        data.setChecksum(o.optString("checksum"));
        data.setReleaseNotes(o.optString("releaseNotes"));
        data.setForceUpgrade(o.optBoolean("forceUpgrade", false));
        JSONObject appNode = o.optJSONObject("app");
        // Without an "app" object, packageName and appName stay null, and the download tracking
        // keyed by packageName then uses null.
        if (appNode != null) {
            data.setPackageName(appNode.optString("packageName"));
            data.setAppName(appNode.optString("name"));
        }
        return data;
    }

    private boolean forceUpgrade = false;

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public String getApkFileName() {
        // Same naming rule as UpgradeHelper.getApkFileName, giving appName + versionName + ".apk".
        return getAppName()+getVersionName()+".apk";
    }

    /**
     * Marker key: readFromIntent builds an object only when this extra is true.
     */
    private static final String INTENT_APK_INFO = "upgradeApkInfo";

    private static final String INTENT_APP_NAME = "appName";

    private static final String INTENT_CHECKSUM = "checksum";

    private static final String INTENT_FORCE_UPGRADE = "forceUpgrade";

    private static final String INTENT_PACKAGE_NAME = "packageName";

    private static final String INTENT_RELEASE_NOTES = "releaseNotes";

    private static final String INTENT_URL = "url";

    private static final String INTENT_VERSION_CODE = "versionCode";

    private static final String INTENT_VERSION_NAME = "versionName";

    public void writeToIntent(Intent intent) {
        if (intent != null) {
            // The marker is written first, alongside the eight field extras, so the receiving side
            // can tell an offer from an unrelated intent. A null intent is ignored.
            intent.putExtra(INTENT_APK_INFO, true);
            intent.putExtra(INTENT_APP_NAME, appName);
            intent.putExtra(INTENT_CHECKSUM, checksum);
            intent.putExtra(INTENT_FORCE_UPGRADE, forceUpgrade);
            intent.putExtra(INTENT_PACKAGE_NAME, packageName);
            intent.putExtra(INTENT_RELEASE_NOTES, releaseNotes);
            intent.putExtra(INTENT_URL, url);
            intent.putExtra(INTENT_VERSION_CODE, versionCode);
            intent.putExtra(INTENT_VERSION_NAME, versionName);
        }
    }

    public static UpgradeInfo readFromIntent(Intent intent) {
        UpgradeInfo info = null;
        // Returns null for a null intent or one without the marker. Missing strings come back
        // null, versionCode comes back as 0 and forceUpgrade as false.
        if (intent != null && intent.getBooleanExtra(UpgradeInfo.INTENT_APK_INFO, false)) {
            info = new UpgradeInfo();
            info.setAppName(intent.getStringExtra(INTENT_APP_NAME));
            info.setChecksum(intent.getStringExtra(INTENT_CHECKSUM));
            info.setForceUpgrade(intent.getBooleanExtra(INTENT_FORCE_UPGRADE, false));
            info.setPackageName(intent.getStringExtra(INTENT_PACKAGE_NAME));
            info.setReleaseNotes(intent.getStringExtra(INTENT_RELEASE_NOTES));
            info.setUrl(intent.getStringExtra(INTENT_URL));
            info.setVersionCode(intent.getIntExtra(INTENT_VERSION_CODE, 0));
            info.setVersionName(intent.getStringExtra(INTENT_VERSION_NAME));
        }
        return info;
    }
}
