/*
 * Holds the mod's settings as public mutable fields whose initial values are the defaults, grouped
 * into map, info panel, shown-information and effects sections. defaults() simply builds a fresh
 * instance, so nothing here checks ranges; any value can be assigned directly.
 */
package com.evrira.common.config;

public class RoadMapConfig {

    // === Карта ===
    public boolean minimapEnabled = true;
    public int minimapSize = 200;
    public int minimapZoom = 1;
    public boolean minimapRotation = true;  // вращение по направлению
    public float minimapOpacity = 0.8F;
    public boolean minimapShowEntities = true;

    // === Информационная панель ===
    public boolean infoPanelEnabled = true;
    public int infoPanelX = 5;              // позиция
    public int infoPanelY = 5;
    public float infoPanelOpacity = 0.7F;

    // === Что показывать ===
    public boolean showCoords = true;
    public boolean showBiome = true;
    public boolean showDirection = true;
    public boolean showFps = true;
    public boolean showTime = true;
    public boolean showLight = true;

    // === Эффекты ===
    public boolean statusEffectsEnabled = true;

    /**
     * Возвращает конфигурацию с настройками по умолчанию.
     */
    public static RoadMapConfig defaults() {
        // Each call returns a new, independent object, so changing one instance never alters
        // another.
        return new RoadMapConfig();
    }
}
