package com.dorvovel.libwidgets.viewflow;

/**
 * Page indicator bound to a ViewFlow, told about scrolling and view switches.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    /**
     * Set the current ViewFlow.
     */
    public void setViewFlow(ViewFlow view);

    /**
     * Called when the ViewFlow is scrolling.
     */
    public void onScrolled(int h, int v, int oldh, int oldv);

}
