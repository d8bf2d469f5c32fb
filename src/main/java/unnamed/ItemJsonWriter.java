/*
 * Adapts an item to the JSON callback, passing each received object to its writeJson.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

class ItemJsonWriter implements JsonCallback {

	ItemJsonWriter(BaseItemInfo item) {
		this.item = item;
	}

	@Override
	public void onJsonReceived(JSONObject jo) throws JSONException {
		item.writeJson(jo);
	}

	final BaseItemInfo item;
}
