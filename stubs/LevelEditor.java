/*
 * Stand-in for the level editor, a host program that embeds the game to try a level and can't be
 * had here. Like the editor, it hands the level and mesh files named on its command line to the
 * game (Res.editor_level_data, Res.editor_mesh_data) and shows WebApplet in the desktop start's
 * window; it does nothing more.
 *
 *   java -cp target/webapplet.jar stubs/LevelEditor.java src/main/resources/2 src/main/resources/meshes
 */
import java.nio.file.Files;
import java.nio.file.Paths;

import BelteRo.Res;

public class LevelEditor {
    public static void main(String[] args) throws Exception {
        Res.editor_level_data = Files.readAllBytes(Paths.get(args[0]));
        Res.editor_mesh_data = Files.readAllBytes(Paths.get(args[1]));

        PCApplication.showWindow("Level try");
    }
}
