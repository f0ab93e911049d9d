package com.cyleno.core.api.wn;

/**
 * Makes the draws of a lottery.
 */
public final class DrawFactory {

    public Draw createDraw(DrawDate date, int[] mainNumbers, int[] bonusNumbers) {
        return new Draw(date, mainNumbers, bonusNumbers);
    }
}
