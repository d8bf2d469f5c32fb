/*
 * Fills outPoint and returns true when it has a point on which to anchor the drag preview.
 */
package unnamed;

import android.graphics.Point;

public interface OpaqueChecker {

	boolean getLeftTopOpaque(Point outPoint);
	
}
