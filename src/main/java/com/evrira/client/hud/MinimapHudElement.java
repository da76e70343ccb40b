/*
 * Renders the minimap as a textured square near the top-left corner, with the player's coordinates
 * centred below it. Work is split by phase. tick runs once per client tick: it drains a few dirty
 * chunks from the sampler, samples any in-view chunk the cache lacks, and rebuilds the CPU-side
 * texture and direction arrow. extractRenderState runs every frame: it uploads that buffer and
 * draws it through a custom render pipeline, which is built lazily on the first frame. The cache,
 * sampler and texture buffer are shared with the client initializer, which feeds chunk load and
 * unload events into them.
 */
package com.evrira.client.hud;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.shaders.UniformType;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.evrira.client.minimap.ChunkColorSampler;
import com.evrira.client.minimap.MinimapDataCache;
import com.evrira.client.minimap.MinimapTextureBuffer;
import com.evrira.common.config.RoadMapConfig;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public class MinimapHudElement implements HudElement {

    private static final int DIRTY_CHUNK_BUDGET = 4; // max dirty chunks per tick

    private final RoadMapConfig config;
    private final MinimapDataCache cache;
    private final ChunkColorSampler sampler;
    private final MinimapTextureBuffer textureBuffer;

    /**
     * Null until ensurePipeline runs on the first rendered frame; it is created once and reused
     * after that.
     */
    private RenderPipeline minimapPipeline;
    private GpuSampler linearSampler;

    // Cached coordinates (calculated in tick, read in extract)
    private String cachedCoords = "";

    public MinimapHudElement(RoadMapConfig config,
                              MinimapDataCache cache,
                              ChunkColorSampler sampler,
                              MinimapTextureBuffer textureBuffer) {
        this.config = config;
        this.cache = cache;
        this.sampler = sampler;
        this.textureBuffer = textureBuffer;
    }

    /**
     * Called at END_CLIENT_TICK — MUST NOT call extractRenderState here.
     * Only data processing and state updates.
     */
    public void tick(Minecraft client) {
        // While the minimap is off, nothing is sampled or rebuilt, and queued dirty chunks are not
        // processed here until it is turned back on.
        if (client.player == null || !config.minimapEnabled) return;

        // 1. Process dirty chunk queue (budget: N chunks per tick)
        sampler.processDirtyChunks(DIRTY_CHUNK_BUDGET);

        // 2. Update player position
        int centerX = (int) client.player.getX();
        // Y feeds only the coordinate text; the map itself is keyed by X and Z.
        int centerY = (int) client.player.getY();
        int centerZ = (int) client.player.getZ();
        cachedCoords = centerX + ", " + centerY + ", " + centerZ;

        // 3. Sample visible chunks that are not cached yet
        int zoom = config.minimapZoom;
        // The view spans minimapSize pixels of zoom blocks each, so it reaches halfSize * zoom
        // blocks on each side of the player.
        int halfSize = config.minimapSize / 2;
        // Shifting right by 4 is a floor division by 16, which maps negative blocks correctly.
        // With size 128, zoom 2 and centerX -10, -138 >> 4 = -9 and 118 >> 4 = 7, so chunks -9 to
        // 7 are covered.
        int minChunkX = (centerX - halfSize * zoom) >> 4;
        int maxChunkX = (centerX + halfSize * zoom) >> 4;
        int minChunkZ = (centerZ - halfSize * zoom) >> 4;
        int maxChunkZ = (centerZ + halfSize * zoom) >> 4;

        // Every chunk in the inclusive range is checked each tick, but only chunks with no cache
        // entry are sampled; refreshing existing entries is left to the dirty queue.
        for (int cx = minChunkX; cx <= maxChunkX; cx++) {
            for (int cz = minChunkZ; cz <= maxChunkZ; cz++) {
                if (cache.getChunk(cx, cz) == null) {
                    sampler.sampleChunk(cx, cz); // first load
                }
            }
        }

        // 4. Update texture buffer from cache (CPU-side)
        textureBuffer.updateFromCache(cache, centerX, centerZ, zoom);
        // Rebuilt from whatever the cache holds at this point; the copy to the GPU happens later,
        // in extractRenderState through upload().
        textureBuffer.updateArrow(client.player.getYRot());
    }

    private void ensurePipeline() {
        // Later calls return here at once, so the pipeline and sampler are created only on the
        // first frame that draws the map.
        if (minimapPipeline != null) return;

        // Uses the roadmap minimap vertex and fragment shaders with translucent blending, so the
        // texture's alpha is blended over whatever is already on screen.
        minimapPipeline = RenderPipeline.builder()
                .withLocation(Identifier.fromNamespaceAndPath("roadmap", "minimap_circle"))
                .withVertexShader(Identifier.fromNamespaceAndPath("roadmap", "core/minimap"))
                .withFragmentShader(Identifier.fromNamespaceAndPath("roadmap", "core/minimap"))
                .withUniform("DynamicTransforms", UniformType.UNIFORM_BUFFER)
                .withUniform("Projection", UniformType.UNIFORM_BUFFER)
                .withSampler("Sampler0")
                .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
                .withVertexFormat(DefaultVertexFormat.POSITION_TEX_COLOR, VertexFormat.Mode.QUADS)
                .build();

        linearSampler = RenderSystem.getSamplerCache().getClampToEdge(FilterMode.LINEAR);
    }

    /**
     * Called every frame — purely UI rendering, no data mutation.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (!config.minimapEnabled) return;

        Minecraft client = Minecraft.getInstance();
        if (client.player == null) return;

        // The position is fixed at 15, 15 pixels; only the size comes from config.
        int size = config.minimapSize;
        int x = 15;
        int y = 15;

        // Upload CPU buffer to GPU texture (during render phase)
        textureBuffer.upload();

        // Initialize pipeline if needed
        ensurePipeline();

        // Draw minimap quad using GUI blit with custom pipeline
        int texSize = textureBuffer.getSize();
        // Draws the whole texture, texSize by texSize texels from 0, 0, scaled into a size-by-size
        // square, so a buffer of a different size is stretched to fit.
        graphics.blit(minimapPipeline, textureBuffer.getTextureId(),
                x, y, 0, 0, size, size, texSize, texSize);

        // Draw coords text below the minimap
        Font font = client.font;
        int textWidth = font.width(cachedCoords);
        // Centres the text under the map: for size 128 and text width 60, textX = 15 + 34 = 49.
        // Text wider than the map extends equally past both edges.
        int textX = x + (size - textWidth) / 2;
        // The text sits 4 pixels below the map; the half-transparent black backing drawn next
        // extends 3 pixels past it on each side.
        int textY = y + size + 4;

        // Background behind text for readability
        graphics.fill(textX - 3, textY - 2, textX + textWidth + 3, textY + font.lineHeight + 1, 0x80000000);
        graphics.text(font, cachedCoords, textX, textY, 0xFFEEEEEE, true);
    }

    /**
     * Releases only the texture buffer; the client stopping hook calls this after shutting down
     * the sampler.
     */
    public void dispose() {
        textureBuffer.dispose();
    }
}
