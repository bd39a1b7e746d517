// Stands in for the menu library's overflow popup: a popup window shown at its anchor view.
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class OverflowPopup extends PopupWindow {
    public View anchorView;

    public OverflowPopup(View contentView, View anchorView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.anchorView = anchorView;
    }

    public boolean tryShow() {
        if (isShowing()) {
            return true;
        }
        if (anchorView == null) {
            return false;
        }
        show(0, 0, false, false);
        return true;
    }

    public void show(int x, int y, boolean useOffsets, boolean showTitle) {
        // Ignores useOffsets and showTitle, which androidx's MenuPopupHelper applies when showing.
        showAsDropDown(anchorView, x, y);
    }
}
