package com.syreno.bistonesurvey.util.SwipeMenuListView;

/**
 * Fills the menu of one row of a {@link SwipeMenuListView}; called once for each row view.
 */
public interface SwipeMenuCreator {

    /**
     * Not called again for recycled rows, so a menu cannot vary by row position.
     */
    void create(SwipeMenu menu);
}
