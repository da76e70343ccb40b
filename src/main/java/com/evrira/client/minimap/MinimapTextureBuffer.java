/*
 * Keeps a square ARGB image of the map around the player and copies it into a dynamic texture.
 * updateFromCache writes cache colours into both the displayed pixels and a terrain-only copy,
 * zoom blocks per pixel. updateArrow restores a square at the centre from that copy and blends a
 * red triangle pointing along the player's yaw. upload writes the pixels into the texture's native
 * image only when the shared dirty flag is set, so the per-frame order is update, arrow, upload.
 */
package com.evrira.client.minimap;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

import org.lwjgl.system.MemoryUtil;

public class MinimapTextureBuffer {

    private static final int ARROW_SIZE = 48;

    private final int size;
    private final int[] pixels;
    /**
     * Map without the arrow, so the arrow can be redrawn at a new yaw without re-reading the
     * cache.
     */
    private final int[] terrainPixels;
    private DynamicTexture texture;
    private Identifier textureId;
    /**
     * Starts set so the first upload creates and fills the texture.
     */
    private volatile boolean dirty = true;
    /**
     * An impossible yaw, so the first updateArrow call always draws.
     */
    private float lastYaw = Float.MAX_VALUE;

    public MinimapTextureBuffer(int size) {
        this.size = size;
        this.pixels = new int[size * size];
        this.terrainPixels = new int[size * size];

        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF444444;
            terrainPixels[i] = 0xFF444444;
        }
    }

    public void updateFromCache(MinimapDataCache cache, int playerX, int playerZ, int zoom) {
        int center = size / 2;
        boolean changed = false;

        for (int py = 0; py < size; py++) {
            // The centre pixel maps to the player: with size 200 and zoom 2, row 0 sits 200 blocks
            // north of playerZ.
            int worldZ = playerZ + (py - center) * zoom;
            int row = py * size;
            for (int px = 0; px < size; px++) {
                int worldX = playerX + (px - center) * zoom;
                int color = cache.getColor(worldX, worldZ);
                int idx = row + px;
                if (pixels[idx] != color) {
                    pixels[idx] = color;
                    terrainPixels[idx] = color;
                    changed = true;
                }
            }
        }

        if (changed) {
            dirty = true;
        }
    }

    public void updateArrow(float playerYaw) {
        boolean yawChanged = playerYaw != lastYaw;
        // Nothing is redrawn only when yaw is unchanged and no new terrain is pending.
        if (!yawChanged && !dirty) {
            return;
        }

        lastYaw = playerYaw;

        int center = size / 2;
        int arrowHalf = ARROW_SIZE / 2;
        // The 48-pixel box is centred; for size 200 it spans pixels 76 to 123.
        int startX = center - arrowHalf;
        int startY = center - arrowHalf;
        float arrowCenter = ARROW_SIZE / 2.0F;
        // The way the player faces on the map: yaw 0 is south (+Z, down) and 90 is west (left).
        float fx = (float) -Math.sin(Math.toRadians(playerYaw));
        float fy = (float) Math.cos(Math.toRadians(playerYaw));
        // Tip 8 pixels ahead, base corners 4 behind and 6 to each side, so the centroid is the
        // map centre.
        float tipX = fx * 8.0F;
        float tipY = fy * 8.0F;
        float leftX = -fx * 4.0F + fy * 6.0F;
        float leftY = -fy * 4.0F - fx * 6.0F;
        float rightX = -fx * 4.0F - fy * 6.0F;
        float rightY = -fy * 4.0F + fx * 6.0F;

        for (int ly = 0; ly < ARROW_SIZE; ly++) {
            int py = ly + startY;
            // These bounds checks matter only for maps smaller than the arrow box.
            if (py < 0 || py >= size) continue;
            int row = py * size;
            for (int lx = 0; lx < ARROW_SIZE; lx++) {
                int px = lx + startX;
                if (px < 0 || px >= size) continue;
                int idx = row + px;
                // Restoring terrain first erases the arrow drawn at the previous yaw.
                pixels[idx] = terrainPixels[idx];

                float dx = lx + 0.5F - arrowCenter;
                float dy = ly + 0.5F - arrowCenter;
                // Each edge is measured with the third vertex on its positive side, so the minimum
                // of the three is the distance to the nearest edge and is positive only inside.
                float inside = Math.min(edgeDistance(dx, dy, tipX, tipY, leftX, leftY, rightX, rightY),
                        Math.min(edgeDistance(dx, dy, leftX, leftY, rightX, rightY, tipX, tipY),
                                edgeDistance(dx, dy, rightX, rightY, tipX, tipY, leftX, leftY)));
                // Only the arrow is drawn, its tip pointing the way the player faces, fading to
                // terrain within a pixel of its edge.
                if (inside > 0.0F) {
                    // A pixel 0.5 inside gets half terrain, half arrow colour; one pixel or more
                    // in is fully (220, 40, 40).
                    float alpha = Math.min(1.0F, inside);
                    int terrain = pixels[idx];
                    int tr = (terrain >> 16) & 0xFF;
                    int tg = (terrain >> 8) & 0xFF;
                    int tb = terrain & 0xFF;

                    int r = clamp((int) (tr * (1.0F - alpha) + 220 * alpha));
                    int g = clamp((int) (tg * (1.0F - alpha) + 40 * alpha));
                    int b = clamp((int) (tb * (1.0F - alpha) + 40 * alpha));

                    pixels[idx] = 0xFF000000 | (r << 16) | (g << 8) | b;
                }
            }
        }
        // Set even when only yaw changed, so upload sends the new arrow.
        dirty = true;
    }

    /**
     * Distance from (x, y) to the line through a and b, positive on the side where c lies.
     */
    private static float edgeDistance(float x, float y, float ax, float ay, float bx, float by, float cx, float cy) {
        float ex = bx - ax;
        float ey = by - ay;
        // Cross product of the edge with the point offset, divided by the edge length, gives
        // signed distance.
        float d = (ex * (y - ay) - ey * (x - ax)) / (float) Math.sqrt(ex * ex + ey * ey);
        // Flipping on the c side makes the sign independent of the triangle's winding.
        return ex * (cy - ay) - ey * (cx - ax) < 0.0F ? -d : d;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    public void upload() {
        if (!dirty) return;

        if (texture == null) {
            textureId = Identifier.fromNamespaceAndPath("roadmap", "minimap");
            // Created lazily on first upload and registered under textureId, so getTextureId
            // returns null until then.
            texture = new DynamicTexture("roadmap_minimap", size, size, false);
            Minecraft.getInstance().getTextureManager().register(textureId, texture);
        }

        NativeImage nativeImage = texture.getPixels();
        if (nativeImage != null) {
            long ptr = nativeImage.getPointer();
            // Writes straight into the native image's memory: size*size pixels of 4 bytes.
            ByteBuffer dst = MemoryUtil.memByteBuffer(ptr, pixels.length * 4);
            IntBuffer intDst = dst.order(ByteOrder.nativeOrder()).asIntBuffer();
            for (int i = 0; i < pixels.length; i++) {
                int c = pixels[i];
                // ARGB -> ABGR
                intDst.put((c >>> 24 << 24) | ((c & 0xFF) << 16) | (c & 0xFF00) | (c >>> 16 & 0xFF));
            }
            intDst.flip();
            texture.upload();
        }

        // Cleared even if no native image was available, so those pixels wait for the next change.
        dirty = false;
    }

    public Identifier getTextureId() {
        return textureId;
    }

    public GpuTextureView getTextureView() {
        return texture != null ? texture.getTextureView() : null;
    }

    public int getSize() {
        return size;
    }

    /**
     * A later upload with dirty set would create and register a new texture under the same id.
     */
    public void dispose() {
        if (texture != null) {
            texture.close();
            texture = null;
        }
    }
}
