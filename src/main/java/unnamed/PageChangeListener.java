/*
 * Callback contract for page selection, scroll progress as position plus offset, and scroll-state
 * changes.
 */
package unnamed;

public interface PageChangeListener {
	public void onPageSelected(int position);

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels);

	public void onPageScrollStateChanged(int state);
}
