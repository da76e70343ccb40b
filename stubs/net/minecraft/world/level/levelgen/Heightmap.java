// Stand-in for the game's Heightmap; the host keeps one height kind.
package net.minecraft.world.level.levelgen;

public class Heightmap {

    public enum Types {
        MOTION_BLOCKING
    }
}
