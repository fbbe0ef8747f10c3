// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

public class class_1309 {
	/**
	 * Always false here, unlike Minecraft, which checks active effects.
	 */
	public boolean method_6059(class_6880<class_1291> effect) {
		return false;
	}
}
