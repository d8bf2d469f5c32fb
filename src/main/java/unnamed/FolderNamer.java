package unnamed;

import android.content.Context;

import com.qihoo360.launcher.plugin.iphone.R;

/**
 * Names a folder made of two items: after a folder of the same rank (app category) when the model
 * has one, else the default folder name.
 */
public class FolderNamer {
    private final Context context;
    private final LauncherModel model;

    FolderNamer(Context context, LauncherModel model) {
        this.context = context;
        this.model = model;
    }

    /**
     * The rank of the dragged item wins unless it is -1.
     */
    public String suggestName(int rank, int otherRank) {
        final int category = rank != -1 ? rank : otherRank;
        if (category != -1) {
            for (DockItem item : model.getWorkspaceItems()) {
                if (item instanceof FolderInfo && item.getRank() == category) {
                    final String title = ((FolderInfo) item).getTitleText();
                    if (title.length() > 0) {
                        return title;
                    }
                }
            }
        }
        return context.getString(R.string.user_folder_default_name);
    }
}
