// Stand-in for Fabric API's KeyMappingHelper: keeps the mod's key mappings.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {

    public static final List<KeyMapping> mappings = new ArrayList<>();

    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        mappings.add(mapping);
        return mapping;
    }
}
