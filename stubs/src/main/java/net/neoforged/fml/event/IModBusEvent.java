// Stand-in for NeoForge's IModBusEvent: events of this kind are posted on a mod's own bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
