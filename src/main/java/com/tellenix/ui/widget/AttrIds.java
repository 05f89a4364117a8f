/*
 * Holds one shared static array of attribute resource ids, ending with a zero entry.
 */
package com.tellenix.ui.widget;

import com.xinghengedu.escode.R;

public class AttrIds {

    public static final int[] ATTRS = new int[]{
            R.attr.titles,R.attr.action,R.attr.actionIcon,R.attr.custom_title,0};
}
