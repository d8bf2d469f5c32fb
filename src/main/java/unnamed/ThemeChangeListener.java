package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.CallLog;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

/**
 * Watches the missed calls and the unread text messages and puts their counts as badges on the
 * shortcuts of the phone app and of the messaging app, in every registered view (the screens, the
 * dock, an open folder).
 */
public class ThemeChangeListener extends ContentObserver {
    private static final String TAG = "Launcher.Badge";
    private static final Uri SMS_URI = Uri.parse("content://sms");

    /** Packages of the default phone and messaging apps, whose shortcuts show the counts. */
    private static String dialerPackage;
    private static String smsPackage;

    private final Context context;
    private final ArrayList<BadgeUpdateListener> listeners = new ArrayList<BadgeUpdateListener>();
    private int missedCalls;
    private int unreadMessages;

    public ThemeChangeListener(Context context, Handler handler) {
        super(handler);
        this.context = context;
        dialerPackage = resolvePackage(new Intent(Intent.ACTION_DIAL));
        smsPackage = resolvePackage(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")));
        ContentResolver resolver = context.getContentResolver();
        resolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, this);
        resolver.registerContentObserver(SMS_URI, true, this);
        updateCounts();
    }

    private String resolvePackage(Intent intent) {
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return info != null && info.activityInfo != null ? info.activityInfo.packageName : null;
    }

    /**
     * Whether the shortcut of intent shows the count of kind: the phone app's shortcuts and the
     * custom phone shortcut show the missed calls, the messaging app's and the custom messages
     * shortcut the unread messages.
     */
    public static boolean matches(CallMessageType kind, Intent intent, IconCache iconCache) {
        if (intent == null || kind == null) {
            return false;
        }
        String pkg = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
        if (kind == CallMessageType.MISSED_CALL) {
            return Intent.ACTION_DIAL.equals(intent.getAction()) || (pkg != null && pkg.equals(dialerPackage))
                    || ShortcutUtils.isSpecialType(intent, "contacts2");
        }
        return pkg != null && pkg.equals(smsPackage) || ShortcutUtils.isSpecialType(intent, "mms");
    }

    public void register(BadgeUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        listener.updateBadges(CallMessageType.MISSED_CALL, missedCalls);
        listener.updateBadges(CallMessageType.UNREAD_SMS, unreadMessages);
    }

    public void unregister(BadgeUpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Puts the current counts on view, the shortcut of intent that listener has just bound.
     */
    public void decorate(Context context, BadgeUpdateListener listener, Intent intent, View view,
            IconCache iconCache) {
        if (matches(CallMessageType.MISSED_CALL, intent, iconCache)) {
            listener.updateBadge(CallMessageType.MISSED_CALL, missedCalls, view);
        } else if (matches(CallMessageType.UNREAD_SMS, intent, iconCache)) {
            listener.updateBadge(CallMessageType.UNREAD_SMS, unreadMessages, view);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        updateCounts();
        for (BadgeUpdateListener listener : new ArrayList<BadgeUpdateListener>(listeners)) {
            listener.updateBadges(CallMessageType.MISSED_CALL, missedCalls);
            listener.updateBadges(CallMessageType.UNREAD_SMS, unreadMessages);
        }
    }

    private void updateCounts() {
        missedCalls = count(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
                new String[]{String.valueOf(CallLog.Calls.MISSED_TYPE), "1"});
        unreadMessages = count(Uri.parse("content://sms/inbox"), "read=?", new String[]{"0"});
    }

    /**
     * 0 when the provider is missing or may not be read.
     */
    private int count(Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_id"}, selection, args, null);
            return cursor != null ? cursor.getCount() : 0;
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot count " + uri, e);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
