// Stand-in for Minecraft's LightTexture.
package net.minecraft;

public class class_765 {
	public boolean field_4135;
	public final class_310 field_4137;
	public final class_1043 field_4138 = new class_1043();
	public float field_21528;
	public final class_757 field_4134;
	public final class_1011 field_4133 = new class_1011();

	public class_765(class_757 renderer, class_310 client) {
		this.field_4134 = renderer;
		this.field_4137 = client;
	}

	/**
	 * Writes no pixels, only clears the flag and uploads; Minecraft's fills all 256 first.
	 */
	public void method_3313(float partialTicks) {
		if (this.field_4135) {
			this.field_4135 = false;
			this.field_4138.method_4524();
		}
	}

	private float method_42597(float partialTicks) {
		return 0.0F;
	}

	private float method_42596(class_1309 entity, float darknessGamma, float partialTicks) {
		return 0.0F;
	}
}
