/*
 * Tests ConfigManager end to end through the example host. A roadmap.json written before start is
 * read into the shared config, with unset fields left at their defaults. Key presses change the
 * settings and save them, client stopping saves again, and a broken file falls back to the
 * defaults. The three tests run in the order their @Order values give, over one shared config and
 * one file.
 */
package com.evrira.common.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrira.client.keybind.KeyBindings;
import com.evrira.example.RoadMapExample;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConfigManagerTest {

    /**
     * The stub loader's config folder is config under the working directory, so this is the file
     * that ConfigManager reads and writes.
     */
    private static final Path FILE = Path.of("config", "roadmap.json");

    @BeforeAll
    static void startWithThePlayersFile() throws IOException {
        Files.createDirectories(FILE.getParent());
        // The file is written before start, whose entrypoints load it; only two fields are set, so
        // the rest must come from the defaults.
        Files.writeString(FILE, "{\"minimapZoom\": 4, \"infoPanelEnabled\": false}");
        RoadMapExample.start();
        RoadMapExample.buildWorld();
    }

    /**
     * The other test classes share the game directory and start with no file.
     */
    @AfterAll
    static void removeThePlayersFile() throws IOException {
        Files.deleteIfExists(FILE);
    }

    @Test
    @Order(1)
    void playersFileIsHonouredAndOtherFieldsKeepTheirDefaults() {
        RoadMapConfig config = ConfigManager.getConfig();
        assertEquals(4, config.minimapZoom);
        assertFalse(config.infoPanelEnabled);
        assertTrue(config.minimapEnabled && config.showCoords);
        assertEquals(200, config.minimapSize);
        assertEquals(0.7F, config.infoPanelOpacity);
    }

    @Test
    @Order(2)
    void keysChangeAndKeepTheSettings() throws IOException {
        RoadMapConfig config = ConfigManager.getConfig();
        KeyBindings.toggleMinimap.press();
        RoadMapExample.tick();
        assertFalse(config.minimapEnabled);
        // The toggle is saved at once, and Gson's pretty printing puts a space after the colon.
        assertTrue(Files.readString(FILE).contains("\"minimapEnabled\": false"));

        for (int i = 0; i < 10; i++) {
            KeyBindings.zoomOut.press();
        }
        RoadMapExample.tick();
        // Ten presses from zoom 4 stop at 8, the upper limit.
        assertEquals(8, config.minimapZoom);
        for (int i = 0; i < 10; i++) {
            KeyBindings.zoomIn.press();
        }
        RoadMapExample.tick();
        // Zooming in stops at 1, the lower limit.
        assertEquals(1, config.minimapZoom);

        // The file is deleted first, so the check below can only pass if the stopping listener
        // writes it anew.
        Files.delete(FILE);
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(Minecraft.getInstance());
        assertTrue(Files.readString(FILE).contains("\"minimapZoom\": 1"));
    }

    @Test
    @Order(3)
    void brokenFileGivesTheDefaults() throws IOException {
        Files.writeString(FILE, "not json {");
        ConfigManager.load();
        // Zoom 1 is both the default and the value the previous test left, whereas
        // infoPanelEnabled was false from the file, so its true shows the defaults replaced the
        // config.
        assertEquals(1, ConfigManager.getConfig().minimapZoom);
        assertTrue(ConfigManager.getConfig().infoPanelEnabled);
    }
}
