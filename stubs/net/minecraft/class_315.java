// Stand-in for Minecraft's Options.
package net.minecraft;

public record class_315(class_7172<Double> method_42472, class_7172<Double> method_42473) {
}
