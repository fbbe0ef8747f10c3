// Stand-in for Minecraft's start: prints a lightmap as hex RGB, full sky light first.
package net.minecraft.client.main;

import net.fabricmc.loader.Knot;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_765;

public final class Main {
	/**
	 * Builds one lightmap from the three level arguments and prints it, where Minecraft's main
	 * starts the game.
	 */
	public static void main(String[] args) throws Exception {
		Knot.launch();
		class_310 client = new class_310(new class_638(Float.parseFloat(args[0]), Float.parseFloat(args[1]), Float.parseFloat(args[2])), new class_746());
		class_765 lightmap = new class_765(new class_757(), client);
		lightmap.field_4135 = true;
		lightmap.method_3313(1.0F);
		for (int y = 15; y >= 0; --y) {
			for (int x = 0; x < 16; ++x) {
				System.out.printf("%06x ", Integer.reverseBytes(lightmap.field_4133.pixels[y * 16 + x]) >>> 8);
			}
			System.out.println();
		}
	}
}
