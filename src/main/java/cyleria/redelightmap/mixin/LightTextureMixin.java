/*
 * Replaces the fill of a 16 by 16 light grid with a custom formula when the config enables it and
 * a refresh is pending; otherwise it passes straight through to the wrapped method. Each texel's
 * column sets a block-light level and its row a sky-light level. Both levels are curved and
 * tinted, then darkened, lifted by night vision, reduced by the darkness values from the two
 * shadowed methods and shifted by the brightness option. The result is packed into the shadowed
 * image, the texture is uploaded, and the wrapped method still runs last with the pending flag
 * already cleared.
 */
package cyleria.redelightmap.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import cyleria.redelightmap.RedelightMapConfig;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_765;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_765.class)
public abstract class LightTextureMixin {
	/**
	 * Gates the custom pass; it is cleared before any texel is written.
	 */
	@Shadow
	private boolean field_4135;
	@Shadow
	@Final
	private class_310 field_4137;
	@Shadow
	@Final
	private class_1043 field_4138;
	@Shadow
	private float field_21528;
	@Shadow
	@Final
	private class_757 field_4134;
	/**
	 * Target image; the loop sets all 256 texels, addressed by column x and row y.
	 */
	@Shadow
	@Final
	private class_1011 field_4133;

	@Shadow
	protected abstract float method_42597(float partialTicks);

	@Shadow
	protected abstract float method_42596(class_1309 player, float scaledDarknessGamma, float partialTicks);

	/**
	 * Each early exit hands the same partialTicks to the original, so behaviour is unchanged
	 * whenever the custom path cannot run.
	 */
	@WrapMethod(method = "method_3313")
	public void updateLightTexture(float partialTicks, Operation<Void> original) {
		if (!RedelightMapConfig.enabled) {
			original.call(partialTicks);
			return;
		}

		if (!this.field_4135) {
			original.call(partialTicks);
			return;
		}

		class_638 level = this.field_4137.field_1687;
		class_746 player = this.field_4137.field_1724;
		if (level == null || player == null) {
			original.call(partialTicks);
			return;
		}

		// Clearing the flag here means the original call at the end sees no pending refresh.
		this.field_4135 = false;
		this.field_4137.method_16011().method_15396("lightTex");

		float skyDarken = level.method_23783(1.0F);
		float ambientLightFactor = level.method_8597().comp_656();
		boolean useBrightLightmap = level.method_28103().method_28114();
		float blockLightRedFlicker = this.field_21528;
		float time = level.method_30274(0.0F);
		float nightFactor = class_3532.method_15362((time + 0.5F) * 6.2831855F) * 2.0F + 0.25F;
		// If the first method returns values in [-1, 1], the raw value spans -1.75 to 2.25, so the
		// clamp keeps only a band where it falls between 0 and 1.
		nightFactor = class_3532.method_15363(nightFactor, 0.0F, 1.0F);

		float moonPhaseMultiplier = class_3532.method_16439(RedelightMapConfig.moonPhaseDarkness, 1.0f, level.method_30272());
		moonPhaseMultiplier = class_3532.method_16439(nightFactor, 1.0f, moonPhaseMultiplier);
		// Maps skyDarken 0..1 onto 0.05..1.0, so the sky factor never reaches zero from darkening
		// alone.
		float skyBase = Math.fma(skyDarken, 0.95F, 0.05F);
		// When that level method returns a positive value, the sky factor is fixed at 1 and the
		// moon and darkening terms are skipped.
		float skyFactor = level.method_23789() > 0 ? 1.0F : skyBase * moonPhaseMultiplier;

		float blockFactor = useBrightLightmap ? 1.4F : blockLightRedFlicker + 1.5F;
		float nightVisionFactor = 0.0F;
		float darkenWorldFactor = Math.max(0.0F, this.field_4134.method_3195(partialTicks));
		float skyLightBrightness = class_3532.method_16439(0.35F, skyDarken, 1.0F);
		Vector3f skyLightColor = new Vector3f(skyLightBrightness, skyLightBrightness, 1.0F);

		float waterVision = player.method_3140();
		if (player.method_6059(class_1294.field_5925)) {
			nightVisionFactor = class_757.method_3174(player, partialTicks);
		} else if (waterVision > 0.0F && player.method_6059(class_1294.field_5927)) {
			nightVisionFactor = waterVision;
		}

		nightVisionFactor = Math.max(0.0F, nightVisionFactor);
		float darknessEffectScale = this.field_4137.field_1690.method_42472().method_41753().floatValue();
		float scaledDarknessGamma = this.method_42597(partialTicks) * darknessEffectScale;
		float darknessScale = this.method_42596(player, scaledDarknessGamma, partialTicks) * darknessEffectScale;
		float brightnessFactor = Math.max(0.0F, this.field_4137.field_1690.method_42473().method_41753().floatValue() - scaledDarknessGamma);

		Vector3f color = new Vector3f();
		// x picks the block-light level and y picks the sky-light level for each texel.
		for (int y = 0; y < 16; ++y) {
			for (int x = 0; x < 16; ++x) {
				float blockLevel = (x + 0.5F) / 16.0F;
				// For x=0, blockLevel is 0.03125, the curve gives 0.0106 and the offset gives
				// -0.039, which is clamped to 0. For x=15, the curve gives 0.912 and the offset
				// gives 0.862.
				float curvedBlockLevel = blockLevel / (3.0F - 2.0F * blockLevel);
				curvedBlockLevel -= 0.05F;
				float blockBrightness = class_3532.method_16439(ambientLightFactor, class_3532.method_15363(curvedBlockLevel, 0.0F, 1.0F), 1.0F) * blockFactor;

				float skyLevel = (y + 0.5F) / 16.0F;
				skyLevel -= 0.19F;
				// The denominator would reach zero only at y≈16.2, so it stays positive in the
				// loop. For y=13, 14 and 15, the curve gives 0.86, 1.37 and 2.72, and the top rows
				// clamp to 1 below.
				float curvedSkyLevel = (skyLevel * 3.1F) / (10.0F - 11.7F * skyLevel);
				float skyBrightness = class_3532.method_16439(ambientLightFactor, class_3532.method_15363(curvedSkyLevel, 0.0F, 1.0F), 1.0F) * skyFactor;
				// With brightness at 1.0, both end arguments equal 1.0.
				skyBrightness *= class_3532.method_16439(skyBrightness, 1.0f, (0.5f + RedelightMapConfig.brightness * 0.5f));

				// Block light leans toward red, giving torches a warm hue
				if (useBrightLightmap) {
					// The adjusted level is kept within 0.05..0.7; at 0.05 the red term is still
					// about 0.01, so it stays positive.
					float adjustedBlockBrightness = class_3532.method_15363(blockBrightness - 0.2F, 0.05F, 0.7F);
					color.set(
							adjustedBlockBrightness * Math.fma(adjustedBlockBrightness * adjustedBlockBrightness, 0.2F, 0.8F) - 0.03F,
							adjustedBlockBrightness * Math.fma(adjustedBlockBrightness, 0.2F, 0.8F),
							adjustedBlockBrightness
					);
				} else {
					// At brightness 0.5, green is 0.354 and blue is 0.17, so red leads.
					color.set(
							blockBrightness,
							blockBrightness * Math.fma(blockBrightness * blockBrightness, 0.39F, 0.61F),
							blockBrightness * Math.fma(blockBrightness * blockBrightness, 0.88F, 0.12F)
					);
				}

				// Sky light adds a cool, bluish tint
				if (useBrightLightmap) {
					color.add(0.4F, 0.4F, 0.4F);
				} else {
					color.add(
							skyLightColor.x() * skyBrightness * Math.fma(skyBrightness * skyBrightness, 0.25F, 0.75F),
							skyLightColor.y() * skyBrightness * Math.fma(skyBrightness * skyBrightness, 0.2F, 0.8F),
							skyLightColor.z() * skyBrightness
					);
				}

				// Darken-world, night vision, darkness and gamma adjustments
				color.set(
						class_3532.method_16439(darkenWorldFactor, color.x(), color.x() * 0.7F),
						class_3532.method_16439(darkenWorldFactor, color.y(), color.y() * 0.6F),
						class_3532.method_16439(darkenWorldFactor, color.z(), color.z() * 0.6F)
				);
				if (nightVisionFactor > 0.0F) {
					color.set(
							class_3532.method_16439(nightVisionFactor, color.x(), 1.0F),
							class_3532.method_16439(nightVisionFactor, color.y(), 1.0F),
							class_3532.method_16439(nightVisionFactor, color.z(), 1.0F)
					);
				}

				if (darknessScale > 0.0F) {
					// Subtracts at most 0.9 per channel; the clamp stops negatives before packing.
					float limitedDarknessScale = -Math.min(0.9F, darknessScale);
					color.add(limitedDarknessScale, limitedDarknessScale, limitedDarknessScale);
					color.set(
							class_3532.method_15363(color.x(), 0.0F, 1.0F),
							class_3532.method_15363(color.y(), 0.0F, 1.0F),
							class_3532.method_15363(color.z(), 0.0F, 1.0F)
					);
				}

				float brightnessAdjustment;
				if (useBrightLightmap) {
					// With brightnessFactor 1.0, this gives (0.588 - 0.3) / 4 = 0.072; the other
					// branch gives 0.2.
					brightnessAdjustment = (brightnessFactor * (brightnessFactor / 1.7F) - 0.3F) / 4.0F;
				} else {
					brightnessAdjustment = (brightnessFactor - 0.2F) / 4.0F;
				}

				color.add(brightnessAdjustment, brightnessAdjustment, brightnessAdjustment);
				color.set(
						class_3532.method_15363(color.x(), 0.0F, 1.0F),
						class_3532.method_15363(color.y(), 0.0F, 1.0F),
						class_3532.method_15363(color.z(), 0.0F, 1.0F)
				);

				// Channels are already clamped to 0..1, so each one truncates to 0..255 and fits
				// in one byte.
				color.mul(255.0F);
				int a = 0xFF;
				int r = (int) color.x();
				int g = (int) color.y();
				int b = (int) color.z();
				// Red sits in the low byte and alpha in the high byte.
				this.field_4133.method_4305(x, y, a << 24 | b << 16 | g << 8 | r);
			}
		}

		// -1 sets every bit, making this corner opaque white whatever the loop computed.
		this.field_4133.method_4305(15, 15, -1);
		this.field_4138.method_4524();
		this.field_4137.method_16011().method_15407();
		// Runs after the upload, with the pending flag already false.
		original.call(partialTicks);
	}
}
