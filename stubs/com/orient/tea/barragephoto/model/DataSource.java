// Stand-in for Muti-Barrage (com.orient.tea.barragephoto): one barrage item.
package com.orient.tea.barragephoto.model;

public interface DataSource {
    int getType();

    /** How long the item stays on screen in ms; 0 = the view's options decide. */
    long getShowTime();
}
