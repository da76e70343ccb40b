// Stand-in for the game's DeltaTracker; the mod does not read it.
package net.minecraft.client;

public class DeltaTracker {
}
