/*
 * Drives the lightmap through single frames and checks the pixels the mixin writes, the upload
 * count and the profiler balance. RedelightMapConfig holds static settings shared by all tests, so
 * restoreConfig resets them after each one.
 */
package cyleria.redelightmap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_765;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LightTextureMixinTest {
	private final class_310 client = new class_310(new class_638(0.2F, 0.5F, 1.0F), new class_746());
	private final class_765 lightmap = new class_765(new class_757(), this.client);

	@AfterEach
	void restoreConfig() {
		RedelightMapConfig.enabled = true;
		RedelightMapConfig.brightness = 1.0f;
		RedelightMapConfig.moonPhaseDarkness = 0.5f;
	}

	/** Runs a frame; returns the blue at full sky light and no block light. */
	private int skyLight() {
		// The update only uploads while this flag is set.
		this.lightmap.field_4135 = true;
		this.lightmap.method_3313(1.0F);
		// Index 240 is row 15, column 0; bits 16 to 23 of an ABGR pixel are blue.
		return this.lightmap.field_4133.pixels[240] >> 16 & 0xFF;
	}

	@Test
	void writesWarmBlockLightAndCoolSkyLight() {
		this.skyLight();
		int[] pixels = this.lightmap.field_4133.pixels;
		assertTrue(Arrays.stream(pixels).allMatch(pixel -> pixel >>> 24 == 0xFF));
		// Pixel 8 has block light 8 and no sky light, so red above blue means warm.
		assertTrue((pixels[8] & 0xFF) > (pixels[8] >> 16 & 0xFF));
		assertTrue((pixels[240] >> 16 & 0xFF) > (pixels[240] & 0xFF));
		// -1 is opaque white at full sky and block light.
		assertEquals(-1, pixels[255]);
		assertEquals(1, this.lightmap.field_4138.uploads);
		assertEquals(0, this.client.openSections);
		assertFalse(this.lightmap.field_4135);
	}

	@Test
	void leavesTheVanillaUpdateAlone() {
		// No flag is set here, so this call uploads nothing and the count below stays 2.
		this.lightmap.method_3313(1.0F);
		RedelightMapConfig.enabled = false;
		assertEquals(0, this.skyLight());
		RedelightMapConfig.enabled = true;
		this.client.field_1687 = null;
		assertEquals(0, this.skyLight());
		assertEquals(2, this.lightmap.field_4138.uploads);
	}

	@Test
	void moonPhaseAndBrightnessTuneSkyLight() {
		int fullMoon = this.skyLight();
		this.client.field_1687.moonBrightness = 0.0F;
		assertTrue(this.skyLight() < fullMoon);
		RedelightMapConfig.moonPhaseDarkness = 0.0f;
		assertEquals(fullMoon, this.skyLight());
		RedelightMapConfig.brightness = 2.0f;
		assertTrue(this.skyLight() > fullMoon);
	}
}
