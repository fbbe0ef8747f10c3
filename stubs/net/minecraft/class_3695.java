// Stand-in for Minecraft's ProfilerFiller.
package net.minecraft;

public interface class_3695 {
	void method_15396(String name);

	void method_15407();
}
