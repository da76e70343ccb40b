// Stand-in for the game's DynamicTexture: a native image whose upload is what a draw shows.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.awt.image.BufferedImage;

import org.lwjgl.system.MemoryUtil;

public class DynamicTexture {

    private final int width;
    private final int height;
    private NativeImage pixels;
    private final GpuTextureView view = new GpuTextureView();
    /**
     * Host side: the pixels of the last upload.
     */
    public BufferedImage uploaded;

    /**
     * The label and the mipmap flag are ignored here.
     */
    public DynamicTexture(String label, int width, int height, boolean useMipmaps) {
        this.width = width;
        this.height = height;
        this.pixels = new NativeImage(width, height);
    }

    public NativeImage getPixels() {
        return pixels;
    }

    /**
     * Copies the image's R, G, B, A bytes to what a draw of this texture shows.
     */
    public void upload() {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        long ptr = pixels.getPointer();
        for (int i = 0; i < width * height; i++) {
            int r = MemoryUtil.memGetByte(ptr + i * 4L) & 0xFF;
            int g = MemoryUtil.memGetByte(ptr + i * 4L + 1) & 0xFF;
            int b = MemoryUtil.memGetByte(ptr + i * 4L + 2) & 0xFF;
            int a = MemoryUtil.memGetByte(ptr + i * 4L + 3) & 0xFF;
            image.setRGB(i % width, i / width, a << 24 | r << 16 | g << 8 | b);
        }
        uploaded = image;
    }

    public GpuTextureView getTextureView() {
        return view;
    }

    public void close() {
        if (pixels != null) pixels.close();
        pixels = null;
    }
}
