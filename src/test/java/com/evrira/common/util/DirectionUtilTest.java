/*
 * Checks getCardinalDirection at both edges of each 90-degree range, and for yaws below 0 and
 * above 360.
 */
package com.evrira.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class DirectionUtilTest {

    @Test
    void eachDirectionCoversTheNinetyDegreesAroundItForAnyYaw() {
        // 45 / 90 = 0.5 rounds up to W, and -540 / 90 = -6 gives floorMod 2, which is N.
        float[] yaws = {-45.0F, 44.9F, 45.0F, 134.9F, 135.0F, 224.9F, 225.0F, 314.9F, 315.0F, -90.0F, 450.0F, -540.0F};
        List<String> expected = List.of("S", "S", "W", "W", "N", "N", "E", "E", "S", "E", "W", "N");
        for (int i = 0; i < yaws.length; i++) {
            assertEquals(expected.get(i), DirectionUtil.getCardinalDirection(yaws[i]), "yaw " + yaws[i]);
        }
    }
}
