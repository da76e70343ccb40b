/*
 * Registers three client key mappings under one shared "roadmap" category and keeps them in public
 * static fields for other code to poll. Each field stays null until register runs, so register
 * must be called before any of them is read.
 */
package com.evrira.client.keybind;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public class KeyBindings {
    private static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("roadmap", "keybinds"));

    public static KeyMapping toggleMinimap;
    public static KeyMapping zoomIn;
    public static KeyMapping zoomOut;

    /**
     * Default keys are M, equals and minus; the Fabric helper returns the mapping it registered,
     * and that is the instance stored in the field.
     */
    public static void register() {
        toggleMinimap = KeyMappingHelper.registerKeyMapping(
                new KeyMapping("key.roadmap.toggle_minimap", GLFW.GLFW_KEY_M, CATEGORY)
        );
        zoomIn = KeyMappingHelper.registerKeyMapping(
                new KeyMapping("key.roadmap.zoom_in", GLFW.GLFW_KEY_EQUAL, CATEGORY)
        );
        zoomOut = KeyMappingHelper.registerKeyMapping(
                new KeyMapping("key.roadmap.zoom_out", GLFW.GLFW_KEY_MINUS, CATEGORY)
        );
    }
}
