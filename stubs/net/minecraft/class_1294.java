// Stand-in for Minecraft's MobEffects.
package net.minecraft;

public class class_1294 {
	public static final class_6880<class_1291> field_5925 = new class_6880<>() {
	};
	public static final class_6880<class_1291> field_5927 = new class_6880<>() {
	};
}
