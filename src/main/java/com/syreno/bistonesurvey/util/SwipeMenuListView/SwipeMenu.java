package com.syreno.bistonesurvey.util.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The items shown to the right of a row of a {@link SwipeMenuListView}, in the order added.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    /**
     * Only the list creates menus, one for each row view.
     */
    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        // Buttons are laid out left to right in the order added; duplicates are allowed.
        menuItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
