// Stand-in for the game's Biome; the host only tells biomes apart by their keys.
package net.minecraft.world.level.biome;

public class Biome {
}
