// Stands in for the menu library's presenter of the overflow menu.
package unnamed;

import android.view.View;

public class OverflowPresenter {
    public MenuModel menu;
    public View menuView;
    public OverflowPopup overflowPopup;
    public Runnable postedOpenRunnable;
}
