/*
 * Draws the info panel through the example host with the minimap off and checks its lines in
 * order: facing, block coordinates, biome, FPS, time and block/sky light. It then checks that
 * turning the panel off draws nothing and that turning FPS and time off drops just those two
 * lines.
 */
package com.evrira.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrira.common.config.ConfigManager;
import com.evrira.common.config.RoadMapConfig;
import com.evrira.example.RoadMapExample;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LightLayer;
import org.junit.jupiter.api.Test;

class InfoPanelElementTest {

    @Test
    void panelDrawsEachLineThatIsOnAndNothingWhenOff() {
        RoadMapExample.start();
        RoadMapConfig config = ConfigManager.getConfig();
        config.minimapEnabled = false;
        Minecraft client = Minecraft.getInstance();
        RoadMapExample.buildWorld();
        client.player = new LocalPlayer(10.7, 64, -3.2, 180.0F);
        BlockPos feet = client.player.blockPosition();
        // The plains biome that the example's world sets at its own player's feet.
        client.level.setBiome(feet, client.level.getBiome(new BlockPos(8, 63, 8)));
        // The light line shows block light, then sky light, so these two values read 7/15.
        client.level.setLight(LightLayer.BLOCK, feet, 7);
        client.level.setLight(LightLayer.SKY, feet, 15);

        RoadMapExample.tick();
        List<String> lines = RoadMapExample.frame().texts;
        // 60 FPS is the stub client's default fps field.
        assertEquals(List.of("N", "10, 64, -3", "plains", "60 FPS"), lines.subList(0, 4));
        // Only the time's shape, three two-digit fields, is checked.
        assertTrue(lines.get(4).matches("\\d\\d:\\d\\d:\\d\\d"), lines.get(4));
        assertEquals("7/15", lines.get(5));

        config.infoPanelEnabled = false;
        // No tick comes between the config change and this frame, so the panel reads the flag at
        // draw time.
        assertEquals(List.of(), RoadMapExample.frame().texts);

        config.infoPanelEnabled = true;
        config.showFps = false;
        config.showTime = false;
        // With FPS and time off, the light line moves up to fourth place.
        assertEquals(List.of("N", "10, 64, -3", "plains", "7/15"), RoadMapExample.frame().texts);
    }
}
