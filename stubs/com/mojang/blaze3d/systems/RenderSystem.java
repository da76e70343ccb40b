// Stand-in for Blaze3D's RenderSystem: only its sampler cache.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuSampler;

public final class RenderSystem {

    private static final SamplerCache SAMPLER_CACHE = new SamplerCache();

    public static SamplerCache getSamplerCache() {
        return SAMPLER_CACHE;
    }

    public static class SamplerCache {

        private final GpuSampler clampToEdge = new GpuSampler();

        /**
         * This stub ignores the filter mode and returns one sampler for every mode, unlike
         * Blaze3D, which keeps one per mode.
         */
        public GpuSampler getClampToEdge(FilterMode filterMode) {
            return clampToEdge;
        }
    }
}
