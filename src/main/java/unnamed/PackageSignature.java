/*
 * Pairs a package name with the expected signature string that ThirdPartyWidgetType's trust check
 * compares against.
 */
package unnamed;

/**
 * 包名、签名摘要
 */
class PackageSignature {
    String packageName;
    String signature;

    public PackageSignature(String packageName, String signature) {
        this.packageName = packageName;
        this.signature = signature;
    }
}
