package com.cyleno.stats.api;

/**
 * Columns added to the table of an analyzer counter whose draws were analysed. Made by an
 * {@link AnalyzerTableExtensionProvider}.
 */
public abstract class AnalyzerTableExtension {

    /** Number of columns added. */
    public abstract int getColumnCount();

    public abstract String getColumnName(int column);

    /** The value of the column in the row of the index. */
    public abstract Object getValueAt(int index, int column);

    /** Releases what the extension holds. */
    protected void dispose() {
    }
}
