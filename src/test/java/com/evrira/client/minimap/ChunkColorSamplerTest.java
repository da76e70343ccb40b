package com.evrira.client.minimap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import org.junit.jupiter.api.Test;

class ChunkColorSamplerTest {

    private final ClientLevel level = new ClientLevel();

    /**
     * Fills chunk (chunkX, 0) with one block a column at y.
     */
    private void flatChunk(int chunkX, int y, MapColor color) {
        level.loadChunk(chunkX, 0);
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                level.setBlock(new BlockPos(chunkX * 16 + x, y, z), new BlockState(color));
            }
        }
    }

    @Test
    void shadingFollowsReliefAndElevationWithinItsCaps() {
        // The sampler is given only the cache, so the level goes on the client first.
        Minecraft.getInstance().level = level;
        flatChunk(0, 62, MapColor.GRASS);
        // One column raised to y 66, four above the rest.
        level.setBlock(new BlockPos(5, 66, 5), new BlockState(MapColor.GRASS));
        flatChunk(1, 299, MapColor.SAND);
        flatChunk(2, -64, MapColor.GRASS);
        MinimapDataCache cache = new MinimapDataCache();
        ChunkColorSampler sampler = new ChunkColorSampler(cache);
        for (int chunkX = 0; chunkX < 3; chunkX++) {
            sampler.sampleChunk(chunkX, 0);
        }

        // Entries are opaque ARGB, indexed z * 16 + x within the chunk.
        int[] plain = cache.getChunk(0, 0);
        // A flat column at y 62 comes out unshaded.
        assertEquals(0xFF7FB238, plain[0]);
        // Four blocks above its north and west neighbours: relief 1.2, elevation 1.008.
        assertEquals(0xFF99D743, plain[5 * 16 + 5]);
        // Four blocks below its north neighbour: relief 0.9.
        assertEquals(0xFF72A032, plain[6 * 16 + 5]);
        // Elevation is capped at 1.20 high up, where sand's red and green are capped at 255.
        assertEquals(0xFFFFFFC3, cache.getChunk(1, 0)[0]);
        // And at 0.75 at the bottom of the world.
        assertEquals(0xFF5F852A, cache.getChunk(2, 0)[0]);
    }
}
