/*
 * Runs the mod's entrypoints through the example host and checks what they register with the
 * stubbed Fabric API: two HUD elements placed after the boss bar, three key mappings in one
 * category, and one listener on each of four client events. It then builds the example world,
 * ticks once and checks that a drawn frame shows the player's block coordinates.
 */
package com.evrira.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrira.example.RoadMapExample;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientChunkEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class RoadMapClientTest {

    @Test
    void entrypointsRegisterHudKeysAndListenersThenTickAndDraw() {
        RoadMapExample.start();

        // The boss bar is in the registry from the start, and the registry renders its elements in
        // this list's order, so the minimap is drawn before the info panel.
        assertEquals(List.of(VanillaHudElements.BOSS_BAR, Identifier.fromNamespaceAndPath("roadmap", "minimap"),
                Identifier.fromNamespaceAndPath("roadmap", "info_panel")), HudElementRegistry.ids);
        assertEquals(List.of(GLFW.GLFW_KEY_M, GLFW.GLFW_KEY_EQUAL, GLFW.GLFW_KEY_MINUS),
                KeyMappingHelper.mappings.stream().map(mapping -> mapping.key).toList());
        // Category is a record, so registering the same id again gives an equal value, and
        // distinct leaves one entry when all three keys share it.
        assertEquals(List.of(KeyMapping.Category.register(Identifier.fromNamespaceAndPath("roadmap", "keybinds"))),
                KeyMappingHelper.mappings.stream().map(mapping -> mapping.category).distinct().toList());
        assertEquals(List.of(1, 1, 1, 1), List.of(ClientTickEvents.END_CLIENT_TICK.listeners.size(),
                ClientChunkEvents.CHUNK_LOAD.listeners.size(), ClientChunkEvents.CHUNK_UNLOAD.listeners.size(),
                ClientLifecycleEvents.CLIENT_STOPPING.listeners.size()));

        // buildWorld fires a load event for each of its 16 chunks, and the tick runs the mod's
        // end-of-tick listener once before the frame is drawn.
        RoadMapExample.buildWorld();
        RoadMapExample.tick();
        // The example player stands at (8.5, 63, 8.5), whose block position prints as 8, 63, 8.
        assertTrue(RoadMapExample.frame().texts.contains("8, 63, 8"));
    }
}
