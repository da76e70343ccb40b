// Stand-in for Blaze3D's GpuSampler; the host draws textures without a GPU.
package com.mojang.blaze3d.textures;

public class GpuSampler {
}
