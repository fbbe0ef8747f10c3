// Stand-in for Minecraft's DynamicTexture.
package net.minecraft;

public class class_1043 {
	public int uploads;

	/**
	 * Only counts calls here; Minecraft's texture uploads its pixels.
	 */
	public void method_4524() {
		++this.uploads;
	}
}
