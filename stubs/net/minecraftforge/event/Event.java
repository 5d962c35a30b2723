package net.minecraftforge.event;

/**
 * Stand-in for Forge's event base class.
 */
public class Event
{
}
