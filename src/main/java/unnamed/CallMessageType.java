package unnamed;

/**
 * Kinds of unread counts shown as badges on shortcuts.
 */
public enum CallMessageType {
    MISSED_CALL,
    UNREAD_SMS
}
