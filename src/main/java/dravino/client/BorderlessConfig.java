/*
 * Keeps the saved borderless mode in static state, backed by a properties file with a single
 * "mode" key. initialise must run first: it records the file and loads the mode. After that, every
 * setMode writes the whole file back. Before initialise, getMode returns OFF and saves are skipped
 * because no file is set.
 */
package dravino.client;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public final class BorderlessConfig
{
    private static File file;
    private static WindowMode mode = WindowMode.OFF;

    private BorderlessConfig()
    {
    }

    public static void initialise(File configurationFile)
    {
        file = configurationFile;
        Properties properties = new Properties();
        // A missing file, or a read error caught below, leaves the properties empty, so fromName
        // receives null.
        if (file.isFile())
        {
            BufferedInputStream input = null;
            try
            {
                input = new BufferedInputStream(new FileInputStream(file));
                properties.load(input);
            }
            catch (IOException exception)
            {
                // Read failures are only printed; startup continues with whatever was loaded.
                exception.printStackTrace();
            }
            finally
            {
                if (input != null)
                {
                    try
                    {
                        input.close();
                    }
                    catch (IOException ignored)
                    {
                    }
                }
            }
        }

        mode = WindowMode.fromName(properties.getProperty("mode"));
    }

    public static WindowMode getMode()
    {
        return mode;
    }

    public static void setMode(WindowMode newMode)
    {
        // Null becomes OFF, so the stored mode is never null.
        mode = newMode == null ? WindowMode.OFF : newMode;
        save();
    }

    private static void save()
    {
        if (file == null)
        {
            return;
        }

        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory())
        {
            // The result of mkdirs is not checked; if the directory still cannot be made, opening
            // the stream below throws and the error is printed.
            parent.mkdirs();
        }

        Properties properties = new Properties();
        // Stored by enum constant name, e.g. mode=BORDERLESS_WINDOW.
        properties.setProperty("mode", mode.name());

        BufferedOutputStream output = null;
        try
        {
            output = new BufferedOutputStream(new FileOutputStream(file));
            properties.store(output, "Borderless Window 1.6.4 settings");
        }
        catch (IOException exception)
        {
            // Write failures are printed and otherwise ignored, so the in-memory mode stays
            // changed even when the file does not.
            exception.printStackTrace();
        }
        finally
        {
            if (output != null)
            {
                try
                {
                    output.close();
                }
                catch (IOException ignored)
                {
                }
            }
        }
    }
}
