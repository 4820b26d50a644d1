// Stand-in for the ARouter runtime (launcher.ARouter): only init, getInstance and build. The routes are
// the @Route paths on the app's own activities, read from their class files at init (the annotation
// has CLASS retention, so reflection cannot see it).
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.facade.Postcard;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final ARouter INSTANCE = new ARouter();
    private static Application app;
    /** path -> activity class name */
    private static final Map<String, String> routes = new HashMap<>();

    private ARouter() {
    }

    /** Finds the @Route path of every activity in the app's manifest. */
    public static synchronized void init(Application application) {
        app = application;
        // Calling init again re-reads the routes here, while ARouter ignores every init after the
        // first.
        routes.clear();
        try {
            PackageInfo info = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) return;
            ClassLoader loader = application.getClassLoader();
            for (ActivityInfo activity : info.activities) {
                try (InputStream in = loader.getResourceAsStream(activity.name.replace('.', '/') + ".class")) {
                    String path = in == null ? null : routePath(in);
                    if (path != null) routes.put(path, activity.name);
                }
            }
        } catch (PackageManager.NameNotFoundException | IOException e) {
            throw new IllegalStateException("ARouter init failed", e);
        }
    }

    public static ARouter getInstance() {
        // ARouter throws its own InitException here, and this stub throws IllegalStateException
        // with the same message.
        if (app == null) throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        return INSTANCE;
    }

    public Postcard build(String path) {
        // Unlike ARouter, which throws for an empty path, this stub accepts any path, and one with
        // no route gives a Postcard with a null activity name.
        return new Postcard(path, app, routes.get(path));
    }

    /** The path of the class's @Route annotation, or null: a small class-file reader. */
    static String routePath(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        if (in.readInt() != 0xCAFEBABE) return null;
        in.readInt(); // minor, major version
        int count = in.readUnsignedShort();
        String[] utf8 = new String[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1: utf8[i] = in.readUTF(); break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: in.skipBytes(4); break;
                case 5: case 6: in.skipBytes(8); i++; break;
                case 7: case 8: case 16: case 19: case 20: in.skipBytes(2); break;
                case 15: in.skipBytes(3); break;
                default: return null;
            }
        }
        in.skipBytes(6); // access flags, this class, super class
        in.skipBytes(2 * in.readUnsignedShort()); // interfaces
        for (int member = 0; member < 2; member++) { // fields, then methods
            for (int n = in.readUnsignedShort(); n > 0; n--) {
                in.skipBytes(6);
                skipAttributes(in);
            }
        }
        for (int n = in.readUnsignedShort(); n > 0; n--) {
            String name = utf8[in.readUnsignedShort()];
            int length = in.readInt();
            if (!"RuntimeInvisibleAnnotations".equals(name)) {
                in.skipBytes(length);
                continue;
            }
            for (int a = in.readUnsignedShort(); a > 0; a--) {
                boolean route = ROUTE.equals(utf8[in.readUnsignedShort()]);
                for (int p = in.readUnsignedShort(); p > 0; p--) {
                    boolean path = route && "path".equals(utf8[in.readUnsignedShort()]);
                    int tag = in.readUnsignedByte();
                    if (path && tag == 's') return utf8[in.readUnsignedShort()];
                    skipElementValue(in, tag);
                }
            }
        }
        return null;
    }

    private static void skipAttributes(DataInputStream in) throws IOException {
        for (int n = in.readUnsignedShort(); n > 0; n--) {
            in.skipBytes(2);
            in.skipBytes(in.readInt());
        }
    }

    private static void skipElementValue(DataInputStream in, int tag) throws IOException {
        if (tag == 'e') {
            in.skipBytes(4);
        } else if (tag == '@') {
            in.skipBytes(2);
            for (int p = in.readUnsignedShort(); p > 0; p--) {
                in.skipBytes(2);
                skipElementValue(in, in.readUnsignedByte());
            }
        } else if (tag == '[') {
            for (int v = in.readUnsignedShort(); v > 0; v--) skipElementValue(in, in.readUnsignedByte());
        } else {
            in.skipBytes(2);
        }
    }
}
