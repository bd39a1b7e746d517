// Stands in for the menu library's menu: tells its callback of changes.
package unnamed;

public class MenuModel {
    public MenuCallback callback;
}
