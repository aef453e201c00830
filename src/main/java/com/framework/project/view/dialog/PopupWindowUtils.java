/*
 * Builds a focusable popup 500 px tall and as wide as view1 at call time, which is 0 before
 * layout. The popup's content is replaced by view.
 */
package com.framework.project.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class PopupWindowUtils {

    public static PopupWindow getPop(View view1, Context context, View view) {
        PopupWindow pop = new PopupWindow(view1, view1.getWidth(), 500);
        pop.setContentView(view);
        pop.setFocusable(true);// 获取焦点
        pop.setOutsideTouchable(true);
        return pop;
    }
}
