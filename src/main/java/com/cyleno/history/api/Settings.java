package com.cyleno.history.api;

/**
 * Settings of the history statistics: the depth is how many draws back the history reaches, one
 * level per draw.
 */
public final class Settings {
    private static volatile Settings current = new Settings(5);

    private final int depth;

    public Settings(int depth) {
        this.depth = depth;
    }

    /** The settings used by the statistics made from now on. */
    public static Settings getCurrent() {
        return current;
    }

    public static void setCurrent(Settings settings) {
        current = settings;
    }

    public int getDepth() {
        return depth;
    }
}
