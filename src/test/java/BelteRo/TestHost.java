/*
 * Builds a browser host for an applet from dynamic proxies. The AppletStub proxy hands out the
 * web/ folder URL and an AppletContext proxy; that context keeps setStream data in the streams
 * map, gives it back on getStream, and returns AudioClip proxies that note each call in clip_calls
 * as the method name and the file name. plain() then points RecordStore and Manager at the applet
 * and resets shared Res fields, so game code under test saves into streams and plays through these
 * clips, not files or the sound API.
 */
package BelteRo;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.media.Manager;
import javax.microedition.rms.RecordStore;

/**
 * What a browser gives an applet: a document base (the project's web/ folder), streams kept in
 * memory, and audio clips that note each call made on them in clip_calls.
 */
public class TestHost {
    public final Applet applet;
    public final Map<String, byte[]> streams = new HashMap<String, byte[]>();
    public final List<String> clip_calls = new ArrayList<String>();

    public TestHost(Applet host_applet) throws Exception {
        applet = host_applet;
        // The document base is the web/ folder under the working directory.
        final URL doc = new File("web/").toURI().toURL();
        final AppletContext context = (AppletContext) proxy(AppletContext.class, (p, m, args) -> {
            switch (m.getName()) {
                case "setStream":
                    // The whole stream is read at once, and a later setStream with the same name
                    // replaces the earlier data.
                    streams.put((String) args[0], ((InputStream) args[1]).readAllBytes());
                    return null;
                case "getStream":
                    byte[] data = streams.get(args[0]);
                    // A new input stream on every call, so each read starts at the beginning; an
                    // unknown name gives null.
                    return data == null ? null : new ByteArrayInputStream(data);
                case "getAudioClip":
                    // Only the file name is kept, so a clip loaded from any folder is noted as,
                    // for example, "loop menu.wav".
                    final String name = new File(((URL) args[0]).getPath()).getName();
                    return proxy(AudioClip.class, (p2, m2, args2) -> {
                        clip_calls.add(m2.getName() + " " + name);
                        return null;
                    });
            }
            // Any other context method gives null.
            return null;
        });
        applet.setStub((AppletStub) proxy(AppletStub.class, (p, m, args) -> {
            switch (m.getName()) {
                case "getAppletContext": return context;
                case "getDocumentBase": return doc;
                case "isActive": return true;
            }
            return null;
        }));
    }

    /**
     * A host for the game alone, as WebApplet sets it up, with the editor's data cleared.
     */
    public static TestHost plain() throws Exception {
        TestHost host = new TestHost(new Applet());
        // Saves then go through this applet's streams and clips come from its context's
        // getAudioClip.
        RecordStore.g_cur_applet = host.applet;
        RecordStore.g_use_file_io = false;
        Manager.g_owner_applet = host.applet;
        Manager.g_use_sound_api = false;
        // These Res fields are static and shared by all tests, so each one is set here again.
        Res.pc_mode = true;
        Res.pc_can_exit = false;
        Res.editor_level_data = null;
        Res.editor_mesh_data = null;
        return host;
    }

    private static Object proxy(Class<?> type, java.lang.reflect.InvocationHandler handler) {
        return Proxy.newProxyInstance(TestHost.class.getClassLoader(), new Class<?>[] { type }, handler);
    }
}
