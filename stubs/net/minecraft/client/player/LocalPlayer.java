// Stand-in for the game's LocalPlayer: a position and a yaw that the host sets.
package net.minecraft.client.player;

import net.minecraft.core.BlockPos;

public class LocalPlayer {

    public double x;
    public double y;
    public double z;
    public float yRot;

    public LocalPlayer(double x, double y, double z, float yRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
