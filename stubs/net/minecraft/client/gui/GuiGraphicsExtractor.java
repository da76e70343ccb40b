// Stand-in for the game's GuiGraphicsExtractor: paints one HUD frame onto an image the screen's size.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {

    public final BufferedImage image;
    /**
     * Host side: the strings drawn in this frame, in order.
     */
    public final List<String> texts = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        for (int y = y1; y < y2; y++) {
            for (int x = x1; x < x2; x++) {
                blend(x, y, argb);
            }
        }
    }

    /**
     * The shadow flag is ignored here, and the string is drawn once in a fixed 10-point monospaced
     * AWT font, whereas the game draws a drop shadow when the flag is true.
     */
    public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
        texts.add(text);
        Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(argb, true));
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
        g.drawString(text, x, y + font.lineHeight - 1);
        g.dispose();
    }

    /**
     * Draws the registered texture's last upload, scaled to width x height.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v,
                     int width, int height, int textureWidth, int textureHeight) {
        // The pipeline argument is ignored here, and each source pixel is alpha-blended onto the
        // frame.
        BufferedImage source = Minecraft.getInstance().getTextureManager().get(texture).uploaded;
        for (int dy = 0; dy < height; dy++) {
            for (int dx = 0; dx < width; dx++) {
                int sx = (int) (u + (float) dx * textureWidth / width);
                int sy = (int) (v + (float) dy * textureHeight / height);
                blend(x + dx, y + dy, source.getRGB(sx, sy));
            }
        }
    }

    private void blend(int x, int y, int argb) {
        if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) return;
        int alpha = argb >>> 24;
        int under = image.getRGB(x, y);
        int rgb = 0;
        for (int shift = 0; shift < 24; shift += 8) {
            rgb |= (((argb >> shift) & 0xFF) * alpha + ((under >> shift) & 0xFF) * (255 - alpha)) / 255 << shift;
        }
        image.setRGB(x, y, rgb);
    }
}
