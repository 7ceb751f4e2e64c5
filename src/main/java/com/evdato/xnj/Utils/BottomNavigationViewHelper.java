/*
 * Makes a BottomNavigationView keep every item's label visible, using the material library's label
 * visibility mode.
 */
package com.evdato.xnj.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

public class BottomNavigationViewHelper {

    /**
     * 取消底部导航的位移效果，所有条目都显示文字
     */
    public static void disavleShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }
}
