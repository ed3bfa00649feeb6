/*
 * Four betting panel kinds; declaration order fixes each ordinal.
 */
package com.evrovo.matka.betting;

/**
 * The betting panels a market's game list can open straight away.
 */
public enum BettingPanelType {
    ALL_IN_ONE,
    JODI_DIGIT_BOX,
    SINGLE_DIGIT_BOX,
    SINGLE_PANA_BOX
}
