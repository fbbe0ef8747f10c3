// Stand-in for Minecraft's client.
package net.minecraft;

public class class_310 implements class_3695 {
	public class_638 field_1687;
	public class_746 field_1724;
	public final class_315 field_1690 = new class_315(new class_7172<>(1.0), new class_7172<>(0.5));
	public int openSections;

	public class_310(class_638 level, class_746 player) {
		this.field_1687 = level;
		this.field_1724 = player;
	}

	/**
	 * Returns the client itself, counting push and pop, unlike Minecraft's separate profiler.
	 */
	public class_3695 method_16011() {
		return this;
	}

	public void method_15396(String name) {
		++this.openSections;
	}

	public void method_15407() {
		--this.openSections;
	}
}
