package com.ellatia.solmera.page.collect;

/**
 * The collection's second page: the series the user watched, last watched first, each opened at
 * the episode watched last.
 */
public class HistoryFragment extends ShortDramaFragment {

    @Override
    protected String fieldName() {
        return "History";
    }

    @Override
    protected String pos() {
        return "History";
    }
}
