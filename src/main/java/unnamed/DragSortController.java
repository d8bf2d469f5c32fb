package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;

/** Simple controller that can reorder-by-position a linear drag-sort adapter */
public abstract class DragSortController {

	/**
	 * -1 means no item is pending; hasPendingPosition accepts 0 through getLastItemPosition() + 1.
	 */
	private int pendingPosition = -1;
	
    private long moveDelay = 200;
    private long animationDuration = 200;
	
	/** Position where the item is currently rearranged to */
	int currentPosition;
	/** Position the item will be moved to, once movement timer expires */
	int targetPosition;
	/**
	 * Last target handed to scheduleMove and not applied yet, or null. Repeated drag events at the
	 * same spot therefore don't restart the timer.
	 */
	Integer pendingTarget;

	private Handler handler = new DragSortHandler(this);

	/**
	 * True after moveToNext, which parks the pending item one slot past the last index.
	 */
	private boolean isPendingAtEnd() {
		return pendingPosition == getLastItemPosition() + 1;
	}

	// hook methods
	public abstract void onDragStop();

	public abstract void onMove(int from, int to);

	public abstract boolean isValidPosition(int pos);

	public abstract int getLastItemPosition();

	public abstract Integer findPositionAt(int x, int y);

	public abstract int getPositionForView(View v);

	public abstract int[] getLocation(int pos);
	
	public abstract int[] getItemCoords(int pos);
	
	public abstract View getChildAtPosition(int pos);
	
	/**
	 * assuming item at from is getting moved to 'to' item, do an appropriate
	 * animation for the position.
	 */
	protected void moveItemRange(int from, int to) {
		// Each step animates a neighbour into the slot just vacated. For example, from 2 to 5
		// moves 3 to 2, 4 to 3 and 5 to 4. Equal positions do nothing.
		if (from < to) {
			for (int curPos = from; curPos < to; curPos++) {
				shiftItemAt(curPos + 1, curPos);
			}
		} else if (from > to) {
			for (int curPos = from; curPos > to; curPos--) {
				shiftItemAt(curPos - 1, curPos);
			}
		}
	}
	
	protected void shiftItemAt(int pos, int posNow) {
		int[] fromLoc = new int[2];
		int[] toLoc = new int[2];

		// positions between the current and the pending position are off by one
		int adjusted;
		// While an item is pending, views between it and the current position sit one slot off.
		// With current 5 and pending 2, pos 3 is drawn by view 4.
		if (pos >= Math.min(currentPosition, pendingPosition)
				&& pos <= Math.max(currentPosition, pendingPosition)) {
			if (currentPosition > pendingPosition) {
				adjusted = pos + 1;
			} else if (currentPosition < pendingPosition) {
				adjusted = pos - 1;
			} else {
				adjusted = pos;
			}
		} else {
			adjusted = pos;
		}
		int[] coord = getItemCoords(adjusted);
		int[] coordFrom = getItemCoords(pos);
		int[] coordTo = getItemCoords(posNow);
		// Offsets are taken relative to the view's own laid-out slot, because TranslateAnimation
		// deltas are relative to the view.
		fromLoc[0] = coordFrom[0] - coord[0];
		fromLoc[1] = coordFrom[1] - coord[1];
		toLoc[0] = coordTo[0] - coord[0];
		toLoc[1] = coordTo[1] - coord[1];

		View child = getChildAtPosition(adjusted);

		animateView(child, fromLoc, toLoc, false);
	}

	protected void animateView(View view, int[] fromLoc, int[] toLoc, boolean inc) {
		if (view != null) {
			view.requestLayout();
			TranslateAnimation moveAnimation = new TranslateAnimation(fromLoc[0], toLoc[0], fromLoc[1], toLoc[1]);
			moveAnimation.setFillAfter(true);
			moveAnimation.setAnimationListener(new DragAnimationListener(this, inc));
			moveAnimation.setDuration(animationDuration);
			view.startAnimation(moveAnimation);
		}
	}	
	
	/**
	 * Removing earlier messages means only the latest target fires, after moveDelay ms.
	 * targetPosition lets the handler ignore stale targets.
	 */
	protected void scheduleMove(int targetpos) {
		handler.removeMessages(1);
		Bundle b = new Bundle();
		b.putInt("target_location", targetpos);
		targetPosition = targetpos;
		Message message = StorageUtils.obtainMessage(handler, 1, b, null); 
		handler.sendMessageDelayed(message,
				moveDelay);
	}	
	
	/**
	 * this allows for the fact that the rearrangement may be 'live' or deferred
	 * until drop. Meaning in some case, positions with a view may be two off
	 * from the view position
	 */
	public int getAdjustedPosition(int pos) {
		// With current 1 and pending 4, positions 2..4 map to 1..3. With current 5 and pending 2,
		// positions 2..4 map to 3..5. Other positions are unchanged.
		if (pendingPosition <= getLastItemPosition() + 1 && pendingPosition >= 0
				&& currentPosition != pendingPosition) {
			if (currentPosition > pendingPosition) {
				if (pendingPosition <= pos && pos < currentPosition)
					pos += 1;
			} else if (currentPosition < pendingPosition) {
				if (pendingPosition >= pos && pos > currentPosition) {
					pos -= 1;
				}
			}
		}
		return pos;
	}

	/** does this controller have a view in a pending position */
	public boolean hasPendingPosition() {
		return pendingPosition <= getLastItemPosition() + 1 && pendingPosition >= 0;
	}

	/**
	 * pending views are hidden or they move aside. Unless of course, we're
	 * rearranging by one!
	 * 
	 * @param pos
	 *            should be the adjusted view position
	 * @param v
	 *            should come from getChildAt(adjusted position)
	 */
	public void hideOrSlide(View v, int pos) {
		// The pending slot is hidden. Items between it and the current position slide one slot
		// with a zero-length, fill-after animation, so the shift shows at once and persists.
		if (pos == pendingPosition) {
			v.setVisibility(View.GONE);
		} else if (hasPendingPosition()) {
			v.requestLayout();
			v.clearAnimation(); // Make sure to erase previous animations
			int moveTo = -1;
			if (currentPosition >= pos && pendingPosition < pos)
				moveTo = pos - 1;
			else if (currentPosition <= pos && pendingPosition > pos)
				moveTo = pos + 1;
			else
				return;

			int[] from = getItemCoords(pos);
			int[] to = getItemCoords(moveTo);
			TranslateAnimation moveAnimation = new TranslateAnimation(0.0f, to[0]
					- from[0], 0.0f, to[1] - from[1]);
			moveAnimation.setFillAfter(true);
			moveAnimation.setDuration(0);
			v.startAnimation(moveAnimation);
		}
	}

	/** sets the position just past the last item */
	public void moveToNext() {
		setPosition(getLastItemPosition() + 1, false);
	}

	/*
	 * Sets the pending, current and target positions; if pending is true, a
	 * position out of range becomes 0
	 */
	public void setPosition(int pos, boolean pending) {
		// When pending is false, out-of-range values are kept; moveToNext relies on this to pass
		// getLastItemPosition() + 1.
		if (pending && (pos > getLastItemPosition() || pos < 0)) {
			pos = 0;
		}
		pendingPosition = pos;
		targetPosition = pos;
		currentPosition = pos;
	}

	// drag operations

	public void onDragPosition(int x, int y) {
		setTargetPosition(calcTargetPosition(x, y));
	}

	private void setTargetPosition(Integer targetPos) {
		// A null target means nothing was found. Targets already scheduled or equal to the current
		// position are skipped.
		if (targetPos != null
				&& (pendingTarget == null || !pendingTarget.equals(targetPos))
				&& !targetPos.equals(currentPosition)) {
			pendingTarget = targetPos;
			scheduleMove(targetPos);
		}

	}

	public void drop(int x, int y, int relX, int relY, View v) {
		// If no drag set a pending position, the dragged view's own position is used.
		if (pendingPosition < 0) {
			setPosition(getPositionForView(v), true);
		}
		Integer targetPos = calcTargetPosition(x, y);

		// animate from current positon to target position
		View child = getChildAtPosition(pendingPosition);
		int[] fromLoc = getLocation(pendingPosition);
		int[] toLoc = getLocation(targetPos);

		// onMove reads pendingPosition as the source, so it must run before pendingPosition is
		// reset below.
		moveToPosition(targetPos);
		if (currentPosition != targetPos) {
			// shift the items between the current and the target position
			moveItemRange(currentPosition, targetPos);
		}
		// The animation starts where the finger left the item (touch point minus grab offset
		// relX/relY) and ends at the target slot, both relative to the pending slot.
		animateView(child, new int[] { x - fromLoc[0] - relX,
				y - fromLoc[1] - relY }, new int[] {
				toLoc[0] - fromLoc[0], toLoc[1] - fromLoc[1] }, true);
		// Drops any queued move so a late timer cannot shift items after the drop.
		cancel();
	}

	private void moveToPosition(int targetPos) {
		onMove(pendingPosition, targetPos);
	}

	public void cancel() {
		handler.removeMessages(1);
		pendingTarget = null;
		pendingPosition = -1;
		targetPosition = -1;
	}

	// positional tools
	public Integer calcTargetPosition(int x, int y) {
		// No hit keeps the current position. Invalid positions go to the end: getLastItemPosition() + 1 if
		// the pending item is parked there, else getLastItemPosition().
		Integer targetPos = findPositionAt(x, y);
		if (targetPos == null) {
			targetPos = currentPosition;
		}

		if (!isValidPosition(targetPos)) {
			if (isPendingAtEnd()) {
				targetPos = getLastItemPosition() + 1;
			} else {
				targetPos = getLastItemPosition();
			}
		}
		return targetPos;
	}
}
