// Stands in for the menu library's menu callback.
package unnamed;

public interface MenuCallback {
    void onMenuChanged(MenuModel menu);
}
