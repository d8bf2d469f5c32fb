/*
 * Runs a chooser screen where the user names a folder and ticks the items it should hold,
 * extending AppsChooserActivity and routing its hooks to private methods here. Loading goes
 * straight to the inherited onAppsReady when the launcher model already has its apps; otherwise it
 * shows a progress dialog and starts a FolderInitThread. onAppsLoaded then dismisses any dialog,
 * builds the list, sizes the page indicator and refreshes the grid. The list mApps and the flag
 * array mIsAppInFolder are kept index for index, and mSelectedApps counts the true flags so the
 * title can show it. The OK button turns the ticked entries into the result intent, split into
 * intents, widget data and shortcut ids.
 */
package com.qihoo360.launcher.plugin.iphone.component.choiceapps;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.component.choiceapps.appsview.PagedAppsScrollView;
import com.qihoo360.launcher.plugin.iphone.ui.components.LinearScreenIndicator;
import com.qihoo360.launcher.plugin.iphone.ui.view.SubIcon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppComparators;
import unnamed.FolderInitThread;
import unnamed.FolderSeekListener;
import unnamed.FolderTitleFilter;
import unnamed.DesktopShortcutInfo;
import unnamed.DockItem;
import unnamed.FolderInfo;
import unnamed.IconCache;
import unnamed.ItemModel;
import unnamed.LauncherAppFilter;
import unnamed.LauncherModel;
import unnamed.ShortcutData;
import unnamed.StatManager;
import unnamed.StorageUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.WidgetItemInfo;

/**
 * Activity that lets the user name a new folder and tick the apps, and for target type 0 also the
 * widgets, to put in it; for the folder that "user_folder_id" names, its apps show ticked. The
 * choice goes back through setResult as "intent_list", "widget_list", "shortcut_list" and
 * "user_folder_name".
 */
public class AddUserExFolder extends AppsChooserActivity implements View.OnClickListener
{

    /**
     * Set only when loading has to wait for a FolderInitThread; onAppsLoaded dismisses it.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Null until the intent supplies a name or setupNameEditor falls back to the default string;
     * shown in the title and returned as "user_folder_name".
     */
    private String mUserFolderName = null;
    /**
     * Tick flags, one per entry of mApps at the same index; loadFolderApps recreates the array
     * each time it rebuilds the list, so the sizes always match.
     */
    private boolean[] mIsAppInFolder;
    private TextView mFolderNameTitle;
    private EditText mFolderNameEdit;
    /**
     * Count of true entries in mIsAppInFolder, shown in brackets after the folder name and kept in
     * step by each icon tap.
     */
    private int mSelectedApps = 0;
    private InputMethodManager mInputMethodManager;
    private PagedAppsScrollView mScrollView;
    private ImageButton mLinkbtn;
    private LinearScreenIndicator mPageIndicator;

    /**
     * Number of priority apps moved to the front of mApps; only positions below this value get the
     * tip badge.
     */
    private int mLastVisibleAppIndex;
    private IconCache mIconCache;

    /**
     * Read from "intent_target_type"; 0, which is also the value when the extra is missing, adds
     * the widgets to the list.
     */
    private int mTargetType = 0;
    private long mLastTooLongToastTime = 0;

    @Override
    protected void initState()
    {
        initFromIntent();
    }

    @Override
    protected void setContentLayout()
    {
        setFolderLayout();
    }

    @Override
    protected void bindLayoutViews()
    {
        bindViews();
    }

    @Override
    protected PagedAppsScrollView getAppsScrollView()
    {
        return mScrollView;
    }

    @Override
    protected LinearScreenIndicator getIndicatorView()
    {
        return mPageIndicator;
    }

    @Override
    protected void initViews()
    {
        setupNameEditor();
    }

    @Override
    protected void beginLoading()
    {
        startLoading();
    }

    @Override
    protected void onAppsInitialized()
    {
        onAppsLoaded();
    }

    @Override
    protected View createAppView(int i, ShortcutData info)
    {
        return createSubIcon(i, info);
    }

    private final void onAppsLoaded()
    {
        ToastUtils.dismissDialog(mProgressDialog, this);
        loadFolderApps();
        if (null != mApps)
        {
            // Ceiling division: with 20 apps per page, 25 apps give 24 / 20 + 1 = 2 pages and 20
            // apps give 19 / 20 + 1 = 1; an empty list gives -1 / 20, which Java truncates to 0,
            // so still one page.
            final int pageCount = (mApps.size() - 1) / mScrollView.getAppsPerPage() + 1;
            mPageIndicator.setItems(pageCount, 0, null);
        }
        refreshAppsView();
    }

    private void initFromIntent()
    {
        StorageUtils.initialize(this);

        mIconCache = IconCache.getInstance(this);

        mTargetType = getIntent().getIntExtra("intent_target_type", 0);
        mUserFolderName = getIntent().getStringExtra("user_folder_name");
    }

    private final void setFolderLayout()
    {
        setContentView(R.layout.add_user_folder_ex_layout);
    }

    private final void loadFolderApps()
    {
        final LauncherModel model = ((LauncherApplication) getApplication()).getModel();
        // mApps is replaced here, so the tick flags built below must be recreated to match the new
        // list.
        mApps = model.getAppItemsCopy();
        LauncherModel.filterItems(mApps, 3);

        // a target type of 0 also offers the widgets
        switch (mTargetType)
        {
            case 0:
                List<WidgetItemInfo> allwidgets = WidgetItemInfo.loadAll(this);
                mApps.addAll(allwidgets);
                break;
        }

        LauncherAppFilter.filter(this, mApps);
        // The apps of the folder whose "+" cell started the chooser join the list, ticked, so that
        // the result names the whole folder and an unticked app leaves it.
        final long folderId = getIntent().getLongExtra("user_folder_id", -1L);
        final ArrayList<DesktopShortcutInfo> folderApps = new ArrayList<DesktopShortcutInfo>();
        for (DockItem item : model.getWorkspaceItems())
        {
            if (item instanceof FolderInfo && item.id == folderId)
            {
                for (ItemModel app : ((FolderInfo) item).getItems())
                {
                    if (app.getItem() instanceof DesktopShortcutInfo)
                    {
                        folderApps.add((DesktopShortcutInfo) app.getItem());
                    }
                }
            }
        }
        mApps.addAll(folderApps);
        // Sorting comes before the priority pass, so priority apps end up first and the remaining
        // apps keep this comparator's order.
        java.util.Collections.sort(mApps, AppComparators.DEFAULT);

        mLastVisibleAppIndex = sortPriorityApps(mApps);

        // Built only after both reorderings, because each flag belongs to a position in the final
        // list.
        mIsAppInFolder = new boolean[mApps.size()];
        mSelectedApps = 0;
        for (int i = 0; i < mIsAppInFolder.length; i++)
        {
            // contains uses equals, so an entry starts ticked when it equals any app found in the
            // folder.
            mIsAppInFolder[i] = folderApps.contains(mApps.get(i));
            mSelectedApps += mIsAppInFolder[i] ? 1 : 0;
        }
        updateTitle();
    }

    /**
     * Moves each priority app found in apps to the front, in priority order, and returns how many
     * moved. Example: apps [A, B, C, D] with priorities [C, X, A] become [C, A, B, D]; X is
     * skipped, and 2 is returned.
     */
    private int sortPriorityApps(final ArrayList<DesktopShortcutInfo> apps)
    {
        List<DesktopShortcutInfo> priorityApps = AppListExMultiple.getPriorityApps(this);
        int visibleCount = 0;
        for (int i = 0; i < priorityApps.size(); i++)
        {
            DesktopShortcutInfo data = priorityApps.get(i);
            if (apps.contains(data))
            {
                apps.remove(data);
                apps.add(visibleCount, data);
                visibleCount++;
            }
        }

        return visibleCount;
    }

    /**
     * bind the views for this activity
     */
    void bindViews()
    {
        // setupNameEditor uses mScrollView, so these lookups must run before it.
        mScrollView = (PagedAppsScrollView) findViewById(R.id.list);
        mPageIndicator = (LinearScreenIndicator) findViewById(R.id.indicator);
    }

    private void setupNameEditor()
    {
        //Folder name title edit
        mFolderNameEdit = (EditText) findViewById(R.id.user_folder_name);
        mFolderNameTitle = (TextView) findViewById(R.id.user_folder_name_label);
        if (mUserFolderName == null)
        {
            mUserFolderName = getResources().getString(R.string.user_folder_default_name);
        }
        // The same limit goes to both filter arguments, and setFilters replaces any filters the
        // editor had with this one.
        final int maxLength = getResources().getInteger(R.integer.folder_title_max_length);
        FolderTitleFilter folderTitleFilter = new FolderTitleFilter(this, maxLength, maxLength);
        mFolderNameEdit.setFilters(new InputFilter[]
                {
                        folderTitleFilter
                });

        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Page changes go to a FolderSeekListener that holds this activity.
        mScrollView.setPageListener(new FolderSeekListener(this));

        // bind all button events
        Button okbtn = (Button) findViewById(R.id.ok);
        okbtn.setOnClickListener(this);
        Button cancelbtn = (Button) findViewById(R.id.cancel);
        cancelbtn.setOnClickListener(this);
        mLinkbtn = (ImageButton) findViewById(R.id.folder_name_btn);
        mLinkbtn.setOnClickListener(this);

        updateTitle();
    }

    /**
     * i indexes both mApps and mIsAppInFolder, so each icon starts in its current tick state; the
     * tag set here is the object onClick later finds in mApps.
     */
    View createSubIcon(int i, ShortcutData info)
    {
        SubIcon icon = (SubIcon) View.inflate(this, R.layout.sub_icon, null);

        icon.setIcon(resolveIcon(info));
        icon.setText(info.getTitle());
        icon.setTextColor(0xff414141);
        icon.setOnClickListener(this);
        icon.setTag(info.getItem());
        icon.setChecked(mIsAppInFolder[i]);
        // Only priority apps get a tip view, and it is shown only while the app is ticked.
        if (i < mLastVisibleAppIndex)
        {
            icon.setTipView(createTipView());
            if (mIsAppInFolder[i])
            {
                icon.showTip();
            }
        }

        icon.setBackgroundDrawable(mIconCache.getIconBackground());
        return icon;
    }

    private Drawable resolveIcon(ShortcutData info)
    {
        Drawable icon;
        DockItem item = info.getItem();
        // Widgets show their preview image; all other entries load their icon through the icon
        // cache.
        if (item instanceof WidgetItemInfo)
        {
            icon = ((WidgetItemInfo) item).previewIcon;
        } else
        {
            icon = info.loadDisplayIcon(mIconCache);
        }
        return icon;
    }

    private ImageView createTipView()
    {
        // Badge pinned to the top right corner of the icon through RelativeLayout rules.
        ImageView tip = new ImageView(this);
        tip.setBackgroundResource(R.drawable.new_install_app);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tip.setLayoutParams(lp);
        return tip;
    }

    private void updateTitle()
    {
        // The name and count form text such as "Games(3)" for the name "Games" with three ticked
        // entries.
        mFolderNameTitle.setText(StringUtils.normalize(mUserFolderName + "(" +
                mSelectedApps + ")"));
    }

    void startLoading()
    {

        boolean loadApps = false;
        // If the model has finished loading its apps, no dialog or thread is needed and the
        // inherited onAppsReady runs at once.
        if (((LauncherApplication) getApplicationContext()).getModel().appsLoaded)
        {
            loadApps = true;
        }
        if (loadApps)
        {
            onAppsReady();
        } else
        {
            final String title = getString(R.string.loading_title);
            final String message = getString(R.string.loading_text);
            mProgressDialog = ToastUtils.showProgressDialog(this, title, message, true, false);
            mProgressDialog.show();

            new FolderInitThread(this).start();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.folder_name_btn:

                // The button toggles between the label and the editor; opening the editor fills it
                // with the current name, selects all of it and raises the keyboard.
                if (mFolderNameEdit.getVisibility() == View.GONE)
                {
                    mFolderNameTitle.setVisibility(View.GONE);
                    mFolderNameEdit.setText(mUserFolderName);
                    mFolderNameEdit.setVisibility(View.VISIBLE);
                    mFolderNameEdit.setSelection(0,
                            mFolderNameEdit.length());
                    mFolderNameEdit.requestFocus();
                    mLinkbtn.setImageResource(R.drawable.folder_edit_commit);
                    showKeyboard();
                } else
                {
                    // A blank or whitespace-only name is rejected with a toast and the editor
                    // stays open; otherwise the label returns with the new name.
                    mUserFolderName = mFolderNameEdit.getText().toString();
                    if (mUserFolderName == null
                            || mUserFolderName.trim().length() == 0)
                    {
                        ToastUtils.showToast(this, R.string.alert_enter_user_folder_name);
                    } else
                    {
                        mFolderNameEdit.setVisibility(View.GONE);
                        updateTitle();
                        mFolderNameTitle.setVisibility(View.VISIBLE);
                        mLinkbtn.setImageResource(R.drawable.folder_edit);
                        hideKeyboard();
                    }
                }

                break;
            case R.id.ok:
                // The event is tracked on every OK press, including presses rejected below for a
                // blank name.
                StatManager.trackFolderCreation("addUserFolderActivity");
                hideKeyboard();

                // If the editor is still open, its text is used even though it was never committed
                // with the name button.
                if (mFolderNameEdit.getVisibility() == View.VISIBLE)
                {
                    mUserFolderName = mFolderNameEdit.getText().toString();
                }
                if (mUserFolderName == null
                        || mUserFolderName.trim().length() == 0)
                {
                    ToastUtils.showToast(this, R.string.alert_enter_user_folder_name);
                } else
                {
                    Intent intent = new Intent();
                    ArrayList<Object> apps = new ArrayList<Object>();
                    ArrayList<Object> widgets = new ArrayList<Object>();
                    ArrayList<Long> mExchangeApplist = new ArrayList<Long>();
                    // Each ticked entry goes to exactly one list: widgets send their widgetData,
                    // shortcut-type models send their id, and everything else sends its intent.
                    for (int i = 0; i < mIsAppInFolder.length; i++)
                    {
                        if (mIsAppInFolder[i])
                        {
                            DesktopShortcutInfo item = mApps.get(i);
                            // Checked before the shortcut test, so a widget never lands in the
                            // shortcut or intent list.
                            if (item instanceof WidgetItemInfo)
                            {
                                WidgetItemInfo widget = (WidgetItemInfo) item;
                                widgets.add(widget.widgetData);
                            } else if (item.getModel().isShortcutType())
                            {
                                mExchangeApplist.add(item.getModel().getId());
                            } else
                            {
                                apps.add(mApps.get(i).getData().getIntent());
                            }
                        }
                    }
                    intent.putExtra("intent_list",
                            apps);
                    intent.putExtra("widget_list",
                            widgets);
                    intent.putExtra("shortcut_list",
                            mExchangeApplist);
                    intent.putExtra("user_folder_name", mUserFolderName);

                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.cancel:
                finish();
                break;
            default:
                // App icons carry their DockItem as the tag; a view with any other tag is ignored.
                if (!(v.getTag() instanceof DockItem))
                {
                    return;
                }
                DockItem appView = (DockItem) v.getTag();
                if (appView.getData() != null)
                {
                    hideKeyboard();
                    // indexOf uses equals and returns the first match, so that position's flag is
                    // the one toggled.
                    int pos = mApps.indexOf(appView);
                    // Ticking raises mSelectedApps by one and unticking lowers it by one, so the
                    // title count always matches the flags.
                    if (!mIsAppInFolder[pos])
                    {
                        mIsAppInFolder[pos] = true;
                        mSelectedApps += 1;
                        ((SubIcon) v).setChecked(true);
                        // The badge follows the tick state only in the priority region, the only
                        // place createSubIcon attached a tip view.
                        if (pos < mLastVisibleAppIndex)
                        {
                            ((SubIcon) v).showTip();
                        }
                    } else
                    {
                        mIsAppInFolder[pos] = false;
                        mSelectedApps -= 1;
                        ((SubIcon) v).setChecked(false);
                        if (pos < mLastVisibleAppIndex)
                        {
                            ((SubIcon) v).hideTip();
                        }
                    }
                    updateTitle();
                }
                break;
        }

    }

    private void showKeyboard()
    {
        mInputMethodManager.showSoftInput(mFolderNameEdit, 0);
    }

    private void hideKeyboard()
    {
        // Called before OK and on icon taps, and when a name is committed, so the keyboard closes
        // when the user leaves the editor.
        mInputMethodManager.hideSoftInputFromWindow(mFolderNameEdit.getWindowToken(), 0);
    }

    /**
     * Returns the time it was given.
     */
    public static long setLastTooLongToastTime(AddUserExFolder instance, long time)
    {
        // Nothing else in this class reads or writes this field; it is stored here and read back
        // through getLastTooLongToastTime.
        instance.mLastTooLongToastTime = time;
        return time;
    }

    /**
     * Static accessors hand other classes this activity's private editor, page indicator and toast
     * time.
     */
    public static EditText getFolderNameEdit(AddUserExFolder instance)
    {
        return instance.mFolderNameEdit;
    }

    public static long getLastTooLongToastTime(AddUserExFolder instance)
    {
        return instance.mLastTooLongToastTime;
    }

    public static LinearScreenIndicator getScreenIndicator(AddUserExFolder instance)
    {
        return instance.mPageIndicator;
    }
}
