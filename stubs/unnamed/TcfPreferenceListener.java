// Stands in for the event controller's TCF listener: a change to TCF data schedules its refresh.
package unnamed;

import android.content.SharedPreferences;

public class TcfPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final EventController controller;

    public TcfPreferenceListener(EventController controller) {
        this.controller = controller;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (key != null && key.startsWith("IABTCF_")) {
            controller.tcfTask.schedule(0L);
        }
    }
}
