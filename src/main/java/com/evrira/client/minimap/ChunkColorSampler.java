/*
 * Turns the client world's 16x16 block columns for one chunk into shaded ARGB pixels and stores
 * them in a MinimapDataCache. Chunks are queued with markChunkDirty and later drained, up to a
 * budget per call, by processDirtyChunks, which resamples each one through sampleChunk. Sampling
 * first finds each column's top non-air block colour and height, then shades each pixel by slope
 * against its north and west neighbours and by absolute height. The dirty set is only touched
 * while holding its own lock.
 */
package com.evrira.client.minimap;

import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.MapColor;

public class ChunkColorSampler {

    private static final int CHUNK_SIZE = 16;

    private final MinimapDataCache cache;
    /**
     * A set, so marking the same chunk several times queues it once.
     */
    private final LongOpenHashSet dirtyChunks = new LongOpenHashSet();

    public ChunkColorSampler(MinimapDataCache cache) {
        this.cache = cache;
    }

    public void sampleChunk(int chunkX, int chunkZ) {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        if (level == null) return;

        int[] colors = new int[CHUNK_SIZE * CHUNK_SIZE];
        int[] heights = new int[CHUNK_SIZE * CHUNK_SIZE];
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        int minY = level.getMinY();
        // Shifting by 4 multiplies by 16 and stays right for negative chunks: chunk -1 starts at
        // block -16.
        int worldX0 = chunkX << 4;
        int worldZ0 = chunkZ << 4;

        for (int cx = 0; cx < CHUNK_SIZE; cx++) {
            int worldX = worldX0 + cx;
            for (int cz = 0; cz < CHUNK_SIZE; cz++) {
                int worldZ = worldZ0 + cz;
                // Rows run along z, index = cz*16+cx, the same layout MinimapDataCache.getColor
                // reads.
                int idx = cz * CHUNK_SIZE + cx;

                int surfaceY = level.getHeight(Heightmap.Types.MOTION_BLOCKING, worldX, worldZ);
                heights[idx] = surfaceY;
                colors[idx] = sampleBlockColor(level, worldX, worldZ, minY, surfaceY, pos);
            }
        }

        // A separate pass is needed because shading reads neighbouring heights, which must all be
        // filled first.
        for (int cx = 0; cx < CHUNK_SIZE; cx++) {
            for (int cz = 0; cz < CHUNK_SIZE; cz++) {
                int idx = cz * CHUNK_SIZE + cx;
                int y = heights[idx];
                // Columns on the chunk's north or west edge compare with themselves, so their
                // slope term is zero; no neighbouring chunk is read.
                int yN = cz > 0 ? heights[idx - CHUNK_SIZE] : y;
                int yW = cx > 0 ? heights[idx - 1] : y;

                float slope = (y - yN) + (y - yW);
                // Rising ground brightens: y=70 with north 68 and west 70 gives slope 2 and relief
                // 1.05.
                float relief = 1.0F + slope * 0.025F;

                // Height shift is clamped to -0.25..+0.20 around y=63: y=163 gives 1.2, y=-100
                // gives 0.75.
                float elevation = 1.0F + Math.max(-0.25F, Math.min(0.20F, (y - 63) * 0.002F));
                // Continuing the example, 1.05*1.2 = 1.26, inside the 0.60..1.35 range.
                float shade = Math.max(0.60F, Math.min(1.35F, relief * elevation));

                int rgb = colors[idx];
                // Capping at 255 keeps a brightened channel from spilling into the next one.
                int r = Math.min(255, (int) (((rgb >> 16) & 0xFF) * shade));
                int g = Math.min(255, (int) (((rgb >> 8) & 0xFF) * shade));
                int b = Math.min(255, (int) ((rgb & 0xFF) * shade));
                colors[idx] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }

        cache.putChunk(chunkX, chunkZ, colors);
    }

    private int sampleBlockColor(Level level, int worldX, int worldZ, int minY, int surfaceY, BlockPos.MutableBlockPos pos) {
        // When the heightmap reports no surface, scanning starts from the top of the world
        // instead.
        if (surfaceY <= minY) {
            surfaceY = minY + level.getHeight();
        }

        for (int y = surfaceY; y >= minY; y--) {
            pos.set(worldX, y, worldZ);
            // Unloaded positions are skipped, not read.
            if (!level.isLoaded(pos)) {
                continue;
            }
            BlockState state = level.getBlockState(pos);
            if (state.isAir()) {
                continue;
            }

            MapColor mapColor = state.getMapColor(level, pos);
            if (mapColor == null || mapColor == MapColor.NONE) {
                // Blocks without a map colour draw grey; a column with no non-air block falls
                // through to dark grey below.
                return 0xFF808080;
            }
            return 0xFF000000 | (mapColor.col & 0x00FFFFFF);
        }

        return 0xFF2D2D2D;
    }

    public void markChunkDirty(int chunkX, int chunkZ) {
        synchronized (dirtyChunks) {
            dirtyChunks.add(packChunkPos(chunkX, chunkZ));
        }
    }

    /**
     * Sampling runs while the lock is held, so markChunkDirty calls wait until the batch finishes;
     * a budget of zero or less samples nothing.
     */
    public int processDirtyChunks(int budget) {
        int processed = 0;
        synchronized (dirtyChunks) {
            LongIterator it = dirtyChunks.longIterator();
            while (it.hasNext() && processed < budget) {
                long key = it.nextLong();
                it.remove();
                // Reverses packChunkPos: the high 32 bits give x and the int cast of the low bits
                // restores a negative z.
                int chunkX = (int) (key >> 32);
                int chunkZ = (int) key;
                sampleChunk(chunkX, chunkZ);
                processed++;
            }
        }
        return processed;
    }

    public void shutdown() {
        synchronized (dirtyChunks) {
            dirtyChunks.clear();
        }
    }

    private static long packChunkPos(int chunkX, int chunkZ) {
        // Masking z stops its sign extension from overwriting x; without it z=-1 would set all
        // high bits.
        return ((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL);
    }
}
