/*
 * Base for quick-setting switchers. It tracks what a switch should become while the platform
 * catches up, turns clicks into switch requests and refresh broadcasts, opens the matching
 * settings screen, and maps type ids to concrete switchers. A click goes through toggle, which
 * asks the subclass via onSwitch and marks the switch in progress. When applyState receives a
 * settled state, it clears that flag and replays any toggle queued meanwhile. getCurrentState,
 * resolveState and getSwitchState turn this state into icons, and refresh pushes it to the view
 * and listener. register must run before refresh broadcasts reach the receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.AbstractSwitcherView;

import java.util.ArrayList;

public abstract class SwitcherResolver {

	protected Context context;

	protected SettingsIntentResolver intentProvider;

	protected AbstractSwitcherView view;

	private IntentFilter intentFilter;

	private BroadcastReceiver receiver;

	/**
	 * Backs isPending and setPending. It is true from the moment a switch is requested until
	 * applyState receives a settled state (0 or 1).
	 */
	private boolean checked = false;

	/**
	 * The last state reported through applyState; it stays null until the first report.
	 */
	private Boolean checkedState = null;

	/**
	 * The state asked for by the latest toggle, or null before any toggle. isOn falls back to it
	 * when the real state is unknown.
	 */
	Boolean pendingState = null;

	/**
	 * Set when toggle runs while a switch is still in progress, so that applyState can replay
	 * pendingState once the in-progress flag clears.
	 */
	private boolean pending = false;
	
	Handler handler;
	
	protected SwitcherStateListener stateListener;

	public SwitcherResolver(final Context context, final AbstractSwitcherView v) {
		this.context = context;
		this.view = v;
		this.intentProvider = SettingsResolverFactory.create(context, this);
		handler = new SwitcherResolverHandler(this);
	}

	protected String getRefreshAction() {
		// One action per subclass, such as unnamed.WifiSwitcher.REFRESH, so switchers of different
		// classes do not receive each other's refresh broadcasts.
		return this.getClass().getName() + ".REFRESH";
	}

	public void register() {
		// The receiver and filter are built once and reused, so register can be called again after
		// unregister.
		if (receiver == null) {
			receiver = new SwitcherRefreshReceiver(this);
		}
		
		if (intentFilter == null) {
			intentFilter = new IntentFilter(getRefreshAction());
			final String action = getActionName();
			if (action != null) {
				intentFilter.addAction(action);
			}
		}
		try {
			// From API 33 an export flag is passed and the receiver is marked not exported. Any
			// registration error is ignored, which leaves the switcher without refreshes.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(receiver, intentFilter);
			}
		} catch (Exception e) {
		}
	}

	public void unregister() {
		// unregisterReceiver throws when the receiver is not registered. Calling this before
		// register, or twice, is therefore silently ignored.
		try {
			context.unregisterReceiver(receiver);
		} catch (final Exception e) {
		}
	}

	public void setView(final AbstractSwitcherView v) {
		this.view = v;
		v.setResolver(this);
	}

	/**
	 * Applies a reported state (0 off, 1 on, 2 turning off, 3 turning on) and
	 * replays a toggle that was requested while pending.
	 */
	protected final void applyState(final Context context, final int state) {
		// Trace: while a switch is in progress the user toggles again, so pending is true and
		// pendingState is false. State 1 then arrives, clearing the flag and setting checkedState
		// to true. Because pendingState differs, the flag is set again and onSwitch(false) runs;
		// had pendingState been true, nothing would be replayed. States 2 and 3 keep the flag set,
		// so a queued toggle waits. Unknown codes leave everything as it was.
		final boolean orig = isPending();
		switch (state) {
        case 0:
			this.setPending(false);
			this.checkedState = false;
			break;

		case 1:
			this.setPending(false);
			this.checkedState = true;
			break;

		case 2:
			this.setPending(true);
			this.checkedState = false;
			break;

		case 3:
			this.setPending(true);
			this.checkedState = true;
			break;

		default:
			break;
		}

		if (orig && !isPending() && pending) {
			if (pendingState != null
					&& (checkedState == null || !pendingState
							.equals(checkedState))) {
				setPending(true);
				try {
					onSwitch(context, pendingState.booleanValue());
				} catch (final Exception e) {
					// A failing replay is logged rather than thrown, and pending is still cleared
					// below.
					StorageUtils.logException(e);
				}
			}
			pending = false;
		}
	}

	protected void onStateChanged(final boolean on) {
	}

	/**
	 * Switches to the opposite of the current state; while pending, the
	 * request is kept until the state is known.
	 */
	public void toggle(final Context context) {
		boolean newstate;
		// A current state of 1 asks for off, and 0 asks for on. While the state is unknown (5),
		// the opposite of the last request is used; without an earlier request, case 5 falls
		// through to off.
		switch (getCurrentState(context)) {
		case 1:
			newstate = false;
			break;
		case 0:
			newstate = true;
			break;
		case 5:
			if (pendingState != null) {
				newstate = !(pendingState.booleanValue());
				break;
			}
		default:
			newstate = false;
			break;
		}
		pendingState = newstate;
		// While a switch is in progress, the request is only queued for applyState. Otherwise the
		// flag is set before onSwitch, so a second click arriving meanwhile is queued too.
		if (isPending()) {
			pending = true;
		} else {
			setPending(true);
			onSwitch(context, newstate);
		}

		if (shouldShowToast()) {
			ToastUtils.showToast(this.context, pendingState.booleanValue() ? this.context
					.getString(R.string.switcher_turning_on, this.context
							.getString(getLabelResource())) : this.context
					.getString(R.string.switcher_turning_off, this.context
							.getString(getLabelResource())));
		}
		onStateChanged(pendingState);
	}

	public abstract void onSwitch(Context context, boolean turnOn);

	/**
	 * @return 0 off, 1 on, 5 unknown or pending
	 */
	public final int getCurrentState(final Context context) {
		// Returns 5 whenever a switch is in progress or getDisplayState returns anything other
		// than 0 or 1.
		int state = 5;
		if (!isPending()) {
			final int realState = getDisplayState(context);
			switch (realState) {
        case 0:
				state = 0;
				break;
        case 1:
				state = 1;
				break;
			default:
				break;
			}
		}

		return state;
	}

	/**
	 * Gets real state of the switcher.
	 */
	public abstract int getDisplayState(Context context);

	/**
	 * get the icon of on or off according the given state
	 * 
	 * @param on
	 *            true when is on, false otherwise
	 */
	public abstract int getStateResource(boolean on);

	/**
	 * get the string resource of the switcher's name
	 */
	public abstract int getLabelResource();

	public void onClick(final View v) { // When button is clicked
		StatManager.trackSwitcherWidget(getStatName());
		
		toggle(v.getContext());
		// The broadcast goes to the action that register listens for and carries the requested
		// state as extra.intended_state.
		final Intent in = new Intent(getRefreshAction());
		
		if (pendingState != null) {
			in.putExtra("extra.intended_state", pendingState.booleanValue());
		}
		context.sendBroadcast(in);
	}

	public int getSwitchState(final Context context) {
		final boolean on = resolveState(context);
		return getStateResource(on);
	}

	private boolean resolveState(final Context context) {
		final int state = getCurrentState(context);
		boolean on = false;
		switch (state) {
		// When the state is unknown, the icon follows the last requested state from isOn.
		case 5:
			on = isOn();
			break;
		case 1:
			on = true;
			break;
		default:
			break;
		}
		return on;
	}

	public void refresh() {
		if (this.view != null) {
			this.view.updateState();
		}
		if (this.stateListener != null) {
			boolean on = resolveState(context);
	        this.stateListener.onStateChanged(on
					? 1 : 0);
		}
	}


	/**
	 * Starts the settings screen of this switcher.
	 * 
	 * @param context
	 * @return true for success
	 */
	public boolean startTarget(final Context context) {
		// report the settings click
		StatManager.trackSwitcherSettings(getStatName());
		
		Intent launchIntent = getLaunchIntent(context);
		if (launchIntent != null) {
			try {
				// An intent without an action gets ACTION_MAIN. NEW_TASK is added because the
				// context may not be an activity.
				if (launchIntent.getAction() == null) {
					launchIntent.setAction(Intent.ACTION_MAIN);
				}
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(launchIntent);
				return true;
			} catch (final Exception e) {
				// The fallback is tried only when starting the launch intent throws. False is
				// returned when there is no launch intent or when both starts fail.
				final Intent fallback = getFallbackIntent();
				if (fallback != null) {
					try {
						context.startActivity(fallback);
						return true;
					} catch (final Exception e2) {
						Log.e("Launcher.SwitcherView",
								"start fallback activity error! intent:"
										+ launchIntent, e);
					}
				}
			}
		}
		return false;
	}

	protected Intent getLaunchIntent(final Context context) {
		return intentProvider != null ? intentProvider.resolveIntent(context) : null;
	}

	public abstract String getActionName();

	public abstract void onLaunch(Context context, final Intent viewIntent);

	/**
	 * 
	 * Get fall back intent when startTarget is called and the
	 * getLaunchIntent cause an exception.
	 * 
	 * @return the fall back intent. Null means no fall back intent is
	 *         provided.
	 */
	public Intent getFallbackIntent() {
		return intentProvider != null ? intentProvider.getFallbackIntent(context) : null;
	}

	/**
	 * 
	 * @return the name reported to the statistics
	 */
	protected abstract String getStatName();

	public boolean isOn() {
		return pendingState == null ? false : pendingState.booleanValue();
	}

	public void setPending(final boolean pending) {
		this.checked = pending;
	}

	public boolean isPending() {
		return checked;
	}

	public boolean isAvailable(final Context context) {
		return true;
	}


	public boolean shouldShowToast() {
		return true;
	}

	protected abstract int getTypeId();

	public int getTitleId() {
		return context.getResources().getInteger(getTypeId());
	}

	public static ArrayList<Integer> getSwitcherTypes(final Context context) {
		// Each of the twelve type ids listed here has a matching branch in createResolver.
		final ArrayList<Integer> types = new ArrayList<Integer>();
		types.add(context.getResources().getInteger(R.integer.switcher_type_wifi));
		types.add(context.getResources().getInteger(
				R.integer.switcher_type_brightness));
		types.add(context.getResources().getInteger(R.integer.switcher_type_apn));
		types.add(context.getResources().getInteger(
				R.integer.switcher_type_ringer));
		types.add(context.getResources().getInteger(
				R.integer.switcher_type_autorotate));
		types.add(context.getResources().getInteger(
				R.integer.switcher_type_air_mode));
		types.add(context.getResources().getInteger(R.integer.switcher_type_gps));
		types.add(context.getResources().getInteger(
				R.integer.switcher_type_vibrate));
		types.add(context.getResources()
				.getInteger(R.integer.switcher_type_bluetooth));
		types.add(context.getResources().getInteger(
				R.integer.switcher_type_flashlight));
		types.add(context.getResources().getInteger(
				R.integer.switcher_type_screen_timeout));
		types.add(context.getResources().getInteger(
				R.integer.switcher_type_screen_lock));
		return types;
	}

	/**
	 * create target resolver by the given type
	 * 
	 * @param context
	 * @param type
	 */
	public static SwitcherResolver createResolver(final Context context,
			final int type) {
		SwitcherResolver resolver = null;
		// Type ids come from integer resources and are compared by value. The vibrate type maps to
		// SoundSwitcher, and an id with no match throws IllegalArgumentException rather than
		// returning null.
		if (type == context.getResources().getInteger(
				R.integer.switcher_type_wifi)) {
			resolver = new WifiSwitcher(context);
		} else if (type == context.getResources().getInteger(
				R.integer.switcher_type_brightness)) {
			resolver = new BrightnessSwitcher(context);
		} else if (type == context.getResources().getInteger(
				R.integer.switcher_type_apn)) {
			resolver = new ApnSwitcher(context);
		} else if (type == context.getResources().getInteger(
				R.integer.switcher_type_ringer)) {
			resolver = new RingerSwitcher(context);
		} else if (type == context.getResources().getInteger(
				R.integer.switcher_type_autorotate)) {
			resolver = new AutoRotateSwitcher(context);
		} else if (type == context.getResources().getInteger(
				R.integer.switcher_type_air_mode)) {
			resolver = new AirplaneModeSwitcher(context);
		} else if (type == context.getResources().getInteger(
				R.integer.switcher_type_flashlight)) {
			resolver = new FlashlightSwitcher(context);
		} else if (type == context.getResources().getInteger(
				R.integer.switcher_type_gps)) {
			resolver = new GpsSwitcher(context);
		} else if (type == context.getResources()
				.getInteger(R.integer.switcher_type_bluetooth)) {
			resolver = new BluetoothSwitcher(context);
		} else if (type == context.getResources().getInteger(
				R.integer.switcher_type_screen_lock)) {
			resolver = new ScreenLockResolver(context);
		} else if (type == context.getResources().getInteger(
				R.integer.switcher_type_screen_timeout)) {
			resolver = new ScreenTimeoutResolver(context);
		} else if (type == context.getResources().getInteger(
				R.integer.switcher_type_vibrate)) {
			resolver = new SoundSwitcher(context);
		} else {
			throw new IllegalArgumentException("no this resolver defined id "
					+ type);
		}
		return resolver;
	}
	
	/**
	 * Attaches the given view to this resolver and updates it.
	 * 
	 * @param view
	 */
	public void bindView(AbstractSwitcherView view) {
		// Unlike setView, this does not store the view, so refresh will not update it.
		view.setResolver(this);
		view.updateState();
	}
	
	public void onResume() {}
}
