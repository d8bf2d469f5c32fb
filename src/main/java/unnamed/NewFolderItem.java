package unnamed;

/**
 * Drag data of the "new folder" entry of the widget panel: dropped on a screen it makes an empty
 * folder there.
 */
public final class NewFolderItem implements UndeletableItem {
    public static final NewFolderItem INSTANCE = new NewFolderItem();

    private NewFolderItem() {
    }
}
