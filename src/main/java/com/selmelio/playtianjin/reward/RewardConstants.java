/*
 * Shared intent and preference keys, and integer codes 1 to 5 for the reward games.
 */
package com.selmelio.playtianjin.reward;

public class RewardConstants {

    public static final String Key_CurrentGame = "CurrentGame", Key_GameList = "Key_GameList", Key_Vip = "vip";
    public static final int Scard = 1, Rotary = 2, Dice = 3, Duck = 4, Susliks = 5;

    public static final String Dice_Str = "摇色子";
}
