/*
 * Holds an item's width range for sorting. resolve stores the larger of the two bounds; for
 * example, min 0 and max 80 resolve to 80.
 */
package unnamed;

public class ItemBounds
{
   public DockItem item;
   public long minWidth;
   public long maxWidth;
   long resolvedWidth;         // #resolve() 之后，保存实际使用的宽度值

   public final void resolve()
   {
      resolvedWidth = Math.max(maxWidth, minWidth);
   }

   /**
    * 另外注意该函数只能在resolve()方法返回之后才能使用
    */
   public final long getResolvedWidth()
   {
      return resolvedWidth;
   }
}
