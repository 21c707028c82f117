package com.dorvovel.libwidgets.viewflow;

/**
 * Supplies a title for each position of a view flow.
 */
public interface TitleProvider {

    /**
     * Return the title for the view at the given position.
     *
     * @return The title string for the view at the given position.
     */
    public String getTitle(int position);
}
