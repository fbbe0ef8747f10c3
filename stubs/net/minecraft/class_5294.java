// Stand-in for Minecraft's DimensionSpecialEffects.
package net.minecraft;

public record class_5294(boolean method_28114) {
}
