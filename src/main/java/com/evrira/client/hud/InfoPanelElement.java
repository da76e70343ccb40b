/*
 * Draws a translucent HUD panel listing facing direction, coordinates, biome, frame rate,
 * wall-clock time and block/sky light, each only when its config flag is set. tick runs once per
 * client tick and refreshes the cached strings for enabled lines, while extractRenderState runs
 * every frame and only draws those strings, so the text changes at tick rate. A line that is
 * switched on shows its last cached value, initially empty, until the next tick refreshes it.
 * Panel height comes from countEnabledLines, which must check the same flags as the drawing code.
 */
package com.evrira.client.hud;

import com.evrira.common.config.RoadMapConfig;
import com.evrira.common.util.DirectionUtil;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LightLayer;

public class InfoPanelElement implements HudElement {

    /**
     * Shared config object whose flags, position and opacity are read live, so changes made
     * elsewhere show up on the next tick or frame.
     */
    private final RoadMapConfig config;

    // Cached values (avoid recalculating every frame)
    private String cachedCoords = "";
    private String cachedBiome = "";
    private String cachedDirection = "";
    private String cachedFps = "";
    private String cachedTime = "";
    private String cachedLight = "";

    // Time formatter
    private static final DateTimeFormatter TIME_FORMAT =
            DateTimeFormatter.ofPattern("HH:mm:ss");

    public InfoPanelElement(RoadMapConfig config) {
        this.config = config;
    }

    /**
     * Called at END_CLIENT_TICK — calculate panel data.
     */
    public void tick(Minecraft client) {
        if (client.player == null || client.level == null) return;

        // Coords
        if (config.showCoords) {
            // Casting truncates toward zero, so a player at x = -3.7 shows -3 rather than the
            // block coordinate -4.
            int x = (int) client.player.getX();
            int y = (int) client.player.getY();
            int z = (int) client.player.getZ();
            cachedCoords = String.format("%d, %d, %d", x, y, z);
        }

        // Biome (cached so it is not looked up every frame)
        if (config.showBiome) {
            BlockPos pos = client.player.blockPosition();
            // Shows the path of the biome's registry key without its namespace, so
            // minecraft:plains becomes "plains"; a biome with no key shows "unknown".
            cachedBiome = client.level.getBiome(pos)
                    .unwrapKey()
                    .map(key -> key.identifier().getPath())
                    .orElse("unknown");
        }

        // Direction
        if (config.showDirection) {
            float yaw = client.player.getYRot();
            cachedDirection = DirectionUtil.getCardinalDirection(yaw);
        }

        // FPS
        if (config.showFps) {
            cachedFps = client.getFps() + " FPS";
        }

        // Time (real time)
        if (config.showTime) {
            // Uses the system clock in the default time zone, not the in-game time of day.
            cachedTime = LocalTime.now().format(TIME_FORMAT);
        }

        // Light level
        if (config.showLight) {
            BlockPos pos = client.player.blockPosition();
            // Both values are read at the player's block position and shown as block/sky, for
            // example 7/15 in a torch-lit spot under open sky.
            int blockLight = client.level.getBrightness(LightLayer.BLOCK, pos);
            int skyLight = client.level.getBrightness(LightLayer.SKY, pos);
            cachedLight = blockLight + "/" + skyLight;
        }
    }

    /**
     * Called every frame — just draw text and background.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        // With the panel enabled but every line turned off, the frame is still drawn, with height
        // 12.
        if (!config.infoPanelEnabled) return;

        Minecraft client = Minecraft.getInstance();
        if (client.player == null) return;

        Font font = client.font;
        int x = config.infoPanelX;
        int y = config.infoPanelY;
        int lineHeight = font.lineHeight + 3;
        // An opacity of 0.5 gives (int) 127.5 = 127, which is shifted into the top byte of an
        // otherwise black background color.
        int alpha = (int) (config.infoPanelOpacity * 255);

        // Background panel
        int bgColor = alpha << 24;
        // The border uses 80% of the panel alpha over dark grey; with alpha 127 that is (int)
        // 101.6 = 101.
        int borderColor = ((int) (alpha * 0.8f) << 24) | 0x2a2a2a;

        // Fixed panel width
        int panelWidth = 140;

        // Count lines for panel height
        int lineCount = countEnabledLines();
        // Each line takes the font height plus 3 pixels, and 12 more pixels pad the top and
        // bottom; six lines with a 9-pixel font give 6 * 12 + 12 = 84.
        int panelHeight = lineCount * lineHeight + 12;

        // Draw panel background with border
        graphics.fill(x - 4, y - 4, x + panelWidth + 4, y + panelHeight, borderColor);
        graphics.fill(x - 3, y - 3, x + panelWidth + 3, y + panelHeight - 1, bgColor);

        // Draw lines
        int currentY = y + 2;

        // Lines are drawn in a fixed order (direction, coords, biome, FPS, time, light),
        // independent of the order in which tick computes them.
        if (config.showDirection) {
            graphics.text(font, cachedDirection, x, currentY, 0xFFFF8888, true);
            currentY += lineHeight;
        }

        if (config.showCoords) {
            graphics.text(font, cachedCoords, x, currentY, 0xFFEEEEEE, true);
            currentY += lineHeight;
        }

        if (config.showBiome) {
            graphics.text(font, cachedBiome, x, currentY, 0xFF88FF88, true);
            currentY += lineHeight;
        }

        if (config.showFps) {
            // The color uses the live frame rate rather than the cached text: green above 60,
            // yellow from 31 to 60, red at 30 or below. It can therefore change between ticks
            // while the number does not.
            int fpsColor = client.getFps() > 60 ? 0xFF88FF88 : client.getFps() > 30 ? 0xFFFFFF88 : 0xFFFF8888;
            graphics.text(font, cachedFps, x, currentY, fpsColor, true);
            currentY += lineHeight;
        }

        if (config.showTime) {
            graphics.text(font, cachedTime, x, currentY, 0xFF88CCFF, true);
            currentY += lineHeight;
        }

        if (config.showLight) {
            // There is no advance after the last line because nothing follows it.
            graphics.text(font, cachedLight, x, currentY, 0xFFFFCC88, true);
        }
    }

    /**
     * Must mirror the six flag checks in extractRenderState, or the background height stops
     * matching the number of lines drawn.
     */
    private int countEnabledLines() {
        int count = 0;
        if (config.showDirection) count++;
        if (config.showCoords) count++;
        if (config.showBiome) count++;
        if (config.showFps) count++;
        if (config.showTime) count++;
        if (config.showLight) count++;
        return count;
    }
}
