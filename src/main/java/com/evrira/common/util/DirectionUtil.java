package com.evrira.common.util;

/**
 * Turns the game's yaw into the direction the player faces.
 */
public class DirectionUtil {

    private static final String[] DIRECTIONS = {"S", "W", "N", "E"};

    /**
     * Yaw 0 faces south, 90 west, 180 north and 270 east; each direction covers the 90 degrees
     * around it, and any yaw is taken modulo 360.
     */
    public static String getCardinalDirection(float yaw) {
        // Halves round up: 45 gives W and -45 gives S. floorMod sends -90 to E.
        return DIRECTIONS[Math.floorMod(Math.round(yaw / 90.0F), 4)];
    }
}
