// Stand-in for Minecraft's ClientLevel.
package net.minecraft;

public class class_638 {
	public float skyDarken;
	public float timeOfDay;
	public float moonBrightness;

	public class_638(float skyDarken, float timeOfDay, float moonBrightness) {
		this.skyDarken = skyDarken;
		this.timeOfDay = timeOfDay;
		this.moonBrightness = moonBrightness;
	}

	/**
	 * Ignores partialTicks; ClientLevel derives it from time and weather.
	 */
	public float method_23783(float partialTicks) {
		return this.skyDarken;
	}

	public class_2874 method_8597() {
		return new class_2874(0.0F);
	}

	public class_5294 method_28103() {
		return new class_5294(false);
	}

	public float method_30274(float partialTicks) {
		return this.timeOfDay;
	}

	public float method_30272() {
		return this.moonBrightness;
	}

	public int method_23789() {
		return 0;
	}
}
