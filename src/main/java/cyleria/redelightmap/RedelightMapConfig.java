package cyleria.redelightmap;

/**
 * Configuration values used by this Fabric client mod.
 */
public final class RedelightMapConfig {
	/**
	 * Holds only static fields and is never instantiated; code reads the values directly, so a
	 * change takes effect on the next read.
	 */
	private RedelightMapConfig() {
	}

	/** Whether the custom lightmap is computed instead of the vanilla one. */
	public static boolean enabled = true;

	/**
	 * Scales how bright sky light becomes.
	 */
	public static float brightness = 1.0f;

	/**
	 * How strongly the moon phase darkens the night sky.
	 *
	 * <p>0.0 disables the effect; 1.0 applies the full moon brightness of the current phase.
	 */
	public static float moonPhaseDarkness = 0.5f;
}
