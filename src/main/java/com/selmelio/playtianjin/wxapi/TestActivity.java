/*
 * Declares an empty placeholder class in the wxapi package.
 */
package com.selmelio.playtianjin.wxapi;

public class TestActivity {}
