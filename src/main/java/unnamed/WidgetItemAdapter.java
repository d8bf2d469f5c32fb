/*
 * Adapts a LauncherWidgetInfo to the ItemModel interface by reading through to the widget. The
 * icon and title come from its WidgetView when one is attached, while the intent, id, position and
 * hidden flag come from the widget itself. It never reports a shortcut type or a matching
 * component.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;

class WidgetItemAdapter implements ItemModel
{
   final LauncherWidgetInfo widget;

   WidgetItemAdapter(LauncherWidgetInfo widget)
   {
      this.widget = widget;
   }

   @Override
   public DockItem getItem()
   {
      return widget;
   }

   @Override
   public long getId()
   {
      return widget.id;
   }

   @Override
   public Drawable loadIcon(IconCache iconCache)
   {
      return widget.widgetView != null ? widget.widgetView.getIconDrawable() : null;
   }

   @Override
   public CharSequence getTitle()
   {
      // Without a view the title is an empty string, while loadIcon returns null in the same case.
      return widget.widgetView != null ? widget.widgetView.getDisplayName() : "";
   }

   @Override
   public Intent getIntent()
   {
      return widget.launchIntent;
   }

   @Override
   public boolean isSameComponent(ItemModel other)
   {
      return false;
   }

   @Override
   public boolean isHidden()
   {
      return widget.hidden;
   }

   @Override
   public void setHidden(boolean hidden)
   {
      widget.hidden = hidden;
   }

   @Override
   public boolean isShortcutType()
   {
      return false;
   }

   @Override
   public ItemPosition getPosition()
   {
      return widget.getPosition();
   }
}
