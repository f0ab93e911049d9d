/*
 * Loads the filter package icon from the class path once, when the class initializes.
 */
package com.cyleno.filtering.impl;

import java.awt.Image;

import org.openide.util.ImageUtilities;

/**
 * Images of the filtering.
 */
public final class Utils {
    public static final Image IMG_PKG_FILTER = ImageUtilities.loadImage("com/cyleno/filtering/resources/pkg_filter.png"); //NOI18N
}
