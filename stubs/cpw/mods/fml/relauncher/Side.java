package cpw.mods.fml.relauncher;

/**
 * Stand-in for FML's side: the client game or a dedicated server.
 */
public enum Side
{
    CLIENT,
    SERVER
}
