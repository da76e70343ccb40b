/*
 * Holds one 256-entry ARGB array per chunk in a concurrent map keyed by packed chunk position,
 * filled by ChunkColorSampler and read block by block through getColor. Arrays are kept by
 * reference, so the sampler's array is the cached one.
 */
package com.evrira.client.minimap;

import java.util.concurrent.ConcurrentHashMap;

public class MinimapDataCache {

    private static final int CHUNK_SIZE = 16;

    private final ConcurrentHashMap<Long, int[]> chunkColors = new ConcurrentHashMap<>();

    public void putChunk(int chunkX, int chunkZ, int[] colors) {
        chunkColors.put(packChunkPos(chunkX, chunkZ), colors);
    }

    public int[] getChunk(int chunkX, int chunkZ) {
        return chunkColors.get(packChunkPos(chunkX, chunkZ));
    }

    public void removeChunk(int chunkX, int chunkZ) {
        chunkColors.remove(packChunkPos(chunkX, chunkZ));
    }

    public void clear() {
        chunkColors.clear();
    }

    /**
     * Shift and mask floor correctly for negatives: x=-1 maps to chunk -1, local 15. Uncached
     * chunks read as near-black.
     */
    public int getColor(int worldX, int worldZ) {
        int chunkX = worldX >> 4;
        int chunkZ = worldZ >> 4;
        int[] colors = getChunk(chunkX, chunkZ);
        if (colors == null) {
            return 0xFF1A1A1A;
        }
        int localX = worldX & 0xF;
        int localZ = worldZ & 0xF;
        return colors[localZ * CHUNK_SIZE + localX];
    }

    /**
     * Same packing as ChunkColorSampler, so both classes agree on keys.
     */
    private static long packChunkPos(int chunkX, int chunkZ) {
        return ((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL);
    }
}
