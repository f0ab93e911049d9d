/*
 * The steps of the licence wizard; key entry is the only one.
 */
package com.cyleno.license;

enum WizardStep {
    ENTER_KEY
}
