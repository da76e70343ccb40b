#version 150

#moj_import <minecraft:dynamictransforms.glsl>

uniform sampler2D Sampler0;

in vec2 texCoord0;
in vec4 vertexColor;

out vec4 fragColor;

void main() {
    // The map is round: what lies outside the circle inscribed in the quad is dropped.
    if (distance(texCoord0, vec2(0.5)) > 0.5) {
        discard;
    }
    fragColor = texture(Sampler0, texCoord0) * vertexColor * ColorModulator;
}
