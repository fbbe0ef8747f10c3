// Stand-in for Minecraft's GameRenderer.
package net.minecraft;

public class class_757 {
	public float method_3195(float partialTicks) {
		return 0.0F;
	}

	public static float method_3174(class_1309 entity, float partialTicks) {
		// Fixed 1, unlike Minecraft, which fades night vision as it runs out.
		return 1.0F;
	}
}
