// Stand-in for Minecraft's LocalPlayer.
package net.minecraft;

public class class_746 extends class_1309 {
	/**
	 * Always 0 here; Minecraft's grows while underwater.
	 */
	public float method_3140() {
		return 0.0F;
	}
}
