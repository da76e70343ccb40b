// Stand-in for Blaze3D's GpuTextureView; the host draws textures without a GPU.
package com.mojang.blaze3d.textures;

public class GpuTextureView {
}
