/*
 * A dock item for a hosted app widget, identified by its widget id. It supplies no shortcut data
 * and no item model, and its sort key spans from zero to the default width. The host view is
 * attached from outside and dropped on recycle. Storage writes the id together with the extra
 * values, and reading restores only the extra values on top of the base fields.
 */
package unnamed;

import android.appwidget.AppWidgetHostView;
import android.content.ContentValues;
import android.database.Cursor;

/**
 * Dock item of type 0x4 holding an app widget id; it is not movable, not taken by folders, not
 * placed by itself, not deletable, and accepts nothing.
 */
public class AppWidgetInfo extends DockItem
{
   /**
    * Set from outside once a view exists for the widget; null until then and after recycle.
    */
   public AppWidgetHostView hostView = null;
   private final int appWidgetId;

   public AppWidgetInfo(int appWidgetId)
   {
      super(0x4);
      this.appWidgetId = appWidgetId;
   }

   public final int getAppWidgetId()
   {
      return appWidgetId;
   }

   @Override
   protected ShortcutData getItemData()
   {
      return null;
   }

   @Override
   protected ItemModel getItemModel()
   {
      return null;
   }

   @Override
   public boolean isMovable()
   {
      return false;
   }

   @Override
   public boolean isShortcutItem()
   {
      return false;
   }

   @Override
   public boolean isPlaceable()
   {
      return false;
   }

   @Override
   public boolean canAddItem(Object obj)
   {
      return false;
   }

   @Override
   public boolean isFolderOpened()
   {
      return false;
   }

   @Override
   public boolean isDeletable()
   {
      return false;
   }

   @Override
   public void fillSortKey(ItemBounds bounds)
   {
      bounds.minWidth = 0;
      bounds.maxWidth = defaultWidth;
   }

   @Override
   public String toString()
   {
      return "AppWidget(id=" + Integer.toString(appWidgetId) + ")";
   }

   @Override
   protected void onRecycle()
   {
      super.onRecycle();
      // Drops the view reference after the base recycle so a recycled item holds no view.
      hostView = null;
   }

   @Override
   protected void fillValues(ContentValues values)
   {
      super.fillValues(values);
      // Stored in the "appWidgetId" column, the same column LauncherWidgetInfo uses for its widget
      // type.
      values.put("appWidgetId", appWidgetId);
      writeExtraValues(values);
   }

   @Override
   protected void readFromCursor(Cursor c, CursorColumns columns)
   {
      super.readFromCursor(c, columns);
      readExtraValues(c, columns);
   }
}
