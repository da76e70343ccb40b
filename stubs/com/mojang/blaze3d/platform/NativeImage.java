// Stand-in for Blaze3D's NativeImage: pixels in native memory, 4 bytes each in R, G, B, A order.
package com.mojang.blaze3d.platform;

import org.lwjgl.system.MemoryUtil;

public class NativeImage {

    private long pointer;

    public NativeImage(int width, int height) {
        this.pointer = MemoryUtil.nmemCalloc((long) width * height, 4);
    }

    public long getPointer() {
        return pointer;
    }

    public void close() {
        MemoryUtil.nmemFree(pointer);
        pointer = 0;
    }
}
