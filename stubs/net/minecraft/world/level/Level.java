// Stand-in for the game's Level: blocks, biomes, light and loaded chunks that the host sets.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

public class Level {

    private final int minY;
    private final int height;
    /**
     * Each column's non-air blocks by y, so its top is the last key.
     */
    private final Map<List<Integer>, TreeMap<Integer, BlockState>> columns = new HashMap<>();
    private final Map<List<Integer>, Holder<Biome>> biomes = new HashMap<>();
    private final Map<List<Object>, Integer> light = new HashMap<>();
    private final Set<ChunkPos> loaded = new HashSet<>();

    public Level(int minY, int height) {
        this.minY = minY;
        this.height = height;
    }

    public int getMinY() {
        return minY;
    }

    public int getHeight() {
        return height;
    }

    /**
     * One above the highest non-air block of the column; the bottom for an empty or unloaded one.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored here, so every type reads the same column top.
        TreeMap<Integer, BlockState> column = columns.get(List.of(x, z));
        if (column == null || column.isEmpty() || !isLoaded(new BlockPos(x, minY, z))) return minY;
        return column.lastKey() + 1;
    }

    public boolean isLoaded(BlockPos pos) {
        return loaded.contains(new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4));
    }

    public BlockState getBlockState(BlockPos pos) {
        TreeMap<Integer, BlockState> column = columns.get(List.of(pos.getX(), pos.getZ()));
        BlockState state = column == null ? null : column.get(pos.getY());
        return state == null ? BlockState.AIR : state;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        // A position with no biome set gives a holder with no key in this stub, whereas the game's
        // level always yields a real biome.
        return biomes.getOrDefault(List.of(pos.getX(), pos.getY(), pos.getZ()), new Holder<>(null));
    }

    public int getBrightness(LightLayer layer, BlockPos pos) {
        return light.getOrDefault(List.of(layer, pos.getX(), pos.getY(), pos.getZ()), 0);
    }

    // Host side.

    public void setBlock(BlockPos pos, BlockState state) {
        TreeMap<Integer, BlockState> column =
                columns.computeIfAbsent(List.of(pos.getX(), pos.getZ()), key -> new TreeMap<>());
        if (state.isAir()) column.remove(pos.getY());
        else column.put(pos.getY(), state);
    }

    public void setBiome(BlockPos pos, Holder<Biome> biome) {
        biomes.put(List.of(pos.getX(), pos.getY(), pos.getZ()), biome);
    }

    public void setLight(LightLayer layer, BlockPos pos, int value) {
        light.put(List.of(layer, pos.getX(), pos.getY(), pos.getZ()), value);
    }

    public LevelChunk loadChunk(int chunkX, int chunkZ) {
        loaded.add(new ChunkPos(chunkX, chunkZ));
        return new LevelChunk(new ChunkPos(chunkX, chunkZ));
    }

    public LevelChunk unloadChunk(int chunkX, int chunkZ) {
        loaded.remove(new ChunkPos(chunkX, chunkZ));
        return new LevelChunk(new ChunkPos(chunkX, chunkZ));
    }
}
