// Stand-in for Fabric Loader's API: the `main` entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
