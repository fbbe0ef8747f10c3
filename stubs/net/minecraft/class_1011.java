// Stand-in for Minecraft's NativeImage.
package net.minecraft;

public class class_1011 {
	/**
	 * Fixed 16x16 Java array, whereas NativeImage holds pixels in native memory of any size.
	 */
	public final int[] pixels = new int[256];

	public void method_4305(int x, int y, int abgr) {
		this.pixels[y * 16 + x] = abgr;
	}
}
