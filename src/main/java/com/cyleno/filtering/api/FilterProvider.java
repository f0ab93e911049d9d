package com.cyleno.filtering.api;

import java.io.IOException;

/**
 * Makes a filter from what the user has chosen, e.g. the selected rows of a statistic's table.
 */
public interface FilterProvider {

    FilterSettings createFilterSettings() throws IOException;
}
