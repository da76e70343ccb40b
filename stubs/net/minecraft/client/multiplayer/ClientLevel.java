// Stand-in for the game's ClientLevel: the level the client holds, from y -64 up 384 blocks.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {

    public ClientLevel() {
        // Fixed bounds here; the game takes them from the dimension type.
        super(-64, 384);
    }
}
