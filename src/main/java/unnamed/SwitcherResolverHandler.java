package unnamed;

import android.os.Handler;
import android.os.Message;

class SwitcherResolverHandler extends Handler {
	
	/**
	 * The resolver we mount the handler to.
	 */
	final SwitcherResolver resolver;
	
	/**
	 * Command which flips the pending state while the switcher is on.
	 */
	static final int TOGGLE_SWITCHER = 100;
	
	/**
	 * Command which would refresh the view.
	 */
	static final int REFRESH_VIEW = 101;
	
	SwitcherResolverHandler(final SwitcherResolver resolver) {
		this.resolver = resolver;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handleMessage(final Message msg) {
		// Messages that arrive after the context starts finishing are dropped.
		if (StorageUtils.isFinishing(resolver.context)) {
			return;
		}
		switch (msg.what) {
		case TOGGLE_SWITCHER:
			// Flips the request only while isOn is true, which already requires a non-null
			// pendingState.
			if (resolver.isOn()) {
				if (resolver.pendingState != null) {
				  resolver.pendingState = !resolver.pendingState;
				}
			}
			break;
		case REFRESH_VIEW: // refresh the state when receive
			resolver.refresh();
			break;
		default:
			break;
		}
	}

}
