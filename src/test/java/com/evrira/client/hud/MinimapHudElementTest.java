/*
 * Draws HUD frames through the example host with the info panel off and reads single minimap
 * pixels. The checks cover terrain colour and shading, the dark grey of columns in chunks that are
 * not loaded, the direction of the player marker, and how many reloaded chunks are resampled each
 * tick. All three tests share the world and the four ticks set up in startWithThePanelOff, and a
 * yaw set by one test stays in place for later ones.
 */
package com.evrira.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrira.common.config.ConfigManager;
import com.evrira.example.RoadMapExample;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientChunkEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MinimapHudElementTest {

    /**
     * Flat grass at y 62 comes out unshaded, in its plain map colour.
     */
    private static final int GRASS = 0x7FB238;
    /**
     * The sampler's 0x2D2D2D for a column with nothing in it, shaded as the bottom of the world.
     */
    private static final int DARK_GREY = 0x212121;
    private static final int MARKER_RED = 0xDC2828;

    private static ClientLevel level;

    @BeforeAll
    static void startWithThePanelOff() {
        RoadMapExample.start();
        ConfigManager.getConfig().infoPanelEnabled = false;
        level = RoadMapExample.buildWorld();
        // Works off the 16 chunks that loading queued.
        for (int i = 0; i < 4; i++) {
            // Four ticks at four chunks a tick, as reloadedChunksAreResampledFourATick shows,
            // cover all 16.
            RoadMapExample.tick();
        }
    }

    /**
     * The frame's colour at a world column; the map's top left is at (15, 15), the player at
     * (8, 8) in its centre pixel (100, 100), one block a pixel.
     */
    private static int pixel(GuiGraphicsExtractor frame, int worldX, int worldZ) {
        // Masking off alpha lets pixels compare with plain RGB constants.
        return frame.image.getRGB(107 + worldX, 107 + worldZ) & 0xFFFFFF;
    }

    @Test
    void terrainShowsShadedAndChunksNotLoadedShowDarkGrey() {
        GuiGraphicsExtractor frame = RoadMapExample.frame();
        // At (0, 20) the mound term is 8 - (16 + 36) / 2, below zero, so the column and its
        // neighbours are flat grass at y 62.
        assertEquals(GRASS, pixel(frame, 0, 20));
        // The mound's peak is at (-16, -16), 8 blocks up at y 70; its west and north neighbours
        // give (1 + 0) / 2 = 0 and are just as high, so only elevation lightens it.
        assertTrue((pixel(frame, -16, -16) & 0xFF00) > (GRASS & 0xFF00));
        // x 50 lies east of block 31, the edge of chunks -2..1.
        assertEquals(DARK_GREY, pixel(frame, 50, 0));
        // (20, -20) is sand in chunk (1, -2), which is still loaded at this point.
        assertNotEquals(DARK_GREY, pixel(frame, 20, -20));

        // The unload event is fired as the host would fire it, and after one tick that chunk's
        // columns read dark grey.
        ClientChunkEvents.CHUNK_UNLOAD.invoker().onChunkUnload(level, level.unloadChunk(1, -2));
        RoadMapExample.tick();
        assertEquals(DARK_GREY, pixel(RoadMapExample.frame(), 20, -20));
    }

    @Test
    void markerPointsTheWayThePlayerFaces() {
        // Yaw 180 faces north, toward negative z, so the red shows 4 blocks north of the player at
        // (8, 4), while 4 blocks south stays grass.
        Minecraft.getInstance().player.yRot = 180.0F;
        RoadMapExample.tick();
        GuiGraphicsExtractor frame = RoadMapExample.frame();
        assertEquals(MARKER_RED, pixel(frame, 8, 4));
        assertEquals(GRASS, pixel(frame, 8, 12));

        // Yaw 90 faces west, toward negative x, so the red moves to (4, 8).
        Minecraft.getInstance().player.yRot = 90.0F;
        RoadMapExample.tick();
        frame = RoadMapExample.frame();
        assertEquals(MARKER_RED, pixel(frame, 4, 8));
        assertEquals(GRASS, pixel(frame, 12, 8));
    }

    @Test
    void reloadedChunksAreResampledFourATick() {
        List<BlockPos> columns = new ArrayList<>();
        // Six chunks, x -2..0 by z 0..1, each get one sand column before their load event, so each
        // sand pixel in the frame stands for one chunk that has been resampled.
        for (int chunkX = -2; chunkX <= 0; chunkX++) {
            for (int chunkZ = 0; chunkZ <= 1; chunkZ++) {
                // Column (4, 12) of each chunk lies outside the mound, so y 62 is its grass top,
                // which the sand replaces.
                BlockPos top = new BlockPos(chunkX * 16 + 4, 62, chunkZ * 16 + 12);
                level.setBlock(top, new BlockState(MapColor.SAND));
                columns.add(top);
                ClientChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(level, level.loadChunk(chunkX, chunkZ));
            }
        }
        RoadMapExample.tick();
        // The first tick resamples four of the six chunks, and the second tick takes the remaining
        // two.
        assertEquals(4, sandColumns(columns));
        RoadMapExample.tick();
        assertEquals(6, sandColumns(columns));
    }

    private static long sandColumns(List<BlockPos> columns) {
        GuiGraphicsExtractor frame = RoadMapExample.frame();
        return columns.stream().filter(pos -> pixel(frame, pos.getX(), pos.getZ()) == MapColor.SAND.col).count();
    }
}
