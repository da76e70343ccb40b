// Stand-in for the game's BlockState: a block is air or has a map colour.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.MapColor;

public class BlockState {

    public static final BlockState AIR = new BlockState(MapColor.NONE);

    private final MapColor mapColor;

    public BlockState(MapColor mapColor) {
        this.mapColor = mapColor;
    }

    public boolean isAir() {
        return this == AIR;
    }

    public MapColor getMapColor(Level level, BlockPos pos) {
        return mapColor;
    }
}
