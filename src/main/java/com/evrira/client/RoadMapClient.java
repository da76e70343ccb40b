/*
 * Wires up the client side of the minimap. It loads the configuration, registers key bindings, and
 * builds one shared chunk cache, sampler and texture buffer, which it hands to the minimap and
 * info panel HUD elements. Chunk load events mark chunks for resampling, and unload events drop
 * them from the cache. Each end-of-tick callback lets both HUD elements compute their data first,
 * then applies queued key presses to the shared config object and saves it after each change. On
 * shutdown the config is saved, the sampler is shut down and the minimap's texture is released.
 */
package com.evrira.client;

import com.evrira.RoadMapMod;
import com.evrira.client.hud.InfoPanelElement;
import com.evrira.client.hud.MinimapHudElement;
import com.evrira.client.keybind.KeyBindings;
import com.evrira.client.minimap.ChunkColorSampler;
import com.evrira.client.minimap.MinimapDataCache;
import com.evrira.client.minimap.MinimapTextureBuffer;
import com.evrira.common.config.ConfigManager;
import com.evrira.common.config.RoadMapConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientChunkEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.resources.Identifier;

public class RoadMapClient implements ClientModInitializer {

    private static final Identifier MINIMAP_ID = Identifier.fromNamespaceAndPath("roadmap", "minimap");
    private static final Identifier INFO_PANEL_ID = Identifier.fromNamespaceAndPath("roadmap", "info_panel");

    @Override
    public void onInitializeClient() {
        // Loading must come before getConfig so the returned object holds stored values; the same
        // object is mutated by the key handlers below, so both HUD elements see changes without
        // re-reading it.
        ConfigManager.load();
        RoadMapConfig config = ConfigManager.getConfig();

        // Keybindings
        KeyBindings.register();

        // Minimap components
        MinimapDataCache cache = new MinimapDataCache();
        ChunkColorSampler sampler = new ChunkColorSampler(cache);
        MinimapTextureBuffer textureBuffer = new MinimapTextureBuffer(config.minimapSize);

        // HUD elements
        MinimapHudElement minimap = new MinimapHudElement(config, cache, sampler, textureBuffer);
        InfoPanelElement infoPanel = new InfoPanelElement(config);

        // The minimap is layered right after the vanilla boss bar, and the info panel is attached
        // after the minimap's id, so the panel is drawn after the minimap.
        HudElementRegistry.attachElementAfter(
                VanillaHudElements.BOSS_BAR,
                MINIMAP_ID,
                minimap
        );
        HudElementRegistry.attachElementAfter(MINIMAP_ID, INFO_PANEL_ID, infoPanel);

        // Tick handler
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Skips everything, key handling included, while there is no player, such as on the
            // title screen.
            if (client.player == null) return;

            minimap.tick(client);
            infoPanel.tick(client);

            // Keybinding handling
            while (KeyBindings.toggleMinimap.consumeClick()) {
                // consumeClick returns true once per queued press, so each loop applies every
                // press since the last tick and saves after each one.
                config.minimapEnabled = !config.minimapEnabled;
                ConfigManager.save();
            }
            while (KeyBindings.zoomIn.consumeClick()) {
                // Zoom is the number of blocks per minimap pixel, so zooming in lowers it; at 1 a
                // further press gives max(1, 0) = 1.
                config.minimapZoom = Math.max(1, config.minimapZoom - 1);
                ConfigManager.save();
            }
            while (KeyBindings.zoomOut.consumeClick()) {
                // Zooming out raises blocks per pixel, capped at 8; at 8 another press gives
                // min(8, 9) = 8.
                config.minimapZoom = Math.min(8, config.minimapZoom + 1);
                ConfigManager.save();
            }
        });

        // Chunk event handlers
        ClientChunkEvents.CHUNK_LOAD.register((level, chunk) -> {
            // Loaded chunks are only queued here; the minimap tick drains the queue a few chunks
            // at a time through processDirtyChunks.
            sampler.markChunkDirty(chunk.getPos().x(), chunk.getPos().z());
        });

        ClientChunkEvents.CHUNK_UNLOAD.register((level, chunk) -> {
            // Removing the entry makes the minimap tick see the chunk as missing and sample it
            // again if it comes back into view.
            cache.removeChunk(chunk.getPos().x(), chunk.getPos().z());
        });

        // Client stopping
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            ConfigManager.save();
            sampler.shutdown();
            minimap.dispose();
        });

        RoadMapMod.LOGGER.info("RoadMap client initialized");
    }
}
