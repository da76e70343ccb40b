package com.evrira.example;

import com.evrira.client.keybind.KeyBindings;

import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientChunkEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * Plays the host's part as the game would: starts the mod, gives it a small world and a player,
 * ticks, presses zoom out, draws one HUD frame to a PNG and stops the client.
 */
public class RoadMapExample {

    public static void main(String[] args) throws IOException {
        start();
        buildWorld();
        for (int i = 0; i < 5; i++) {
            tick();
        }
        // One press is queued and applied on the next tick.
        KeyBindings.zoomOut.press();
        tick();
        Path png = Path.of("roadmap-frame.png").toAbsolutePath();
        ImageIO.write(frame().image, "png", png.toFile());
        // Stopping the client writes the config file.
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(Minecraft.getInstance());
        System.out.println("HUD frame: " + png);
        System.out.println("Config: " + FabricLoader.getInstance().getConfigDir().resolve("roadmap.json"));
    }

    /**
     * Runs the entrypoints that fabric.mod.json names, main first, as the loader does.
     */
    public static void start() {
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    /**
     * Chunks -2..1 each way: grass with its top at y 62 and a mound around (-16, -16), sand at
     * y 60 from x 16 on; the player stands at (8.5, 63, 8.5) facing north in a plains biome.
     */
    public static ClientLevel buildWorld() {
        Minecraft client = Minecraft.getInstance();
        ClientLevel level = new ClientLevel();
        client.level = level;
        // Yaw 180 faces north.
        client.player = new LocalPlayer(8.5, 63, 8.5, 180.0F);
        for (int x = -32; x < 32; x++) {
            for (int z = -32; z < 32; z++) {
                // The mound is 8 at (-16, -16) and drops 1 for every 2 blocks away: 6 at (-12,
                // -16), and 0 from 16 away.
                int mound = Math.max(0, 8 - (Math.abs(x + 16) + Math.abs(z + 16)) / 2);
                // Each column gets only its top block: grass at 62 + mound west of x 16, and sand
                // at 60 from there.
                level.setBlock(new BlockPos(x, x < 16 ? 62 + mound : 60, z),
                        new BlockState(x < 16 ? MapColor.GRASS : MapColor.SAND));
            }
        }
        // (8.5, 63, 8.5) is block (8, 63, 8), and biome and sky light are set only there.
        BlockPos feet = client.player.blockPosition();
        level.setBiome(feet, new Holder<>(new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "plains"))));
        level.setLight(LightLayer.SKY, feet, 15);
        // Loads fire after the blocks are in place, and -2..1 covers the blocks -32..31 filled
        // above: 16 chunks in all.
        for (int chunkX = -2; chunkX < 2; chunkX++) {
            for (int chunkZ = -2; chunkZ < 2; chunkZ++) {
                ClientChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(level, level.loadChunk(chunkX, chunkZ));
            }
        }
        return level;
    }

    public static void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(Minecraft.getInstance());
    }

    /**
     * One HUD frame on a 480 x 270 screen.
     */
    public static GuiGraphicsExtractor frame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(480, 270);
        HudElementRegistry.render(graphics);
        return graphics;
    }
}
