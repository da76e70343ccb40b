// Stand-in for the game's KeyMapping: counts presses until they are consumed.
package net.minecraft.client;

import net.minecraft.resources.Identifier;

public class KeyMapping {

    public final int key;
    public final Category category;
    private int clicks;

    public KeyMapping(String name, int key, Category category) {
        // Unlike the game's, this drops the name.
        this.key = key;
        this.category = category;
    }

    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    /**
     * Host side: queues one press.
     */
    public void press() {
        clicks++;
    }

    public record Category(Identifier id) {

        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
