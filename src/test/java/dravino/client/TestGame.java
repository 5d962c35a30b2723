package dravino.client;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import net.minecraft.client.Minecraft;

/**
 * What the tests share: a game directory, chat lines typed into the running game, and the saved
 * mode.
 */
final class TestGame
{
    private TestGame()
    {
    }

    /**
     * A new game directory whose config/DraviNo.cfg holds the given mode, or no file for null.
     */
    static File directory(String savedMode) throws IOException
    {
        // A fresh directory per call, so no saved mode carries over between tests.
        File directory = Files.createTempDirectory("game").toFile();
        // For null no file is written, and savedMode then throws FileNotFoundException until the
        // mod saves one.
        if (savedMode != null)
        {
            File config = new File(directory, "config");
            config.mkdirs();
            FileWriter writer = new FileWriter(new File(config, "DraviNo.cfg"));
            // One line in the properties format that savedMode reads back.
            writer.write("mode=" + savedMode + "\n");
            writer.close();
        }
        return directory;
    }

    static String savedMode(File directory) throws IOException
    {
        Properties properties = new Properties();
        InputStream input = new FileInputStream(new File(directory, "config/DraviNo.cfg"));
        properties.load(input);
        input.close();
        return properties.getProperty("mode");
    }

    /**
     * Types a chat line as the player and returns the chat lines it printed.
     */
    static List<String> chat(String line) throws IOException
    {
        PrintStream original = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Replies are printed to standard output, so it is captured only while the line runs.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try
        {
            Minecraft.func_71410_x().field_71439_g.sendChatMessage(line);
        }
        finally
        {
            // Restored even when sending the line throws.
            System.setOut(original);
        }
        // A line that printed nothing gives a list holding one empty string.
        return Arrays.asList(printed.toString("UTF-8").split("\n"));
    }
}
