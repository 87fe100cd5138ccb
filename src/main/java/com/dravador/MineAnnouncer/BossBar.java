/*
 * Declares an empty public class that has no fields or methods.
 */
package com.dravador.MineAnnouncer;

public class BossBar {
}
