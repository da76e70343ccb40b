// Stand-in for the game's MapColor, with the colours the host's world uses.
package net.minecraft.world.level.material;

public class MapColor {

    public static final MapColor NONE = new MapColor(0);
    public static final MapColor GRASS = new MapColor(0x7FB238);
    public static final MapColor SAND = new MapColor(0xF7E9A3);

    public final int col;

    public MapColor(int col) {
        this.col = col;
    }
}
