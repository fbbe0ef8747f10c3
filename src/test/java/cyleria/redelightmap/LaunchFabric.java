package cyleria.redelightmap;

import net.fabricmc.loader.Knot;

import org.junit.jupiter.api.extension.Extension;

/** Launches the Fabric Loader stand-in before any test. */
public class LaunchFabric implements Extension {
	/**
	 * Classes loaded before this call never get mixins, so it must run first.
	 */
	public LaunchFabric() throws Exception {
		Knot.launch();
	}
}
