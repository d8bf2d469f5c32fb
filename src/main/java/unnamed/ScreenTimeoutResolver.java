/*
 * Switcher resolver that cycles the system screen-off timeout through a fixed list of eight
 * options, each paired with an icon. The static option list is built once on first construction.
 * findCurrentIndex maps the current setting onto that list, getSwitchState shows the matching
 * icon, and toggle writes the next option, wrapping from the last option back to the first.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.AbstractSwitcherView;

import java.util.ArrayList;
import java.util.List;

public class ScreenTimeoutResolver extends SwitcherResolver {
    /**
     * Ordered by increasing timeout with -1 last; findCurrentIndex depends on this order.
     */
    private static List<ValueTypePair> timeoutOptions;
    public ScreenTimeoutResolver(Context context) {
        this(context,null);
        initOptions();
    }

    public ScreenTimeoutResolver(Context context, AbstractSwitcherView switcherView) {
        super(context, switcherView);
        initOptions();
    }

    private void initOptions() {
        // Built only once across all instances, because the list is static.
        if(null==timeoutOptions) {
            List<ValueTypePair> options = new ArrayList<ValueTypePair>();
            options.add(new ValueTypePair(5000L,R.drawable.switcher_screentimeout_5s));
            options.add(new ValueTypePair(15000L,R.drawable.switcher_screentimeout_15s));
            options.add(new ValueTypePair(30000L,R.drawable.switcher_screentimeout_30s));
            options.add(new ValueTypePair(60000L,R.drawable.switcher_screentimeout_1m));
            options.add(new ValueTypePair(120000L,R.drawable.switcher_screentimeout_2m));
            options.add(new ValueTypePair(300000L,R.drawable.switcher_screentimeout_5m));
            options.add(new ValueTypePair(600000L,R.drawable.switcher_screentimeout_10m));
            options.add(new ValueTypePair(-1L,R.drawable.switcher_screentimeout_infinity));
            timeoutOptions = options;
        }
    }

    @Override
    protected String getStatName() {
        return "ScreenTimeoutValue";
    }

    @Override
    protected int getTypeId() {
        return R.integer.switcher_type_screen_timeout;
    }

    @Override
    public String getActionName() {
        return null;
    }

    @Override
    public void onLaunch(Context context, Intent intent) { }

    @Override
    public int getLabelResource() {
        return R.string.switcher_screen_timeout;
    }

    @Override
    public int getStateResource(boolean on) {
        return 0;
    }

    @Override
    public int getDisplayState(Context context) {
        return 0;
    }

    private int resolveState(Context context) {
        // Falls back to 30000 ms when the setting is absent.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT,
                30 * 1000);
    }

    private void writeTimeout(Context context,int value) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
                value);
    }

    @Override
    public void onSwitch(Context context, boolean on) { }

    @Override
    public void toggle(Context context) {
        int i = nextIndex();
        // getTimeoutMs is written straight to the setting, so values are stored in milliseconds.
        writeTimeout(context, timeoutOptions.get(i).getTimeoutMs());
    }

    /**
     * Rounds up to the first option at or above the current timeout; negative values, or values
     * above every option, map to the last. Example: 45000 ms gives index 3 (60000), and 700000 ms
     * gives index 7.
     */
    private int findCurrentIndex() {
        int currentTimeout = resolveState(this.context);
        if(currentTimeout<0) {
            return timeoutOptions.size()-1;
        }
        for(int i=0;i<timeoutOptions.size();i++) {
            if(timeoutOptions.get(i).getTimeoutMs()>=currentTimeout) {
                return i;
            }
        }
        return timeoutOptions.size()-1;
    }

    @Override
    public int getSwitchState(Context context) {
        return timeoutOptions.get(findCurrentIndex()).getIconResId();
    }

    private int nextIndex() {
        int currentTimeout = findCurrentIndex();
        // Modulo wraps the last option, index 7, back to index 0 (5000 ms).
        return (currentTimeout+1)%timeoutOptions.size();
    }

}
