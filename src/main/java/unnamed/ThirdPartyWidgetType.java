/*
 * Widget provider for third-party widget packages that decides which packages are trusted and
 * which one has failed. A package is trusted only if it appears in a fixed table and one of its
 * installed signatures matches the stored string. checkInstalledPackages records in a shared
 * preference the first trusted installed package whose name occurs in an error text.
 * getErrorPackage reads that record once per instance, and createView uses it to choose the view
 * from ThirdPartyWidgetView.createWidget over constructing the widget directly. clearErrorPackage
 * removes the record.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.qihoo360.launcher.plugin.iphone.widget.ThirdPartyWidgetView;
import com.qihoo360.launcher.plugin.iphone.widget.WidgetView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThirdPartyWidgetType extends PluginWidgetProvider {

    /** 可信任的第三方挂件包名及其签名摘要 */
    private static Map<String, PackageSignature> trustedSignatures = new HashMap<String, PackageSignature>();
    static {
        // Entries are keyed by package name so isTrustedPackage needs only one map lookup. Each
        // stores the hex string form that Signature.toCharsString produces.
        PackageSignature ps = new PackageSignature("com.funinput.memo",
                "30820245308201aea00302010202044e8fac7e300d06092a864886f70d01010505003066310b300906035504061302434e311330110603550408130a4775616e6720446f6e67311330110603550407130a4775616e67205a686f75310c300a060355040a1303666974310c300a060355040b13036669743111300f0603550403130866756e696e7075743020170d3131313030383031353035345a180f32303631303932353031353035345a3066310b300906035504061302434e311330110603550408130a4775616e6720446f6e67311330110603550407130a4775616e67205a686f75310c300a060355040a1303666974310c300a060355040b13036669743111300f0603550403130866756e696e70757430819f300d06092a864886f70d010101050003818d0030818902818100b14264ec0cdc94a3281f3ec83143274ef1be9ea960708131099b29d88b9c1d6d9394d5e025a0fb03c5d42297576b0983f7242301841988367a2ed51dcda6a8ec147a11099abceac5d8a14e4e9b442a5687853e3907e4a12446536a291fea5312f1b23e4233e94b69a8d1f71e6e26220ba90424099ca9f8fb614a44b6298eb6f70203010001300d06092a864886f70d01010505000381810072f987f35ee96d14a4e758b31ec2ce43825261cf69a9b1d5277f5dc2fb3fd3dd5b63362ff4237715ac85b25d495ca43d9cab0aa392a191eaf8191ea7f0ecc115581264669457e9e73d8e60fcfe0acad2bfcabe2ac59b3c1915d1139057396c51a8d757c3c0fe307dfe1376e1f644f6fdd5be3d6b0aa3d97f9935d7de1f799d53");
        // Keyed by the entry's own package name; a second put with the same name would replace the
        // first.
        trustedSignatures.put(ps.packageName, ps);
        ps = new PackageSignature("com.qihoo.browser",
                "30820293308201fca00302010202044f754d9b300d06092a864886f70d010105050030818c310c300a060355040613033038363110300e060355040813074265696a696e673110300e060355040713074265696a696e6731243022060355040a0c1be5a587e8998e333630e7a791e68a80e69c89e99990e585ace58fb831183016060355040b130f416e64726f69642042726f77736572311830160603550403130f416e64726f69642042726f777365723020170d3132303333303036303732335a180f33303130303830313036303732335a30818c310c300a060355040613033038363110300e060355040813074265696a696e673110300e060355040713074265696a696e6731243022060355040a0c1be5a587e8998e333630e7a791e68a80e69c89e99990e585ace58fb831183016060355040b130f416e64726f69642042726f77736572311830160603550403130f416e64726f69642042726f7773657230819f300d06092a864886f70d010101050003818d0030818902818100aee04c333c8bf63a826b09f0a71f774c1643fbfc2725b07bd1cd4fe72ddbf58f0f1f0f23d98163aef268eeed793e7eb85c8ef8a8e28f77f6d374925709d800abcbed26df885d64a15521560800f9136ba70c41dafb9be13d9b6e8b42c4408e8f31f2d4ed07caf973936b45251212936a6f7a0eb9bc2f4effe9bbc39ab2e7f6810203010001300d06092a864886f70d0101050500038181005a7eebc0b5b80e1526657404b5afdcaa7e4d63d402c3178eaa886f6c55439ae7cc69c8d02c22b1cd499388db84d5badddb996eaa51642dc78cedad1ab2f0d853fe0219b89b3acc49c9eb2ecd3183ba3e70a1612e5314c92f1f64eff2044fd5f2db3efbf0f2861d4f9d3153c8dca2bff43a20ff0abcec571e00036e9363c25573");
        trustedSignatures.put(ps.packageName, ps);
    }

    /**
     * 默认构造方法
     *
     * @param ctx
     *            调用者的 Context 对象
     */
    public ThirdPartyWidgetType(Context ctx, String packageName, String widgetName)
            throws PackageManager.NameNotFoundException {
        super(ctx, packageName, widgetName);
    }

    /**
     * Null until getErrorPackage first runs. It then holds the stored value or an empty string and
     * is not reread, even if the preference later changes.
     */
    private String errorPackage = null;

    /**
     * 判断是否是可信任的第三方包（按包名及签名摘要判断）
     */
    public static boolean isTrustedPackage(Context context, String packageName) {
        // Packages absent from the table, or with no stored signature, fail without querying the
        // package manager.
        PackageSignature ps = trustedSignatures.get(packageName);
        if (ps == null || ps.signature == null) {
            return false;
        }
        try {
            // GET_SIGNATURES is required for info.signatures to be filled in.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            if (info != null && info.signatures != null) {
                for (Signature s : info.signatures) {
                    // One matching signature is enough, and case is ignored, so upper- and
                    // lower-case hex both match. An uninstalled package throws
                    // NameNotFoundException and is reported as untrusted.
                    if (s != null && ps.signature.equalsIgnoreCase(s.toCharsString())) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * 检查已安装的包中是否有出错的可信任第三方挂件，有则记录其包名
     *
     * @param context
     */
    public static void checkInstalledPackages(Context context, String error) {
        PackageManager pkgMan = context.getPackageManager();
        // Every installed application is scanned in the order the package manager lists it.
        List<ApplicationInfo> packages = pkgMan.getInstalledApplications(PackageManager.GET_META_DATA);
        for (int i = 0; i < packages.size(); i++) {
            ApplicationInfo pkg = packages.get(i);
            // The match is by substring: an error text mentioning a.b.Widget contains trusted
            // package a.b. Untrusted packages are never recorded, and error must be non-null.
            if (isTrustedPackage(context, pkg.packageName) && error.contains(pkg.packageName)) {
                PreferenceUtils.putValue(context, "pref_third_party_widget_error", pkg.packageName);
                // Only the first match in list order is stored; any later match is ignored.
                return;
            }
        }
    }

    /**
     * 清除挂件错误信息
     *
     * @param context
     */
    public static void clearErrorPackage(Context context) {
        PreferenceUtils.removeValue(context, "pref_third_party_widget_error");
    }

    public String getErrorPackage() {
        if (errorPackage == null) {
            // An absent preference yields the empty default, which createView treats as no error.
            errorPackage = PreferenceUtils.getValue(context, "pref_third_party_widget_error", "");
        }
        return errorPackage;
    }

    @Override
    public WidgetView createView(Activity activity) {
        WidgetView view = null;
        String error = getErrorPackage();
        // The fallback view is used up front only when the recorded failing package is this
        // provider's own package; an empty record never matches.
        if (!TextUtils.isEmpty(error) && error.equals(packageName)) {
            view = ThirdPartyWidgetView.createWidget(activity, packageName, widgetName);
        } else {
            // Any exception from the direct constructor also leads to the same createWidget
            // fallback.
            try {
                view = new ThirdPartyWidgetView(activity, packageName, widgetName, false);
            } catch (Exception e) {
                view = ThirdPartyWidgetView.createWidget(activity, packageName, widgetName);
            }
        }
        return view;
    }

}
