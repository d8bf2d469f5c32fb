/*
 * A dock item for a launcher-provided widget, identified by a widget type plus an optional payload
 * and launch intent. Its movable, shortcut and placeable answers come from the attached WidgetView
 * and are false once recycle clears the view. Persistence writes the type into the appWidgetId
 * column and the intent as a URI string, both to ContentValues and under the JSON keys "w" and
 * "i". A WidgetItemAdapter exposes the widget as an ItemModel.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.qihoo360.launcher.plugin.iphone.widget.WidgetView;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherWidgetInfo extends DockItem
{
   private int widgetType;
   public Serializable payload;
   public Intent launchIntent;
   public WidgetView widgetView = null;
   /**
    * Read and written through WidgetItemAdapter's isHidden and setHidden.
    */
   boolean hidden;
   /**
    * One adapter per widget, so getItemModel always returns the same instance.
    */
   private final ItemModel itemSource = new WidgetItemAdapter(this);

   /**
    * @param id the Widget ID.
    */
   public LauncherWidgetInfo(int id, Serializable payload, Intent intent)
   {
      super(0x5);
      this.widgetType = id;
      this.payload = payload;
      this.launchIntent = intent;
   }

   public final int getWidgetType()
   {
      return widgetType;
   }

   @Deprecated
   public final void setWidgetType(int widgetType)
   {
      this.widgetType = widgetType;
   }

   public WidgetView getWidgetView()
   {
      return widgetView;
   }

   @Override
   protected ItemModel getItemModel()
   {
      return itemSource;
   }

   @Override
   protected ShortcutData getItemData()
   {
      return null;
   }

   /**
    * Return true only if the widget view spans a single cell.
    */
   @Override
   public boolean isMovable()
   {
      // For example, a 1x1 view is movable, a 2x1 view is not, and an item with no view is not.
      return widgetView != null && widgetView.getSpanX() == 1 && widgetView.getSpanY() == 1;
   }

   @Override
   public boolean isShortcutItem()
   {
      // This and isPlaceable both follow the view's folder acceptance and are false while no view
      // is set.
      return hasFolderAcceptance();
   }

   @Override
   public boolean isPlaceable()
   {
      return hasFolderAcceptance();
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
      // Uses the item's own spanX and spanY fields rather than the view's spans, so the answer
      // does not need a view.
      return spanX == 1 && spanY == 1;
   }

   @Override
   public void fillSortKey(ItemBounds bounds)
   {
      bounds.minWidth = 0;
      bounds.maxWidth = defaultWidth;
   }

   private final boolean hasFolderAcceptance()
   {
      // False while no widget view is set.
      return widgetView != null ? widgetView.acceptByFolder() : false;
   }

   @Override
   public String toString()
   {
      return "LauncherWidgetViewInfo(type=" + Integer.toString(widgetType) + ")";
   }

   @Override
   protected void onRecycle()
   {
      super.onRecycle();
      widgetView = null;
   }

   @Override
   protected void writeJson(JSONObject json) throws JSONException
   {
      super.writeJson(json);
      json.putOpt("w", widgetType);
      // With no launch intent the "i" key is left out of the JSON entirely.
      if (launchIntent != null) {
          json.putOpt("i", launchIntent.toUri(0));
      }
   }

   @Override
   protected void fillValues(ContentValues values)
   {
      super.fillValues(values);
      values.put("appWidgetId", widgetType);
      // A missing intent stores a null column value rather than skipping the column.
      values.put("intent", launchIntent != null ? launchIntent.toUri(0) : null);
      writeExtraValues(values);
   }

   @Override
   protected void readFromCursor(Cursor c, CursorColumns columns)
   {
      super.readFromCursor(c, columns);
      readExtraValues(c, columns);
   }
}
