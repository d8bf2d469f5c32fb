package unnamed;

import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;

/**
 * Both callbacks make the same pager call, so an invalidated data set is handled exactly like a
 * changed one.
 */
public class PagerDataSetObserver extends DataSetObserver {

	/**
	 * Set once by the constructor and never reassigned, so every notification goes to this one
	 * pager.
	 */
	final ViewPager pager;

	/**
	 * This constructor is private, so code outside this class has to use the two-argument form.
	 */
	private PagerDataSetObserver(ViewPager viewPager) {
		pager = viewPager;
	}

	// The second argument is ignored; this is the constructor the pager calls.
	public PagerDataSetObserver(ViewPager viewPager, PagerDataSetObserver ignored) {
		this(viewPager);
	}

	@Override
	public void onChanged() {
		pager.b();
	}

	@Override
	public void onInvalidated() {
		pager.b();
	}
}
