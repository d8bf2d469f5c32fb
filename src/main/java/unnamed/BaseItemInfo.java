/*
 * Holds the shared state of a placed launcher item: its type, database id, container, screen, cell
 * position, span and rank. Public final methods hand persistence, models and recycling to
 * protected hooks that subclasses supply, so callers use one entry point while subclasses add
 * their own columns and keys. The position and JSON helpers are built once per item and keep a
 * reference back to it, so they read and write its fields live. Screen, cellX and cellY of -1 mark
 * an item with no place.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseItemInfo {
	public long id = -1L;
	public int dbY;
	public int dbX;

	public final int getItemType() {
		return itemType;
	}

	public final boolean isUnplaced() {
		// Container is not checked, so an item with screen and both cells at -1 counts as unplaced
		// even while it still names a container.
		return screen == -1 && cellX == -1 && cellY == -1;
	}
	
	public final void resetPosition() {
		// Container and span are left as they are, so afterwards isUnplaced is true but the item
		// keeps its container.
		screen = -1;
		cellX = -1;
		cellY = -1;
	}

	public final void setPosition(int container, int screen, int cellX, int cellY) {
		this.container = container;
		this.screen = screen;
		this.cellX = cellX;
		this.cellY = cellY;
	}

	public final ItemPosition getPosition() {
		return position;
	}

	public final JsonCallback getJsonWriter() {
		return jsonWriter;
	}

	public final ItemModel getModel() {
		return getItemModel();
	}
	
	public final ShortcutData getData() {
		return getItemData();
	}

	public final void recycle() {
		onRecycle();
	}

	public final boolean isSingleCell() {
		return spanX == 1 && spanY == 1;
	}

	public final CellLocation getLocation() {
		// Each call builds a new location from the current values; later changes to the item do
		// not show in an earlier result.
		return new CellLocation(container, screen, cellX, cellY, spanX, spanY);
	}

	public final int getRank() {
		return rank;
	}

	@Deprecated
	public void setRank(int rank) {
		this.rank = rank;
	}

	public final void saveToValues(ContentValues values) {
		fillValues(values);
	}

	public final void loadFromCursor(Cursor cursor, CursorColumns columns) {
		// A null cursor or column map skips the load without error and leaves every field as it
		// was.
		if (cursor == null || columns == null) {
			return;
		}

		readFromCursor(cursor, columns);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("id=");
		sb.append(id);

		sb.append(" type=");
		sb.append(itemType);

		sb.append(" screen=");
		sb.append(screen);

		sb.append(" container=");
		sb.append(container);

		sb.append(" x=");
		sb.append(cellX);

		sb.append(" y=");
		sb.append(cellY);

		sb.append(" dbX=");
		sb.append(dbX);

		return sb.toString();
	}

	public BaseItemInfo(int itemType) {
		this.itemType = itemType;
	}

	protected abstract void fillValues(ContentValues values);

	protected abstract void readFromCursor(Cursor cursor, CursorColumns columns);

	protected abstract ItemModel getItemModel();

	protected abstract ShortcutData getItemData();

	protected void onRecycle() {
	}

	protected void writeJson(JSONObject jsonObject) throws JSONException {
		// Subclasses call this first and then add their own keys to the same object.
		jsonObject.putOpt("c", container);
		jsonObject.putOpt("s", screen);
		jsonObject.putOpt("x", cellX);
		jsonObject.putOpt("y", cellY);
		jsonObject.putOpt("t", itemType);
	}

	protected final int itemType;
	public long container = -1L;
	public int screen = -1;
	public int cellX = -1;
	public int cellY = -1;
	public int spanX = 1;
	public int spanY = 1;
	protected int rank = -1;

	private final ItemPosition position = new ItemPositionImpl(this);
	private final JsonCallback jsonWriter = new ItemJsonWriter(this);
}
