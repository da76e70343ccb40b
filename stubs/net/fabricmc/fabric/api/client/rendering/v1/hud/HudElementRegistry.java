// Stand-in for Fabric API's HudElementRegistry: the HUD's elements in draw order.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {

    public static final List<Identifier> ids = new ArrayList<>(List.of(VanillaHudElements.BOSS_BAR));
    /**
     * The boss bar slot draws nothing here, unlike the game's.
     */
    private static final List<HudElement> elements = new ArrayList<>(List.of((graphics, delta) -> { }));

    public static void attachElementAfter(Identifier before, Identifier id, HudElement element) {
        int index = ids.indexOf(before) + 1;
        if (index == 0) throw new IllegalArgumentException("No HUD element " + before);
        ids.add(index, id);
        elements.add(index, element);
    }

    /**
     * Host side: draws every element once, in order, as one frame.
     */
    public static void render(GuiGraphicsExtractor graphics) {
        DeltaTracker deltaTracker = new DeltaTracker();
        elements.forEach(element -> element.extractRenderState(graphics, deltaTracker));
    }
}
