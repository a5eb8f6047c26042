/*
 * Gets and replaces the menu item data attached to an implementing object.
 */
package unnamed;

public interface MenuItemHolder {
    MenuItemData getItemData();

    void setItemData(MenuItemData itemData);
}
