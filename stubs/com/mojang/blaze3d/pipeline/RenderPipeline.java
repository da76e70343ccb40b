// Stand-in for Blaze3D's RenderPipeline: built only when its shaders are on the classpath.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.shaders.UniformType;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.Identifier;

public class RenderPipeline {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private Identifier vertexShader;
        private Identifier fragmentShader;

        /**
         * In this stub the location, uniforms, sampler, colour target and vertex format are
         * ignored, and the pipeline carries none of them, unlike Blaze3D's builder, which records
         * them.
         */
        public Builder withLocation(Identifier location) {
            return this;
        }

        public Builder withVertexShader(Identifier shader) {
            this.vertexShader = shader;
            return this;
        }

        public Builder withFragmentShader(Identifier shader) {
            this.fragmentShader = shader;
            return this;
        }

        public Builder withUniform(String name, UniformType type) {
            return this;
        }

        public Builder withSampler(String name) {
            return this;
        }

        public Builder withColorTargetState(ColorTargetState state) {
            return this;
        }

        public Builder withVertexFormat(VertexFormat format, VertexFormat.Mode mode) {
            return this;
        }

        /**
         * Fails, as the game does, when a named shader is missing.
         */
        public RenderPipeline build() {
            requireShader(vertexShader, ".vsh");
            requireShader(fragmentShader, ".fsh");
            return new RenderPipeline();
        }

        private static void requireShader(Identifier shader, String extension) {
            String path = "/assets/" + shader.namespace() + "/shaders/" + shader.getPath() + extension;
            if (RenderPipeline.class.getResource(path) == null) {
                throw new IllegalStateException("Missing shader " + path);
            }
        }
    }
}
