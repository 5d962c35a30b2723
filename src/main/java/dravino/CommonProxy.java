/*
 * Default proxy whose two setup hooks do nothing; the client subclass overrides both.
 */
package dravino;

import java.io.File;

public class CommonProxy
{
    public void preInitialise(File configurationFile)
    {
    }

    public void initialise()
    {
    }
}
